/*
 * Builds a WeChat SDK SendAuth.Resp, writes it into a Bundle with toBundle and starts
 * WXEntryActivity with those extras, only as far as create. The entry activity therefore reads the
 * answer from its launch intent. An OK answer must post an EventThirdAccountInfo of type 1
 * carrying the code on the default EventBus and then finish. A cancelled answer must show
 * errcode_cancel as the latest toast.
 */
package com.belranix.shengsheng.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppTestSupport;
import com.belranix.shengsheng.pub.model.EventThirdAccountInfo;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/**
 * WeChat's answer to a sign-in reaches the entry activity, which hands the auth code on
 * (EventThirdAccountInfo, type 1) and closes; a cancelled one says so in a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    /**
     * Set by onEvent when the activity posts; it stays null if nothing is posted.
     */
    private EventThirdAccountInfo received;

    /**
     * Public and named onEvent so that the greenrobot EventBus finds it by name once the test
     * registers itself.
     */
    public void onEvent(EventThirdAccountInfo event) {
        received = event;
    }

    @Test
    public void signInAnswerHandsTheCodeOnAndCloses() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code-42";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle);

        // Registered before the activity is built, since the posting happens during create. The
        // finally block unregisters so that later tests do not deliver events to this instance.
        EventBus.getDefault().register(this);
        try {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
            assertNotNull(received);
            assertEquals(1, received.getType());
            assertEquals("wx-code-42", received.getMsg());
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void cancelledAnswerSaysSo() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)).create().get();
        assertEquals(activity.getString(R.string.errcode_cancel), AppTestSupport.latestToast());
    }
}
