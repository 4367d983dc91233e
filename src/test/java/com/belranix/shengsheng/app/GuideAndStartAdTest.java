/*
 * Drives the first-run guide and the start-ad screen under Robolectric. It checks which activities
 * each one starts, what lands in preferences and what the StandIn rule records as sent. The guide
 * test picks a gender on the pager's second page and expects two started intents: the circle
 * guide, then the navigation screen. The ad tests build their intent through cachedAd, which puts
 * the ad's picture into the image pipeline's main disk cache first. They then check that a tap or
 * a back press, followed by the ad's timer, never opens the main screen a second time.
 */
package com.belranix.shengsheng.app;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.belranix.shengsheng.R;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.belranix.shengsheng.pub.model.StartAdInfo;
import com.belranix.shengsheng.utils.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * The first-run guide with its gender pick, and the start-page ad, from the screens the
 * launcher opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideAndStartAdTest {
    /**
     * JUnit only accepts public fields as rules; every test gets its own instance, and the
     * requests checked below are read back from it.
     */
    @Rule
    public final StandIn server = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void guideGenderPickIsSavedAndSentThenOpensMainScreen() throws Exception {
        // The account type and ticket are set before the guide is built, so the request sent after
        // the gender pick carries ticket_id t-guide.
        AccountPrefs.getInstance().setAccountType(1);
        AccountPrefs.getInstance().setTicketId("t-guide");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        // Index 1 is the pager's second page, which holds the gender choices; idling lets queued
        // main-looper work run before the click.
        pager.setCurrentItem(1);
        idle();

        guide.findViewById(R.id.tvSelectGirl).performClick();

        // Over the main screen, the new user's circle guide opens too (started last).
        Intent circleGuide = shadowOf(app).getNextStartedActivity();
        assertEquals(com.belranix.shengsheng.forum.ForumNewCircleGuideActivity.class.getName(),
                circleGuide.getComponent().getClassName());
        // Each call removes one started intent, so after the circle guide has been taken this read
        // yields the navigation screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        // Picking tvSelectGirl stores sex type "2" locally, and the same value goes out as the sex
        // parameter.
        assertEquals("2", AccountPrefs.getInstance().getSexType());
        // The request can be recorded after the click returns, so the test waits for it before
        // counting; exactly one means a single pick sends once.
        waitFor(() -> !server.requests("/Info/setAccountInfoByUser").isEmpty());
        List<StandInServer.Request> sent = server.requests("/Info/setAccountInfoByUser");
        assertEquals(1, sent.size());
        assertEquals("2", sent.get(0).params.get("sex"));
        assertEquals("t-guide", sent.get(0).params.get("ticket_id"));
    }

    /**
     * The cache key comes from the same DefaultCacheKeyFactory encoded-key call made on an
     * ImageRequest for picUrl, so a pipeline lookup for that URL finds the inserted bytes.
     */
    private Intent cachedAd() throws Exception {
        String picUrl = "http://img.example/start-ad-9.png";
        CacheKey key = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(ImageRequest.fromUri(picUrl));
        ImagePipelineFactory.getInstance().getMainFileCache().insert(key, WriterCallbacks.from(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
        StartAdInfo ad = new StartAdInfo();
        ad.setId("9");
        ad.setPic_url(picUrl);
        // The tap test expects this route to end up as the notify jump URL. Duration 3 is shorter
        // than the 4 seconds the tests later idle through.
        ad.setRelaction("m=shopcar&a=list");
        ad.setDuration(3);
        return new Intent(app, StartAdActivity.class).putExtra("intent_start_ad_info", ad);
    }

    @Test
    public void cachedStartAdShowsThenATapOpensItsRouteOnTheMainScreen() throws Exception {
        StartAdActivity activity = Robolectric.buildActivity(StartAdActivity.class, cachedAd()).setup().get();
        idle();
        // Right after setup nothing has been started yet, so a cached ad is shown instead of being
        // skipped.
        assertNull("the ad stays while it is shown", shadowOf(app).getNextStartedActivity());

        activity.findViewById(R.id.imgStartAd).performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m=shopcar&a=list", AppPreferences.getNotifyJumpUrl());
        // Idling 4 seconds runs every delayed task due by then, including the ad's timer; a null
        // next intent afterwards proves no second main screen was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull("the timer does not open the main screen a second time", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backOnTheStartAdLeavesTheAppWithoutTheTimerOpeningTheMainScreen() throws Exception {
        ActivityController<StartAdActivity> ad = Robolectric.buildActivity(StartAdActivity.class, cachedAd()).setup();
        // Back is pressed and the activity is taken through pause, stop and destroy before any
        // time passes, so the timer's due time falls after the screen is gone.
        ad.get().onBackPressed();
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
