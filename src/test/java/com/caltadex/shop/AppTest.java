package com.caltadex.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.caltadex.shop.ui.LoginActivityUi;

import backend.StubServer;

/**
 * Base of the app's tests: the backend stand-in runs in this JVM, and replies reach the
 * main looper, which the tests run until what they wait for has happened.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    public static final String ACCOUNT = "shop001";
    public static final String PASSWORD = "123456";

    /**
     * Types the account and password into a fresh login screen and taps login. No shop is stored
     * first: with one stored, the launcher would go straight on to the main menu of that shop.
     */
    public static LoginActivityUi typeLogin(String account, String password) {
        RuntimeEnvironment.getApplication().getSharedPreferences("shop_info", 0).edit().clear().commit();
        LoginActivityUi login = Robolectric.buildActivity(LoginActivityUi.class).setup().get();
        ((EditText) login.findViewById(R.id.et_shop_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_shop_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs the seeded shop in as a user does and opens the main menu it leads to. */
    public static ShopMainActivity login() {
        final LoginActivityUi login = typeLogin(ACCOUNT, PASSWORD);
        waitFor(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(ShopMainActivity.class, next).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // time passes on the main looper as it does on a phone, so delayed work runs too
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper for a while, so that the replies a screen asked for land. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The latest toast's text: the screens' own toast view, or a plain toast's text. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        TextView own = t == null || t.getView() == null ? null : (TextView) t.getView().findViewById(R.id.tv_toast);
        return own != null ? own.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Checks that the screen started the given activity next, and builds it. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
