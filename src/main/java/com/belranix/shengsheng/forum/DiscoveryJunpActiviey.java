/*
 * Shows one DiscoveryFragment under a header whose title comes from the launching intent. onCreate
 * reads the "intent_tab_info" and "intent_title" extras, sets the header title, and then puts a
 * new fragment built from the tab info into the relContent container.
 */
package com.belranix.shengsheng.forum;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.DiscoveryFragment;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.forum.model.DiscoveryTabInfo;
import cn.evterix.lib.utils.StringUtils;

public class DiscoveryJunpActiviey extends BaseActivity {

    private DiscoveryTabInfo tabInfo;
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery_jump);
        showHeadView();
        showTopLeftButton();

        tabInfo = (DiscoveryTabInfo) getIntent().getSerializableExtra("intent_tab_info");
        title = (String) getIntent().getSerializableExtra("intent_title");

        // When StringUtils reports the title as empty, the header gets an empty string instead.
        setModuleTitle(StringUtils.isEmpty(title) ? "" : title);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.relContent, DiscoveryFragment.newInstance(tabInfo));
        // replace clears whatever the container already holds, so a recreated activity ends up
        // with the fresh instance rather than a restored one alongside it.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onClickReal(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
