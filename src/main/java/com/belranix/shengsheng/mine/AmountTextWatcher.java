package com.belranix.shengsheng.mine;

import android.text.TextWatcher;

public abstract class AmountTextWatcher implements TextWatcher {
}
