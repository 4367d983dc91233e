package com.evmeza.widget.wheel;


public class WheelTextAdapter {
}
