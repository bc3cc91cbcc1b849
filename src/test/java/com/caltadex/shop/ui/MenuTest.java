/*
 * Robolectric tests drive the shop's menu screens against a stub backend: from the main screen to
 * the category list, into one category's dish list, then paging, shelf toggling and rejected
 * changes. The helpers chain together. openMenu clicks the main menu entry, builds the activity
 * from the recorded intent and waits until loading is hidden and the image base url is stored.
 * openCategory clicks a category row and builds the dish list the same way. row scrolls a position
 * into view and returns its laid-out child. Tests that edit dish or shop records in the stub store
 * put them back in finally blocks, so later tests see the original data.
 */
package com.caltadex.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.caltadex.shop.AppTest;
import com.caltadex.shop.R;
import com.caltadex.shop.ShopMainActivity;
import com.caltadex.shop.adapter.MenuInfoAdapter;
import com.caltadex.shop.model.MenuInfo;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.StubServer;

public class MenuTest extends AppTest {

    /** From the main menu to the category list, loaded. */
    private static MenuManagerActivityUi openMenu(ShopMainActivity main) {
        // Robolectric only records the intent this click starts and does not launch it, so the
        // next two lines build the menu activity from that intent.
        main.findViewById(R.id.ll_menu_main).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so the list and its first
        // request exist before the wait.
        MenuManagerActivityUi ui = Robolectric.buildActivity(MenuManagerActivityUi.class, next).setup().get();
        // the dish list reads the image base url when it opens: wait for both replies
        waitFor(() -> ui.loadingLayout.getVisibility() == View.GONE && !"".equals(ui.getSharedPreferences(
                "system_info", Context.MODE_PRIVATE).getString("head_url", "")));
        return ui;
    }

    /** Taps the category row and opens the dish list it leads to, first page loaded. */
    private static MenuInfoActivityUi openCategory(MenuManagerActivityUi menu, int row) {
        // performItemClick needs the row's view, so row() first scrolls that position on screen;
        // the id argument is simply 0.
        menu.listView.performItemClick(row(menu.listView, row), row, 0);
        Intent next = shadowOf(menu).getNextStartedActivity();
        MenuInfoActivityUi ui = Robolectric.buildActivity(MenuInfoActivityUi.class, next).setup().get();
        // Only the loading layout is awaited here, which covers the first page of dishes and no
        // later pages.
        waitFor(() -> ui.loadingLayout.getVisibility() == View.GONE);
        return ui;
    }

    /** Scrolls the list to the row and returns its view once laid out. */
    private static View row(ListView list, int position) {
        // setSelection only requests a layout, so the wait holds until layout has run and the
        // position lies between the first and last visible rows.
        list.setSelection(position);
        waitFor(() -> !list.isLayoutRequested() && list.getFirstVisiblePosition() <= position
                && position <= list.getLastVisiblePosition());
        // getChildAt takes an index among the views on screen; for example, position 3 with first
        // visible position 1 gives child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Scrolls to the end of the list and lets it come to rest there. */
    private static void pullUp(ListView list) {
        // The last adapter position is brought on screen, then an idle scroll event is passed to
        // the list through its own OnScrollListener, as a finished pull-up would.
        row(list, list.getCount() - 1);
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private static int background(View button) {
        // getCreatedFromResId gives the drawable resource a background was inflated from, so tests
        // compare resource ids instead of pixels.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /**
     * Searches the stub store's live dish records by uuid; the record itself is returned, so put()
     * on it changes what the server answers.
     */
    private static JSONObject dish(String uuid) {
        for (JSONObject d : StubServer.store().getDishes()) {
            if (uuid.equals(d.getString("uuid"))) {
                return d;
            }
        }
        // An unknown uuid fails the test with the uuid as the message instead of returning null.
        throw new AssertionError(uuid);
    }

    @Test
    public void categoriesShowDishCountsAndStoreTheImageBaseUrl() {
        MenuManagerActivityUi ui = openMenu(login());
        waitFor(() -> !"".equals(ui.getSharedPreferences("system_info", Context.MODE_PRIVATE)
                .getString("head_url", "")));
        assertEquals("http://api.shop.example/img/", ui.getSharedPreferences("system_info",
                Context.MODE_PRIVATE).getString("head_url", ""));
        // The stub serves four categories; row 3 has a count of "0", and emptyListsShowTheirText
        // opens that same row.
        assertEquals(4, ui.listView.getCount());
        assertEquals("0", text(row(ui.listView, 3), R.id.tv_menu_num));
        View row = row(ui.listView, 1);
        assertEquals("凉菜", text(row, R.id.tv_menu_type));
        assertEquals("3", text(row, R.id.tv_menu_num));

        // The click must carry category id cat2 and the row's name as title, the two extras the
        // dish list opens with.
        ui.listView.performItemClick(row, 1, 0);
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(MenuInfoActivityUi.class.getName(), next.getComponent().getClassName());
        assertEquals("cat2", next.getStringExtra("category_id"));
        assertEquals("凉菜", next.getStringExtra("title"));
    }

    @Test
    public void dishesPageWithImagesUntilTheEnd() {
        // Category row 0 is 热菜, whose first page holds 10 dishes and whose full list holds 12.
        MenuInfoActivityUi ui = openCategory(openMenu(login()), 0);
        assertEquals("热菜", ((TextView) ui.findViewById(R.id.tv_top_title)).getText().toString());
        assertEquals(10, ui.menuList.size());
        View row = row(ui.listView, 0);
        assertEquals("宫保鸡丁", text(row, R.id.tv_menu_name));
        assertEquals("(微辣)", text(row, R.id.tv_menu_plate));
        assertEquals("份", text(row, R.id.tv_menu_unit));
        // The wait ends only once the icon shows a decoded bitmap 150 pixels wide, that is, the
        // image the stub served rather than a placeholder.
        ImageView icon = row.findViewById(R.id.iv_menu_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 150);
        // an image the server lacks ends on the failure drawable, a new one after the loading one
        MenuInfo unknown = menuInfo("无图", "1");
        unknown.setSmall_img("dish99.jpg");
        // A lone adapter row is bound to a dish whose small image name the stub does not serve,
        // with no activity list involved.
        View lone = new MenuInfoAdapter(ui, Arrays.asList(unknown)).getView(0, null, new FrameLayout(ui));
        ImageView missing = lone.findViewById(R.id.iv_menu_icon);
        // The drawable shown right after binding is kept, so the wait needs a different object and
        // cannot pass on the placeholder shown at bind time.
        Drawable loading = missing.getDrawable();
        waitFor(() -> missing.getDrawable() != loading && missing.getDrawable() != null
                && shadowOf(missing.getDrawable()).getCreatedFromResId() == R.drawable.menu_logo_default);

        pullUp(ui.listView);
        pullUp(ui.listView); // again before the page lands: still one request
        // Two pull-ups while the page was still loading must leave 12 dishes: the 10 on the first
        // page plus the 2 on the second.
        waitFor(() -> ui.menuList.size() == 12);
        // A third pull-up, with every dish loaded, must only change the footer tip and add no
        // rows.
        pullUp(ui.listView);
        TextView tip = ui.listView.findViewById(R.id.tv_tip);
        waitFor(() -> "没有更多数据了".equals(tip.getText().toString()));
        assertEquals(12, ui.menuList.size());
    }

    @Test
    public void greyShelfButtonStoresIsOnAndRedraws() {
        MenuManagerActivityUi menu = openMenu(login());
        // Category row 2 holds two dishes, d16 first, with is_on "1".
        MenuInfoActivityUi ui = openCategory(menu, 2);
        // The intent is kept so the same dish list can be rebuilt from the server after the
        // change.
        Intent intent = ui.getIntent();
        try {
            View up = row(ui.listView, 0).findViewById(R.id.btn_menu_up);
            assertTrue(up.isClickable());
            up.performClick();
            // The model is awaited first; the stub record is checked next, so both the screen's
            // data and the server state are asserted.
            waitFor(() -> "0".equals(ui.menuList.get(0).getIsOn()));
            assertEquals("0", dish("d16").getString("is_on"));
            // The row is fetched again because the list redraws after the change.
            View row = row(ui.listView, 0);
            assertEquals(R.drawable.bg_corner_fill_red, background(row.findViewById(R.id.btn_menu_up)));
            assertFalse(row.findViewById(R.id.btn_menu_up).isClickable());
            assertEquals(R.drawable.selector_gray_to_more, background(row.findViewById(R.id.btn_menu_down)));
            assertTrue(row.findViewById(R.id.btn_menu_down).isClickable());

            // A fresh activity from the same intent loads from the stub, so the red button shows
            // the change was stored and not only kept in memory.
            MenuInfoActivityUi reload = Robolectric.buildActivity(MenuInfoActivityUi.class, intent).setup().get();
            waitFor(() -> reload.menuList.size() == 2);
            assertEquals(R.drawable.bg_corner_fill_red, background(row(reload.listView, 0).findViewById(R.id.btn_menu_up)));
        } finally {
            // d16 is put back on the shelf whatever the outcome, since other tests read it.
            dish("d16").put("is_on", "1");
        }
    }

    @Test
    public void refusedOrExpiredShelfChangeLeavesTheDish() {
        MenuManagerActivityUi menu = openMenu(login());
        MenuInfoActivityUi ui = openCategory(menu, 2);
        JSONObject shop = StubServer.store().getShops().get(0);
        String token = shop.getString("token");
        JSONObject gone = dish("d17");
        // The index is kept so the removed dish goes back at the same place in finally.
        int at = StubServer.store().getDishes().indexOf(gone);
        try {
            StubServer.store().getDishes().remove(at);
            // d17 is gone from the store, so the server answers 菜品不存在 and the row's is_on must
            // stay "0".
            row(ui.listView, 1).findViewById(R.id.btn_menu_down).performClick();
            waitFor(() -> "菜品不存在".equals(toast()));
            assertEquals("0", ui.menuList.get(1).getIsOn());

            // A different token on the shop makes the app's stored token stale, so the next shelf
            // request is answered as a login from another device.
            shop.put("token", "another-device");
            row(ui.listView, 0).findViewById(R.id.btn_menu_up).performClick();
            waitFor(() -> ui.isFinishing());
            assertEquals("您的账号已在其他设备登录", toast());
            assertEquals(LoginActivityUi.class.getName(),
                    shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
            // The rejected request must not change d16, which stays "1".
            assertEquals("1", dish("d16").getString("is_on"));
        } finally {
            StubServer.store().getDishes().add(at, gone);
            shop.put("token", token);
        }
    }

    @Test
    public void emptyListsShowTheirText() {
        // Category row 3 has no dishes, so its list shows the empty view text.
        MenuInfoActivityUi dishes = openCategory(openMenu(login()), 3);
        assertEquals("暂无菜单", ((TextView) dishes.listView.getEmptyView()).getText().toString());
        assertEquals(View.VISIBLE, dishes.listView.getEmptyView().getVisibility());

        // shop002 has no categories, so the category list's own empty text shows.
        LoginActivityUi login = typeLogin("shop002", "654321");
        waitFor(() -> login.isFinishing());
        ShopMainActivity main = Robolectric.buildActivity(ShopMainActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        MenuManagerActivityUi menu = openMenu(main);
        assertEquals("暂无菜单列表", ((TextView) menu.listView.getEmptyView()).getText().toString());
        assertEquals(View.VISIBLE, menu.listView.getEmptyView().getVisibility());
    }

    @Test
    public void bracketedNamesTakeTheTasteAndIsOnReddensItsButton() {
        // The four names cover a full-width bracket pair, a square bracket pair, an unclosed
        // bracket and no bracket; the first two get the taste appended to the name and hide the
        // plate view, while the unclosed one keeps its name and shows the taste in the plate view.
        MenuInfo[] dishes = {menuInfo("水煮鱼【大份】", "1"), menuInfo("[套餐]牛排", "0"),
                menuInfo("鱼【香", "0"), menuInfo("红烧肉", "1")};
        MenuInfoAdapter adapter = new MenuInfoAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(dishes));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            rows[i] = adapter.getView(i, null, parent);
        }
        assertEquals("水煮鱼【大份】 (辣)", text(rows[0], R.id.tv_menu_name));
        assertEquals(View.GONE, rows[0].findViewById(R.id.tv_menu_plate).getVisibility());
        assertEquals("[套餐]牛排 (辣)", text(rows[1], R.id.tv_menu_name));
        assertEquals(View.GONE, rows[1].findViewById(R.id.tv_menu_plate).getVisibility());
        assertEquals("鱼【香", text(rows[2], R.id.tv_menu_name));
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.tv_menu_plate).getVisibility());
        assertEquals("(辣)", text(rows[2], R.id.tv_menu_plate));

        // With is_on "1" the down button is red and unclickable and the up button grey and
        // clickable; with "0" the two swap.
        for (int i = 0; i < 4; i++) {
            boolean on = "1".equals(dishes[i].getIsOn());
            View red = rows[i].findViewById(on ? R.id.btn_menu_down : R.id.btn_menu_up);
            View grey = rows[i].findViewById(on ? R.id.btn_menu_up : R.id.btn_menu_down);
            assertEquals(R.drawable.bg_corner_fill_red, background(red));
            assertFalse(red.isClickable());
            assertEquals(R.drawable.selector_gray_to_more, background(grey));
            assertTrue(grey.isClickable());
        }
        // The gap view shows under row 2 and is hidden on row 3, the last of the four.
        assertEquals(View.VISIBLE, rows[2].findViewById(R.id.tv_gap).getVisibility());
        assertEquals(View.GONE, rows[3].findViewById(R.id.tv_gap).getVisibility());
    }

    /**
     * The taste is always 辣, which is why the expected texts end in (辣).
     */
    private static MenuInfo menuInfo(String name, String isOn) {
        MenuInfo m = new MenuInfo();
        m.setName(name);
        m.setTastename("辣");
        m.setIsOn(isOn);
        return m;
    }
}
