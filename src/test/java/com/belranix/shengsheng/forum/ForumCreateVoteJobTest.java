/*
 * Tests the vote-post writer reached from a circle page's menu. setUp answers the circle and the
 * addVotePost call, signs a user in and grants the vote privilege. sendVote opens the writer,
 * fills the title and the first two option rows and taps submit. One test checks the sent
 * parameters; the other checks that near-identical options stop the send.
 */
package com.belranix.shengsheng.forum;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.forum.ForumTestSupport.*;
import static org.junit.Assert.*;

import android.view.ViewGroup;
import android.widget.EditText;

import com.belranix.shengsheng.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * From a circle page's "+" menu a signed-in user writes a vote post whose options are
 * sent with it; two identical options are refused before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumCreateVoteJobTest {
    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        answerCircleToWriteIn(server);
        server.answer(BBS_HOST, "/v4/Post/addVotePost", "{\"data\":{\"id\":\"p101\"}}");
        loggedIn("t-1001");
        // Grants the vote-post privilege before any test opens the writer.
        com.belranix.shengsheng.app.PermissionSettings.getInstance().setPostVote(true);
    }

    private void sendVote(String title, String first, String second) throws Exception {
        ForumCreateVoteActivity vote = openCreate(server, R.id.btnCreateVotePost, ForumCreateVoteActivity.class);
        ((EditText) vote.findViewById(R.id.vote_title_et)).setText(title);
        // The container holds one child row per option; the writer must start with at least two,
        // since children 0 and 1 are filled without adding any.
        ViewGroup options = (ViewGroup) vote.findViewById(R.id.linearVote);
        ((EditText) options.getChildAt(0).findViewById(R.id.edtVoteDescription)).setText(first);
        ((EditText) options.getChildAt(1).findViewById(R.id.edtVoteDescription)).setText(second);
        // idle runs pending main-looper work, so the typed text is settled before submit is
        // clicked.
        idle();
        vote.findViewById(R.id.top_right_button).performClick();
    }

    @Test
    public void voteWithItsOptionsIsSentToTheCircle() throws Exception {
        sendVote("周末吃什么", "火锅", "烧烤");
        StandInServer.Request sent = server.waitForRequest("/v4/Post/addVotePost");
        assertEquals("周末吃什么", sent.params.get("title"));
        // cid 3 comes from the circle answerCircleToWriteIn sets up, not from anything typed.
        assertEquals("3", sent.params.get("cid"));
        // Options are sent as a JSON array of name objects, in row order.
        assertEquals("[{\"name\":\"火锅\"},{\"name\":\"烧烤\"}]", sent.params.get("vote_json"));
    }

    @Test
    public void identicalOptionsAreRefusedWithoutARequest() throws Exception {
        // The second option differs from the first only by a trailing space, so the refusal must
        // come from comparing trimmed text.
        sendVote("周末吃什么", "火锅", "火锅 ");
        // The sleep gives any send that slipped through time to reach the server before the test
        // asserts none arrived.
        Thread.sleep(300);
        idle();
        assertTrue(server.requests("/v4/Post/addVotePost").isEmpty());
        assertEquals("请不要添加相同的投票项~", ShadowToast.getTextOfLatestToast());
    }
}
