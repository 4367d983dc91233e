/*
 * Drives the app's push receivers through broadcasts and checks two outcomes. A pass-through
 * payload, either JSON or the m=..&a=.. route string, becomes notification 1, and its content
 * intent opens SplashActivity with the route under notification_data. A client id or registration
 * id is posted to /Push/androidSubmitDevice. The upload tests start SplashActivity first, because
 * the start stores the device token that the upload then carries as its token parameter. The
 * StandIn rule records each request by path, so the tests can wait for a request and read its
 * params.
 */
package com.belranix.shengsheng.app;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import cn.evterix.lib.utils.DeviceInfoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

/**
 * A Gexin pass-through push shown while the app is in the background opens the launcher
 * with its route, or titled by its ntl in the m=..&a=.. form; the push client id (Gexin) and the
 * registration id (MiPush) are uploaded as the device token, with the token the start stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    /**
     * Records the app's requests by path; the tests read them back through requests or
     * waitForRequest.
     */
    @Rule
    public final StandIn server = new StandIn();

    @Test
    public void passThroughPushNotifiesWithItsRouteAndClientIdIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String push = "{\"t\":\"限时优惠\",\"msg\":\"购物车里的宝贝降价啦\",\"nt\":\"1\",\"jumpUrl\":\"m=shopcar&a=list\"}";

        // Action code 10001 marks a pass-through payload and 10002 a client id, as the two
        // broadcasts in this test use them.
        Intent payload = new Intent("com.igexin.sdk.action.APP_ID_PLACEHOLDER");
        payload.putExtra("action", 10001);
        payload.putExtra("payload", push.getBytes("UTF-8"));
        app.sendBroadcast(payload);
        // Lets the receiver's queued work finish before the notification manager is read.
        idle();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Both payload forms are looked up under id 1, so each push is expected to post under that
        // same id.
        Notification shown = shadowOf(notifications).getNotification(1);
        assertNotNull(shown);
        assertEquals("购物车里的宝贝降价啦", shadowOf(shown).getContentText().toString());
        // The saved intent is what tapping the notification would start: the launcher, carrying
        // the route to open afterwards.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("m=shopcar&a=list", opens.getStringExtra("notification_data"));

        // The start stores the device token compared below; the upload is expected to carry that
        // stored value.
        start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        Intent clientId = new Intent("com.igexin.sdk.action.APP_ID_PLACEHOLDER");
        clientId.putExtra("action", 10002);
        clientId.putExtra("clientid", "gexin-cid-7");
        app.sendBroadcast(clientId);
        // The upload runs off the main thread, so the test polls until it arrives before counting,
        // and exactly one upload is expected per client id.
        waitFor(() -> !server.requests("/Push/androidSubmitDevice").isEmpty());
        List<StandInServer.Request> sent = server.requests("/Push/androidSubmitDevice");
        assertEquals(1, sent.size());
        assertEquals("gexin-cid-7", sent.get(0).params.get("device_token"));
        assertEquals("the start stored the device token", DeviceInfoUtils.getDeviceToken(app), sent.get(0).params.get("token"));
        assertEquals("1.0", sent.get(0).params.get("v"));
    }

    @Test
    public void pushInRouteFormIsNotifiedWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent payload = new Intent("com.igexin.sdk.action.APP_ID_PLACEHOLDER");
        payload.putExtra("action", 10001);
        // The route form is plain text, not JSON; its ntl value becomes the notification's content
        // text.
        payload.putExtra("payload", "m=shopcar&a=list&ntl=购物车里的宝贝降价啦".getBytes("UTF-8"));
        app.sendBroadcast(payload);
        idle();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("购物车里的宝贝降价啦", shadowOf(shown).getContentText().toString());
    }

    @Test
    public void miPushRegistrationIdIsUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As in the Gexin test, the start comes first so a device token is stored before the
        // registration result arrives.
        start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        MiPushCommandMessage register = new MiPushCommandMessage();
        register.setCommand("register");
        register.setCommandArguments(Arrays.asList("mi-reg-9"));
        // The command message travels as an extra together with the register-result type, and its
        // first argument is the id expected as device_token.
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").putExtra(PushMessageReceiver.EXTRA_MESSAGE, register)
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_REGISTER_RESULT));
        assertEquals("mi-reg-9", server.waitForRequest("/Push/androidSubmitDevice").params.get("device_token"));
    }
}
