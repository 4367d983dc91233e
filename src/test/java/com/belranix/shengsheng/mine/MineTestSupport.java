/*
 * Helpers shared by the account tests: one opens the login screen from the "my" tab's login
 * button, and one registers a server reply that carries the given JSON under a data key.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.clickAndOpen;
import static com.belranix.shengsheng.app.AppTestSupport.openMyTab;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AppTestSupport.StandIn;

/** What the account tests share beyond AppTestSupport. */
final class MineTestSupport {
    private MineTestSupport() {
    }

    /** The login screen, from the "my" tab's login button. */
    static XjbLoginActivity openLogin() {
        return clickAndOpen(openMyTab().findViewById(R.id.btnLogin), XjbLoginActivity.class);
    }

    /** The server answers host + path with this data (the account screens read it from info.data). */
    static void answerData(StandIn server, String host, String path, String data) throws Exception {
        // Example: data {"a":1} is answered as {"data":{"a":1}}. The data is spliced in unquoted,
        // so it must already be valid JSON.
        server.answer(host, path, "{\"data\":" + data + "}");
    }
}
