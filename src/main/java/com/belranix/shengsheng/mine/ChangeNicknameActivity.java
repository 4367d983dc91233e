package com.belranix.shengsheng.mine;

import com.belranix.shengsheng.base.BaseActivity;

public class ChangeNicknameActivity extends BaseActivity {
}
