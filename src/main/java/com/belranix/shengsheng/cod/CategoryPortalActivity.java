/*
 * Hosts the category portal full-screen: hides the base header, inflates the layout and puts a
 * CategoryPortalFragment created with false into its container, with commitAllowingStateLoss
 * letting the swap go through even after state is saved.
 */
package com.belranix.shengsheng.cod;

import android.os.Bundle;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.CategoryPortalFragment;
import com.belranix.shengsheng.base.BaseActivity;

public class CategoryPortalActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_category_portal);
        hideHeadView();
        CategoryPortalFragment fragment=CategoryPortalFragment.newInstance(false);
        getSupportFragmentManager().beginTransaction().replace(R.id.act_category_portal_fl,fragment).commitAllowingStateLoss();
    }


    @Override
    protected void onClickReal(View v) {
        
    }

}
