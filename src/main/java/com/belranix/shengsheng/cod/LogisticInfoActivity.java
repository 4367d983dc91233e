/*
 * Shows a shipment's carrier and waybill number as labelled text, read from the intent extras
 * intent_shipping_sn and intent_shipping_company. readIntentExtras must run before
 * showShippingInfo so the fields are filled.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;

public class LogisticInfoActivity extends BaseActivity {

    private String shippingSn;
    private String shippingCompany;
    private TextView companyText;
    private TextView snText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_info);
        showTopLeftButton();
        setModuleTitle("物流信息");
        readIntentExtras();
        showShippingInfo();
    }

    private void showShippingInfo() {
        companyText = (TextView) findViewById(R.id.tvShippingCompany);
        snText = (TextView) findViewById(R.id.tvShippingSn);
        // A missing extra is null, and string concatenation then shows the word null after the
        // label.
        companyText.setText("承运商：" + shippingCompany);
        snText.setText("运单号：" + shippingSn);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        shippingSn = intent.getStringExtra("intent_shipping_sn");
        shippingCompany = intent.getStringExtra("intent_shipping_company");
    }

    /**
     * Nothing in this screen registers a click listener, so there is nothing to handle.
     */
    @Override
    protected void onClickReal(View v) {
    }
}
