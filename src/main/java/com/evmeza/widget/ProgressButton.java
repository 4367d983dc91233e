package com.evmeza.widget;


public class ProgressButton extends android.widget.Button {
}
