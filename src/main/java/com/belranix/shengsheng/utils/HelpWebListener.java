/*
 * Button handler for the level dialog that closes it and opens the forum's how-to-play page in
 * WebViewActivity.
 */
package com.belranix.shengsheng.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.belranix.shengsheng.constants.ApiUrls;
import com.belranix.shengsheng.constants.EnumContainer;
import com.belranix.shengsheng.pub.WebViewActivity;

final class HelpWebListener implements DialogInterface.OnClickListener {
    final Context context;

    HelpWebListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("webview_top_title", "怎么玩");
        intent.putExtra("webview_url", ApiUrls.ForumUrls.howToPlayUrl);
        // The secure module travels as its toString() text, next to a fixed page title and the
        // forum URL taken from ApiUrls.
        intent.putExtra("webview_intent_secure_module", EnumContainer.EnumSecureModule.FORUM.toString());
        context.startActivity(intent);
    }
}
