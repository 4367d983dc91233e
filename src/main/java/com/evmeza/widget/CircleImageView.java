package com.evmeza.widget;


public class CircleImageView extends android.widget.ImageView {
}
