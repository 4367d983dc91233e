/*
 * Drives the profile screens opened from the "my" tab header against the StandIn server, and
 * checks both the request parameters sent and what the app keeps afterwards. Every test starts
 * signed in, with the account record from setUp, and opens the profile through openPersonalInfo,
 * which waits for the loaded content. Tests that need other replies register them before opening a
 * screen, because the screens ask for data as they start. A later answer for the same path takes
 * effect, as the address test relies on.
 */
package com.belranix.shengsheng.mine;

import static com.belranix.shengsheng.app.AppTestSupport.*;
import static com.belranix.shengsheng.mine.MineTestSupport.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belranix.shengsheng.R;
import com.belranix.shengsheng.app.AccountPrefs;
import com.belranix.shengsheng.app.NavigationActivity;
import com.belranix.shengsheng.constants.ApiUrls;
import com.evmeza.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;

/**
 * Editing the profile from the "my" tab header.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoJobTest {
    /**
     * The nick_name_enable field of this reply decides whether the change screen lets a save go
     * through.
     */
    private static String RATE = "/v5/Info/getNicknameRate";
    private static String SET_NICKNAME = "/v5/Info/setNickname";

    @Rule
    public final StandIn server = new StandIn();

    @Before
    public void setUp() throws Exception {
        // The nickname test expects the save request to carry the session id given here.
        loggedIn("t-1");
        // This is the default account record; changesTheNickname checks that its nickname and
        // marital status appear on the profile screen.
        answerData(server, I_HOST, "/v5/Info/getAccountInfoByUser", "{\"nickname\":\"小明同学\",\"account_id\":\"1001\","
                + "\"sex_type\":\"1\",\"affectivestatus\":\"单身\",\"sexual\":\"\",\"birth\":0,\"is_safe\":1}");
    }

    private PersonalInfoActivity openPersonalInfo() throws Exception {
        NavigationActivity nav = openMyTab();
        PersonalInfoActivity info = clickAndOpen(nav.findViewById(R.id.lilayoutUser), PersonalInfoActivity.class);
        // Visible llContent marks that the account info reply has been applied; fields are read
        // only after that.
        waitUntil("the profile", () -> info.findViewById(R.id.llContent).getVisibility() == View.VISIBLE);
        return info;
    }

    @Test
    public void changesTheNickname() throws Exception {
        // nick_name_enable "1" allows the change, and the title text is what the change screen is
        // waited on to show.
        answerData(server, I_HOST, RATE, "{\"nick_name_enable\":\"1\",\"title\":\"每30天可修改一次\",\"sub_title\":\"上次修改：无\"}");
        answerData(server, I_HOST, SET_NICKNAME, "{\"nickname\":\"大明\"}");
        PersonalInfoActivity info = openPersonalInfo();
        assertEquals("小明同学", ((TextView) info.findViewById(R.id.tvNickname)).getText().toString());
        assertEquals("单身", ((TextView) info.findViewById(R.id.tvMarital)).getText().toString());

        ChangeNicknameActivity change = clickAndOpen(info.findViewById(R.id.llNickname), ChangeNicknameActivity.class);
        waitUntil("the change rule", () -> "每30天可修改一次".equals(((TextView) change.findViewById(R.id.tvChangeRate)).getText().toString()));
        type(change, R.id.etNickname, "大明");
        click(change, R.id.top_right_button);
        // Waiting for the change screen to finish tells the test the save round trip is over
        // before it reads the request log and preferences.
        waitUntil("the change to be saved", () -> change.isFinishing());

        assertEquals("大明", server.requests(SET_NICKNAME).get(0).params.get("nickname"));
        assertEquals("t-1", server.requests(SET_NICKNAME).get(0).params.get("ticket_id"));
        // The new nickname also ends up in AccountPrefs, not only on the server.
        assertEquals("大明", AccountPrefs.getInstance().getNickName());
    }

    @Test
    public void aNicknameThatMayNotChangeYetCannotBeSaved() throws Exception {
        // nick_name_enable "0" disables saving on the change screen and shows sub_title as the
        // last-change time.
        answerData(server, I_HOST, RATE, "{\"nick_name_enable\":\"0\",\"title\":\"30天内只能修改一次\",\"sub_title\":\"上次修改：3天前\"}");
        PersonalInfoActivity info = openPersonalInfo();
        ChangeNicknameActivity change = clickAndOpen(info.findViewById(R.id.llNickname), ChangeNicknameActivity.class);
        // This waits on the button rather than a text: the rule reply arrives asynchronously, and
        // the disabled button is its visible effect.
        waitUntil("the change rule", () -> !change.findViewById(R.id.top_right_button).isClickable());
        assertEquals("上次修改：3天前", ((TextView) change.findViewById(R.id.tvOldChangeTime)).getText().toString());
    }

    @Test
    public void savesTheMaritalStatusWithItsSecrecy() throws Exception {
        PersonalInfoActivity info = openPersonalInfo();
        // No extra reply is registered here; the current choice comes from the setUp record.
        SettingPersonalInfoActivity setting = clickAndOpen(info.findViewById(R.id.llMarital), SettingPersonalInfoActivity.class);
        RadioGroup options = (RadioGroup) setting.findViewById(R.id.rgOptions);
        // the current value is chosen
        assertTrue(((RadioButton) options.findViewById(options.getCheckedRadioButtonId())).getText().toString().equals("单身"));

        ((RadioButton) options.getChildAt(1)).performClick();
        // Ticking cbSecret is what sets is_secret to "1" in the request.
        click(setting, R.id.cbSecret);
        click(setting, R.id.top_right_button);
        // Waiting for the request first makes sure it is logged before the close is checked.
        server.waitForRequest("/v5/Info/setAccountInfoByUser");
        waitUntil("the screen to close", () -> setting.isFinishing());

        Map<String, String> sent = server.requests("/v5/Info/setAccountInfoByUser").get(0).params;
        assertEquals("恋爱中", sent.get("affectivestatus"));
        assertEquals("1", sent.get("is_secret"));
        // Only the edited field and its secrecy are sent; the sex field must not go along.
        assertFalse(sent.containsKey("sex"));
    }

    @Test
    public void sendsTheUploadedAvatar() throws Exception {
        // The avatar upload needs two replies: an upload token, then the upload host's answer at
        // its root path, whose w and h become the avatar's size.
        server.answer(ApiUrls.ForumUrls.avatarTokenUrl, "{\"data\":{\"token\":\"ak:sign:policy\"}}");
        server.answerBody(new URI(ApiUrls.currentUploadUrl).getHost(), "/", "{\"w\":\"640\",\"h\":\"480\",\"bucket\":\"avatar\",\"size\":2048}");
        File photo = server.newFile("me.jpg");
        // The file is 2048 zero bytes, matching the size the upload reply reports.
        Files.write(photo.toPath(), new byte[2048]);
        PersonalInfoActivity info = openPersonalInfo();

        click(info, R.id.llAvatar);
        // Tapping the avatar row starts a picker for result. The test answers it directly with a
        // path list under intent_photo_path_list, the key PhotoGridSingleActivity returns in
        // ImageSelectorActivityTest.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("intent_photo_path_list", new ArrayList<>(Arrays.asList(photo.getPath()))));

        JSONObject avatar = new JSONObject(server.waitForRequest("/v5/Info/setAccountInfoByUser").params.get("avatar_json"));
        // width and height go out as strings taken from the upload reply's w and h, 640 and 480.
        assertEquals("640", avatar.getString("width"));
        assertEquals("480", avatar.getString("height"));
        assertTrue(avatar.getString("imgName").endsWith(".jpg"));
    }

    @Test
    public void picksTheAddressFromTheRegionTable() throws Exception {
        // This replaces the setUp record with an address stored as names, "广东,深圳", and
        // baseaddr_is_secret "1".
        answerData(server, I_HOST, "/v5/Info/getAccountInfoByUser", "{\"nickname\":\"小明同学\",\"account_id\":\"1001\","
                + "\"baseaddr\":\"广东,深圳\",\"baseaddr_is_secret\":\"1\",\"is_safe\":1}");
        PersonalInfoActivity info = openPersonalInfo();
        TextView address = (TextView) info.findViewById(R.id.tvAddress);
        // a stored address of names shows the names
        waitUntil("the stored address", () -> "广东 深圳".equals(address.getText().toString()));

        click(info, R.id.llAddress);
        // The address dialog's content holds a row of wheels: child 0 for the province and child 1
        // for the city.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) showingDialog().findViewById(R.id.content)).getChildAt(0);
        ((WheelView) wheels.getChildAt(0)).setCurrentItem(6); // 广东, after 安徽 澳门 北京 重庆 福建 甘肃
        ((WheelView) wheels.getChildAt(1)).setCurrentItem(1); // 深圳市, after 广州市
        clickDialogButton("确定");

        Map<String, String> sent = server.waitForRequest("/v5/Info/setAccountInfoByUser").params;
        // The request sends the chosen entries' codes joined by a comma, while the screen shows
        // their names joined by a space. is_secret "1" matches the stored baseaddr_is_secret,
        // since the test never touches secrecy.
        assertEquals("440000,440300", sent.get("baseaddr"));
        assertEquals("1", sent.get("is_secret"));
        assertEquals("广东 深圳市", address.getText().toString());
    }
}
