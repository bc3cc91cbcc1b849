/*
 * Seeds the shop_info preferences as a logged-in shop, reruns the application's start-up and
 * checks that uuid, token and name are read from them; forceLogout must then empty those
 * preferences, reset the uuid to an empty string and toast that the account was logged in on
 * another device.
 */
package com.caltadex.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopApplicationTest {

    @Test
    public void startLoadsTheStoredShopAndForcedLogoutClearsIt() {
        ShopApplication app = (ShopApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("shop_info", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("is_login", true).putString("uuid", "u1").putString("token", "t1")
                .putString("name", "示例门店").commit();
        // Robolectric creates the application before the seeding above, so onCreate is called
        // again here to read the seeded values.
        app.onCreate();
        assertEquals("u1", app.getUuid());
        assertEquals("t1", app.getToken());
        assertEquals("示例门店", app.getName());

        app.forceLogout();
        assertTrue(prefs.getAll().isEmpty());
        assertEquals("", app.getUuid());
        assertEquals("您的账号已在其他设备登录", ShadowToast.getTextOfLatestToast());
    }
}
