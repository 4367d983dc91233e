/*
 * Drives the app under Robolectric against a StandIn rule whose only mall answer is a single gift
 * ad in the float-ad list, from the mall tab through the popped-up offer to the gift screen and
 * its claim button. setUp registers that answer before the test launches the app, so the start
 * requests find it. giftOffer picks the offer out of Robolectric's record of shown dialogs. The
 * test ends by checking that the claim tap started a login screen for a result and that no receive
 * request reached the server.
 */
package com.belranix.shengsheng.cod;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.cod.MallTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new user's welcome gift: the server's gift ad pops up once and leads to the gift screen;
 * claiming it asks a guest to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeGiftJobTest {
    @Rule
    public final StandIn mall = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The single ad has type 4, timeout 0 and receive 0; its name is the text the gift screen
        // must later show.
        mall.answer(ApiUrls.ShopUrls.floatAdListUrl, "{\"data\":[{\"id\":\"g1\",\"type\":4,\"title\":\"Welcome gift\",\"name\":\"Tea cup for new users\","
                + "\"timeout\":0,\"receive\":0,\"relaction\":\"\"}]}");
    }

    /** The showing dialog that offers the gift (its picture is the whole dialog), or null. */
    private static Dialog giftOffer() {
        // getShownDialogs also keeps dialogs that have since closed, so each one is checked for
        // still showing before the one holding an R.id.img view is taken.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.img) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void welcomeGiftIsOfferedAndAsksAGuestToLogIn() throws Exception {
        NavigationActivity nav = launchApp();
        tap(nav.findViewById(R.id.tabCod));

        // the gift ad pops up once the deferred start requests have run
        assertTrue(waitFor(() -> giftOffer() != null));
        // Looked up again after the wait, because the lambda only reports whether an offer exists.
        Dialog offer = giftOffer();
        tap(offer.findViewById(R.id.img));
        WelcomeGiftActivity gift = next(WelcomeGiftActivity.class);

        assertTrue(findText(root(gift), "Tea cup for new users") != null);

        // claiming needs an account: a guest is sent to log in first and nothing is claimed yet
        tap(gift.findViewById(R.id.btnReceive));
        // Only activities started for a result are read here, so the login screen must have been
        // opened that way for this to find it.
        android.content.Intent login = org.robolectric.Shadows.shadowOf(gift).getNextStartedActivityForResult().intent;
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        // An empty list for the receive path shows the guest's tap sent no claim.
        assertTrue(mall.requests("/Gift/receiveGift").isEmpty());
    }
}
