/*
 * Opens the order screen from the main menu and checks that NewOrderFragment's first load gives
 * two orders with page already advanced to 2, and that the refresh broadcast with order_flag 0
 * reloads from page one instead of appending, again leaving two orders and page 2.
 */
package com.caltadex.shop.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.caltadex.shop.AppTest;
import com.caltadex.shop.R;
import com.caltadex.shop.ShopMainActivity;
import com.caltadex.shop.ui.OrderManagerActivityUi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OrderListsTest extends AppTest {

    @Test
    public void pushRefreshReloadsNewOrdersFromPageOne() {
        ShopMainActivity main = login();
        main.findViewById(R.id.ll_order_main).performClick();
        OrderManagerActivityUi a = Robolectric.buildActivity(OrderManagerActivityUi.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        NewOrderFragment f = (NewOrderFragment) a.getSupportFragmentManager().findFragmentByTag("NewOrderFragment");
        waitFor(() -> f.orders.size() == 2);
        assertEquals(2, f.page);
        a.sendBroadcast(new Intent("com.caltadex.app.oder.refresh").putExtra("order_flag", 0));
        // Idling delivers the broadcast on the main looper before the wait for the reload.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> f.orders.size() == 2);
        assertEquals(2, f.page);
    }
}
