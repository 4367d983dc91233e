/*
 * Opens the shopping cart screen. start records the launching class's simple name in the intent.
 * onCreate styles the title bar, puts ShopCartFragment in the container and sends a pv_shopcar
 * analytics event whose source is that name.
 */
package com.belranix.shengsheng.cod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.navigation.ShopCartFragment;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.utils.AnalyticsUtils;

import cn.evterix.lib.utils.StringUtils;

import java.util.HashMap;

/**
 * the home page for shopping cart
 */
public class ShopCarActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, ShopCarActivity.class);
        // start always sets this flag to false.
        intent.putExtra("intent_shopcar_home_activity", false);
        intent.putExtra("intent_shopcar_activity_name", context.getClass().getSimpleName());
        context.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_cart);
        setModuleTitle(R.string.cod_shoppingcar);
        showTopLeftButton();
        setTitleBarBackgroundColor(R.color.bg_yellow_1);
        setModuleTitleColor(R.color.text_z1);

        ShopCartFragment fragment = new ShopCartFragment();
        // commitAllowingStateLoss lets the fragment be placed even after state has been saved, but
        // that transaction is then missing from the saved state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.act_shop_cart_fl, fragment)
                .commitAllowingStateLoss();

        HashMap<String, String> map = new HashMap<String, String>();
        String source = getIntent().getStringExtra("intent_shopcar_activity_name");
        // A missing source, as when the activity is opened without start, is sent as an empty
        // string rather than null.
        map.put("source", StringUtils.isEmpty(source) ? "" : source);
        AnalyticsUtils.trackEventWithParams(this, "pv_shopcar", map);
    }

    @Override
    protected void onClickReal(View view) {

    }
}
