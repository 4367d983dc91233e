package com.evmeza.widget.wheel;


public class WheelView extends android.view.View {
}
