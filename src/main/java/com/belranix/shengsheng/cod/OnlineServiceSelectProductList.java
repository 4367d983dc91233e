/*
 * Menu screen offering three product sources, cart, favorites and purchases, each opening
 * OnlineServiceSelectProduct for a result with a type code. Codes are 1 for the cart, 2 for
 * favorites and 3 for purchases. The favorites row is hidden for non-user accounts and, if tapped
 * anyway, leads to login. When the product screen returns RESULT_OK, its data is passed unchanged
 * to this screen's caller and this screen closes, so one pick closes both screens.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import com.belranix.shengsheng.utils.AccountManager;
import com.belranix.shengsheng.utils.Navigator;

public class OnlineServiceSelectProductList extends BaseActivity {
    private RelativeLayout shopCarLayout;
    private RelativeLayout myFavLayout;
    private RelativeLayout myBuyLayout;

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        setContentView(R.layout.activity_online_service_select_product_list);
        showTopLeftButton();
        setModuleTitle("选择宝贝");
        initViews();
    }

    private void initViews(){
        shopCarLayout=(RelativeLayout)findViewById(R.id.relGetProductFromShopCar);
        // Each row registers this activity as its listener, and onClickReal dispatches by view id.
        shopCarLayout.setOnClickListener(this);
        myFavLayout=(RelativeLayout)findViewById(R.id.relGetProductFromMyFav);
        myFavLayout.setOnClickListener(this);
        myBuyLayout=(RelativeLayout)findViewById(R.id.relGetProductFromMyBuy);
        myBuyLayout.setOnClickListener(this);


        // Favorites need a user account, so the row is hidden otherwise.
        if (!AccountManager.isUserAccount()){
            myFavLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onClickReal(View v) {
        switch (v.getId()){
            case R.id.relGetProductFromMyBuy:
                Intent intent= new Intent(this, OnlineServiceSelectProduct.class);
                intent.putExtra("intent_get_product_type", 3);
                this.startActivityForResult(intent, 1);
                break;
            case R.id.relGetProductFromShopCar:
                Intent intent2= new Intent(this, OnlineServiceSelectProduct.class);
                intent2.putExtra("intent_get_product_type", 1);
                this.startActivityForResult(intent2, 1);
                break;
            case R.id.relGetProductFromMyFav:
                // Checked again at click time; a non-user account is sent to login instead of the
                // picker.
                if (AccountManager.isUserAccount()){
                    Intent intent3= new Intent(this, OnlineServiceSelectProduct.class);
                    intent3.putExtra("intent_get_product_type", 2);
                    this.startActivityForResult(intent3, 1);
                }else{
                    Navigator.startLogin(this);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // All three rows use request code 1; a cancelled pick leaves this menu open.
            case 1:
                if (resultCode==RESULT_OK){
                    // The child's result intent, holding INTENT_PRODUCT_INFO, is forwarded as is.
                    this.setResult(RESULT_OK,data);
                    this.finish();
                }
                break;
        }

    }
}
