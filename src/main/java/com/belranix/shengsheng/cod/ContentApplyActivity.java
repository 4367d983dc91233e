/*
 * Shows the declaration text and delivery details of an application, all taken from intent extras.
 * readIntent must run before bindViews, which reads the fields it fills; nothing is loaded from
 * the network and clicks do nothing.
 */
package com.belranix.shengsheng.cod;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.base.BaseActivity;
import cn.evterix.lib.utils.StringUtils;

public class ContentApplyActivity extends BaseActivity {

    private String declaration;
    private String consignee;
    private String mobile;
    private String address;

    private TextView declarationText;
    private TextView consigneeText;
    private TextView mobileText;
    private TextView addressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_apply);
        showTopLeftButton();
        setModuleTitle("申请内容");
        readIntent();
        bindViews();
    }

    private void bindViews() {
        declarationText = (TextView) findViewById(R.id.tvDeclaration);
        consigneeText = (TextView) findViewById(R.id.tvConsignee);
        mobileText = (TextView) findViewById(R.id.tvMobile);
        addressText = (TextView) findViewById(R.id.tvAddress);
        // An empty declaration is shown in gray, a non-empty one in the normal text color.
        if (StringUtils.isEmpty(declaration)) {
            declarationText.setTextColor(getResources().getColor(R.color.gray));
        } else {
            declarationText.setTextColor(getResources().getColor(R.color.text_z2));
        }
        declarationText.setText(declaration);
        // Consignee and address get fixed label prefixes; mobile is shown as passed.
        consigneeText.setText("收货人：" + consignee);
        mobileText.setText(mobile);
        addressText.setText("收货地址：" + address);
    }

    private void readIntent() {
        Intent intent = getIntent();
        declaration = intent.getStringExtra("intent_declaration");
        consignee = intent.getStringExtra("intent_consignee");
        mobile = intent.getStringExtra("intent_mobile");
        address = intent.getStringExtra("intent_address");
    }


    @Override
    protected void onClickReal(View view) {

    }
}
