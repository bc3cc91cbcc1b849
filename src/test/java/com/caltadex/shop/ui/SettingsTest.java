/*
 * Robolectric tests for the settings area: the settings screen's rows and back button, the about
 * and instruction screens, changing the password, sending feedback, and logging out. Each test
 * drives real activities by clicking views and typing into fields. It then checks the intent the
 * activity started, whether the activity is finishing, the latest toast, or the records held by
 * the stub backend's store. The helpers below open settings from the main screen, fill fields and
 * read the class of the next started activity. The password test puts the stored password back in
 * a finally block, because the other tests log in with the shared credentials.
 */
package com.caltadex.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caltadex.shop.AppTest;
import com.caltadex.shop.R;
import com.caltadex.shop.ShopMainActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

public class SettingsTest extends AppTest {

    /**
     * Pops the next intent Robolectric recorded as started and returns its target class name.
     * Because each call consumes one intent, every click is checked right after it happens. If
     * nothing was started, getNextStartedActivity gives null and the chained call throws.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Replaces the whole text of the field with that id. The cast fails if the id belongs to a
     * view that is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Builds ConfigActivityUi from the exact intent the main screen's settings row started, so the
     * screen sees whatever extras were passed. setup() runs create, start and resume before the
     * activity is returned.
     */
    static ConfigActivityUi openSettings(ShopMainActivity main) {
        main.findViewById(R.id.ll_config_main).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ConfigActivityUi.class, intent).setup().get();
    }

    /**
     * The first shop record in the stub store, which the shared account logs in against; tests
     * change its fields in place to alter what the server accepts.
     */
    static JSONObject shop001() {
        return StubServer.store().getShops().get(0);
    }

    @Test
    public void settingsRowsOpenTheirScreensAndBackCloses() {
        ConfigActivityUi config = openSettings(login());
        assertEquals("设置", ((TextView) config.findViewById(R.id.tv_titlebar_member)).getText().toString());
        config.findViewById(R.id.ll_config_explain).performClick();
        assertEquals(InstructionActivityUi.class.getName(), next(config));
        config.findViewById(R.id.ll_config_suggestion).performClick();
        assertEquals(SuggestionActivityUi.class.getName(), next(config));
        config.findViewById(R.id.ll_config_about).performClick();
        assertEquals(ShopAboutActivityUi.class.getName(), next(config));
        config.findViewById(R.id.ll_modify_pwd).performClick();
        // The change-password row starts its screen for a result with request code 100, so it
        // shows up in the for-result queue and not in next().
        assertEquals(100, shadowOf(config).getNextStartedActivityForResult().requestCode);
        config.findViewById(R.id.iv_titlebar_back).performClick();
        assertTrue(config.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndInstructionsItsTitle() {
        // setupActivity starts the screen with no intent extras; the title and version texts are
        // expected to be fixed strings.
        ShopAboutActivityUi about = Robolectric.setupActivity(ShopAboutActivityUi.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals("版本1.0.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.iv_top_back).performClick();
        assertTrue(about.isFinishing());
        InstructionActivityUi help = Robolectric.setupActivity(InstructionActivityUi.class);
        assertEquals("使用说明", ((TextView) help.findViewById(R.id.tv_titlebar_member)).getText().toString());
        help.findViewById(R.id.iv_titlebar_back).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneFails() {
        ConfigActivityUi config = openSettings(login());
        config.findViewById(R.id.ll_modify_pwd).performClick();
        Intent intent = shadowOf(config).getNextStartedActivityForResult().intent;
        ModifyPassword modify = Robolectric.buildActivity(ModifyPassword.class, intent).setup().get();
        try {
            // A wrong old password passes the local checks and must be refused with a toast before
            // the right one is tried.
            type(modify, R.id.et_old_pwd, "000000");
            type(modify, R.id.et_new_pwd, "abcdef");
            type(modify, R.id.et_confirm_pwd, "abcdef");
            modify.findViewById(R.id.btn_confirm_change).performClick();
            waitFor(() -> "原密码错误".equals(toast()));
            // Only the old-password field changes; the new and confirm fields keep the value typed
            // above.
            type(modify, R.id.et_old_pwd, PASSWORD);
            modify.findViewById(R.id.btn_confirm_change).performClick();
            waitFor(() -> modify.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
            // Robolectric does not deliver the finished screen's result by itself, so it is handed
            // to the config screen here, and that screen shows the success toast.
            shadowOf(config).receiveResult(intent, Activity.RESULT_OK, null);
            assertEquals("密码修改成功", toast());

            // After logout, the old password must be refused and leave the login screen open; only
            // the new password finishes login and starts the main screen.
            config.findViewById(R.id.btn_logout).performClick();
            LoginActivityUi old = typeLogin(ACCOUNT, PASSWORD);
            waitFor(() -> "账号或密码错误".equals(toast()));
            assertFalse(old.isFinishing());
            LoginActivityUi renewed = typeLogin(ACCOUNT, "abcdef");
            waitFor(() -> renewed.isFinishing());
            assertEquals(ShopMainActivity.class.getName(), next(renewed));
        } finally {
            // Runs even when an assertion fails, so later tests can still log in with PASSWORD.
            shop001().put("password", PASSWORD);
        }
    }

    @Test
    public void passwordChecksComeInOrder() {
        ModifyPassword modify = Robolectric.setupActivity(ModifyPassword.class);
        // Each row holds the old, new and confirm values plus the expected toast. Each row fills
        // one more field than the row before, so the order of the checks shows: empty old
        // password, empty new password, a new password outside 6 to 12 characters (five here),
        // empty confirmation, then a mismatch.
        String[][] cases = {
                {"", "", "", "请输入原密码"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "12345", "", "密码必须是6-12位"},
                {"123456", "abcdef", "", "请确认新密码"},
                {"123456", "abcdef", "abcdeg", "两次输入的密码不一致"}};
        for (String[] c : cases) {
            type(modify, R.id.et_old_pwd, c[0]);
            type(modify, R.id.et_new_pwd, c[1]);
            type(modify, R.id.et_confirm_pwd, c[2]);
            modify.findViewById(R.id.btn_confirm_change).performClick();
            assertEquals(c[3], toast());
        }
        // No row passes every check, so the screen must still be open.
        assertFalse(modify.isFinishing());
    }

    @Test
    public void feedbackIsStoredWithTheCheckedTagAndLeadsHome() {
        login();
        SuggestionActivityUi ui = Robolectric.setupActivity(SuggestionActivityUi.class);
        RadioButton experience = (RadioButton) ui.findViewById(R.id.rb_useexperience);
        RadioButton suggestion = (RadioButton) ui.findViewById(R.id.rb_suggestion);
        // The radio labels are filled in asynchronously, so the test waits for the second label
        // before it reads the first.
        waitFor(() -> "意见建议".equals(suggestion.getText().toString()));
        assertEquals("使用体验", experience.getText().toString());
        // The submit button stays unclickable until both the content field and the contact field
        // have text.
        assertFalse(ui.submitButton.isClickable());
        type(ui, R.id.et_inputsuggest, "希望增加夜间模式");
        assertFalse(ui.submitButton.isClickable());
        type(ui, R.id.et_inputconnect, "13800138000");
        assertTrue(ui.submitButton.isClickable());

        // With the suggestion button checked, the stored opinion must carry tag_id 3. The last
        // entry in the store's opinion list is the one just submitted.
        suggestion.setChecked(true);
        ui.submitButton.performClick();
        waitFor(() -> ui.isFinishing());
        assertEquals(SuggestionSuccessActivity.class.getName(), next(ui));
        List<JSONObject> opinions = StubServer.store().getOpinions();
        JSONObject last = opinions.get(opinions.size() - 1);
        assertEquals("3", last.getString("tag_id"));
        assertEquals("希望增加夜间模式", last.getString("content"));
        assertEquals("s1001", last.getString("user_id"));

        // The success screen's top-right control leads back to the main screen.
        SuggestionSuccessActivity done = Robolectric.setupActivity(SuggestionSuccessActivity.class);
        done.findViewById(R.id.tv_top_function).performClick();
        assertEquals(ShopMainActivity.class.getName(), next(done));
    }

    @Test
    public void feedbackChecksContentThenPhone() {
        SuggestionActivityUi ui = Robolectric.setupActivity(SuggestionActivityUi.class);
        // Empty content is rejected before the phone is looked at.
        ui.submitButton.performClick();
        assertEquals("请填写反馈内容", toast());
        type(ui, R.id.et_inputsuggest, "内容");
        // Each number must be rejected: one with ten digits, an eleven-digit one starting with 12,
        // and one starting with 2.
        for (String phone : new String[] {"1380013800", "12800138000", "23800138000"}) {
            type(ui, R.id.et_inputconnect, phone);
            ui.submitButton.performClick();
            assertEquals("请填写正确的手机号", toast());
        }
        assertFalse(ui.isFinishing());
    }

    @Test
    public void aCallWithATokenNoLongerAcceptedLogsOut() {
        login();
        // Replacing the stored token makes the server refuse the token this client holds. The next
        // call must then toast, start login, finish the screen, empty the shop_info preferences
        // and blank the app's uuid.
        shop001().put("token", "issued-to-another-device");
        SuggestionActivityUi ui = Robolectric.setupActivity(SuggestionActivityUi.class);
        type(ui, R.id.et_inputsuggest, "内容");
        type(ui, R.id.et_inputconnect, "13800138000");
        ui.submitButton.performClick();
        waitFor(() -> ui.isFinishing());
        assertEquals("您的账号已在其他设备登录", toast());
        assertEquals(LoginActivityUi.class.getName(), next(ui));
        assertTrue(ui.getSharedPreferences("shop_info", 0).getAll().isEmpty());
        assertEquals("", ui.shopApp.getUuid());
    }

    @Test
    public void logoutClearsTheShopAndStartsAtLogin() {
        ShopMainActivity main = login();
        ConfigActivityUi config = openSettings(main);
        config.findViewById(R.id.btn_logout).performClick();
        // Logout must finish the main screen as well as settings, so Back cannot return to it.
        waitFor(() -> main.isFinishing());
        assertTrue(config.isFinishing());
        assertEquals(LoginActivityUi.class.getName(), next(config));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("shop_info", 0).getAll().isEmpty());
        // With the preferences cleared, a fresh login screen must stay open and not move on by
        // itself.
        LoginActivityUi start = Robolectric.setupActivity(LoginActivityUi.class);
        assertFalse(start.isFinishing());
    }
}
