/*
 * Runs the cashier and member jobs through the real screens against StubServer: walk-in and member
 * payments by QR or cash, member lookup by phone, scanned code or exchange code, re-paying an
 * unpaid member order, and a day's paged member spending. The rule tests then pin keypad input,
 * phone checks and the coupon, cash-coupon and 抹零 arithmetic on the detail screen. Helpers chain
 * screens by taking each started intent and building the next activity, and jobs that change
 * server data run inside restoring, so the store's orders and member come back for later tests.
 */
package com.caltadex.shop.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.caltadex.shop.AppTest;
import com.caltadex.shop.R;
import com.caltadex.shop.ShopMainActivity;
import com.caltadex.shop.model.CashCoupon;
import com.caltadex.shop.model.CouponInfo;
import com.caltadex.shop.model.MemberInfo;
import com.caltadex.shop.model.VipCostList;
import com.caltadex.shop.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.InputStream;
import java.net.URL;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.StubServer;

public class CashMembersTest extends AppTest {

    private static void shows(Activity a, int id, String s) {
        // Waits, running the looper, until the view shows exactly s.
        waitFor(() -> s.equals(text(a, id)));
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }

    private static JSONObject find(List<JSONObject> list, String key, String value) {
        // First object whose key equals value, or null when none does.
        return list.stream().filter(o -> value.equals(o.getString(key))).findFirst().orElse(null);
    }

    private static JSONObject member(String phone) {
        return find(StubServer.store().getMembers(), "phone", phone);
    }

    private static JSONObject cashOrder(String id) {
        return find(StubServer.store().getCashOrders(), "order_id", id);
    }

    /** Runs a job that changes the stand-in, then drops the orders it added and restores the member. */
    private static void restoring(String phone, Runnable job) {
        // Takes a copy of the order list and a deep copy of the member through a JSON round trip,
        // so the job's edits to the live member object leave the saved copy unchanged.
        List<JSONObject> before = new ArrayList<>(StubServer.store().getCashOrders());
        JSONObject m = member(phone);
        JSONObject saved = JSON.parseObject(m.toJSONString());
        try {
            job.run();
        } finally {
            // retainAll keeps only the orders present before, dropping those the job added; putAll
            // writes the saved member fields back.
            StubServer.store().getCashOrders().retainAll(before);
            m.putAll(saved);
        }
    }

    /** The QR screen draws its code; the customer pays; the poll leads to the result screen. */
    private static RepeatPrintActivity paidThroughQr(MemberPayActivityUi pay) {
        // The QR image appears once the order exists; status "0" is the still unpaid order in the
        // store.
        waitFor(() -> ((ImageView) pay.findViewById(R.id.iv_code_ali)).getDrawable() != null);
        assertEquals("0", cashOrder(pay.orderId).getString("status"));
        // Opening the QR URL over HTTP and reading one byte sends the request that pays the order
        // on the server; the pay screen's poll then sees it and finishes to the result screen.
        try (InputStream in = new URL(pay.qrUrl).openStream()) { // the customer's phone opens the QR
            in.read();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        waitFor(pay::isFinishing);
        return next(pay, RepeatPrintActivity.class);
    }

    private static MemberManagerActivityUi memberManager() {
        ShopMainActivity main = login();
        click(main, R.id.ll_member_main);
        return next(main, MemberManagerActivityUi.class);
    }

    private static MemberDetailActivityUi memberDetail(String phone) {
        MemberManagerActivityUi manager = memberManager();
        ((EditText) manager.findViewById(R.id.ev_phonenumber_member)).setText(phone);
        click(manager, R.id.btn_confirm_menmber);
        // peek leaves the intent in place for next to consume and check.
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        return next(manager, MemberDetailActivityUi.class);
    }

    /** Types the amount and asks for the 优惠信息; waits until 实付 shows. */
    private static void favourable(MemberDetailActivityUi detail, String amount, String realPay) {
        // costInput is set directly, as the field the screen reads the amount from.
        detail.costInput.setText(amount);
        click(detail, R.id.btn_favouableinfo);
        shows(detail, R.id.tv_realpay_info, realPay);
    }

    private static void result(MemberDetailActivityUi detail, int code, java.io.Serializable coupon, String realPay) {
        Intent data = new Intent();
        if (coupon != null) {
            data.putExtra("couponInfo", coupon);
        }
        // Result codes 1 and 2 answer request 1, the coupon chooser, and codes 3 and 4 answer
        // request 2, the cash-coupon chooser; passing a coupon picks it and null clears it.
        detail.onActivityResult(code <= 2 ? 1 : 2, code, data);
        shows(detail, R.id.tv_realpay_info, realPay);
    }

    /** Opens the row's chooser, waits for its coupons, taps one and hands the result back. */
    private static <T extends Activity> T choose(MemberDetailActivityUi detail, int row, Class<T> type, int count, int tap) {
        click(detail, row);
        // The chooser is built from the detail screen's own intent; Robolectric does not pass
        // results between separately built activities, so receiveResult hands the chooser's result
        // back.
        Intent i = shadowOf(detail).getNextStartedActivity();
        T a = Robolectric.buildActivity(type, i).setup().get();
        ListView list = (ListView) a.findViewById(R.id.lv_choosecoupon);
        // Waits for the chooser's list to hold count coupons before tapping the row at position
        // tap.
        waitFor(() -> list.getCount() == count);
        list.performItemClick(null, tap, tap);
        shadowOf(detail).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        return a;
    }

    // ---- jobs ----

    @Test
    public void walkInQrPayIsPaidWhenTheCustomerOpensTheQr() {
        restoring("13600000012", () -> {
            ShopMainActivity main = login();
            click(main, R.id.ll_shouyin_main);
            PayMoneyActivityUi keypad = next(main, PayMoneyActivityUi.class);
            // Keys 1, 2, point and 5 enter 12.5; iv_wx picks the payment method whose title 微信支付
            // the pay screen then shows.
            click(keypad, R.id.tv_number_one, R.id.tv_number_two, R.id.tv_number_point, R.id.tv_number_five,
                    R.id.iv_wx, R.id.tv_gopay_paymoney);
            ActivityController<MemberPayActivityUi> c = Robolectric.buildActivity(MemberPayActivityUi.class,
                    shadowOf(keypad).getNextStartedActivity()).setup();
            MemberPayActivityUi pay = c.get();
            assertEquals("微信支付", text(pay, R.id.tv_titlebar_member));
            RepeatPrintActivity done = paidThroughQr(pay);
            c.destroy();
            JSONObject o = cashOrder(pay.orderId);
            // The walk-in order is stored with phone "0" and real_price written with two decimals.
            assertEquals(Arrays.asList("0", "4", "12.50"), Arrays.asList(o.get("phone"), o.get("plate"), o.get("real_price")));
            assertEquals("微信支付", text(done, R.id.tv_top_title));
            assertEquals("12.50", text(done, R.id.tv_paymoney));
            // The result screen's top button goes back to the main menu.
            click(done, R.id.tv_top_function);
            assertEquals(ShopMainActivity.class.getName(),
                    shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        });
    }

    @Test
    public void memberByPhoneOpensTheMaskedMember() {
        MemberDetailActivityUi detail = memberDetail("13900000002");
        // The phone is masked to its first three and last four digits.
        assertEquals("139****0002", text(detail, R.id.tv_accountname_info));
        assertEquals("30积分", text(detail, R.id.tv_totalcredit_info));
        assertEquals("1张", text(detail, R.id.tv_couponcount_info));
    }

    @Test
    public void memberByScanDecodesTheCameraFrame() throws Exception {
        // The beep's source gets a 100 ms duration and no preparation delay, so it can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        MemberManagerActivityUi manager = memberManager();
        click(manager, R.id.iv_titlebar_function);
        Intent scan = shadowOf(manager).getNextStartedActivity();
        ActivityController<MipcaActivityCapture> c = Robolectric.buildActivity(MipcaActivityCapture.class, scan).setup();
        MipcaActivityCapture capture = c.get();
        // surfaceCreated is called by hand to open the camera and start the preview.
        capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder());
        // The camera is read from CameraManager's private field so a frame can be fed to its
        // preview callback.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        android.graphics.Rect box = CameraManager.get().getFramingRectInPreview();
        // The app decodes a Base64 string starting with the member's phone; the QR is drawn at the
        // framing rectangle's size.
        String code = Base64.getEncoder().encodeToString("13900000002x7k9".getBytes("UTF-8"));
        BitMatrix qr = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, box.width(), box.height());
        // A YUV 4:2:0 frame is width × height luminance bytes followed by half as many chroma
        // bytes; for 640 × 480 that is 307200 + 153600 = 460800. Luminance starts white (0xff) and
        // chroma neutral (128).
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        // Each dark QR module becomes a black luminance byte inside the framing rectangle, at row
        // (top + y) times the width plus left + x.
        for (int y = 0; y < box.height(); y++) {
            for (int x = 0; x < box.width(); x++) {
                if (qr.get(x, y)) {
                    frame[(box.top + y) * size.width + box.left + x] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        waitFor(capture::isFinishing);
        c.pause().stop().destroy();
        // A successful decode vibrates for 200 ms and returns RESULT_OK.
        assertEquals(200, shadowOf((Vibrator) capture.getSystemService(Activity.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // Given the scan result, the manager looks the member up and opens the detail screen with
        // its MemberInfo.
        shadowOf(manager).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        waitFor(() -> shadowOf(manager).peekNextStartedActivity() != null);
        MemberInfo info = (MemberInfo) shadowOf(manager).getNextStartedActivity().getSerializableExtra("memberInfo");
        assertEquals("13900000002", info.getPhone());
    }

    @Test
    public void memberCheckoutByCashUsesCouponsAndPoints() {
        restoring("13600000011", () -> {
            MemberDetailActivityUi detail = memberDetail("13600000011");
            // With nothing chosen, 实付 equals the typed 58.5, and two of the member's coupons apply
            // to that amount.
            favourable(detail, "58.5", "¥58.50元");
            assertEquals("2张可用", text(detail, R.id.tv_choosecoupon_info));
            // The chooser lists three coupons in the order c612, c611, c613; tapping position 1
            // takes 58.50 down to 48.50.
            ChooseCouponActivityUi chooser = choose(detail, R.id.rl_choosecoupon, ChooseCouponActivityUi.class, 3, 1);
            assertEquals(Arrays.asList("c612", "c611", "c613"),
                    chooser.coupons.stream().map(CouponInfo::getUuid).collect(Collectors.toList()));
            shows(detail, R.id.tv_realpay_info, "¥48.50元");
            // The single cash coupon then takes 5 off, giving 43.50, and 抹零 drops the 0.50, giving
            // 43.00.
            choose(detail, R.id.rl_cashcoupon, CashCouponActivity.class, 1, 0);
            shows(detail, R.id.tv_realpay_info, "¥43.50元");
            click(detail, R.id.rl_moling);
            assertEquals("¥43.00元", text(detail, R.id.tv_realpay_info));
            // rl_cash picks cash payment; confirming on the cash screen finishes it to the result
            // screen.
            click(detail, R.id.rl_cash, R.id.btn_confirmpay);
            CashPayActivity cashPay = next(detail, CashPayActivity.class);
            click(cashPay, R.id.btn_cashpay);
            waitFor(cashPay::isFinishing);
            RepeatPrintActivity done = next(cashPay, RepeatPrintActivity.class);
            assertEquals("43.00", text(done, R.id.tv_paymoney));
            JSONObject m = member("13600000011");
            // After payment the store holds 1243 points for the member, with both the coupon and
            // the cash coupon marked used.
            assertEquals("1243", m.getString("points"));
            assertEquals("1", m.getJSONArray("coupons").getJSONObject(0).getString("used"));
            assertEquals("1", m.getJSONArray("cash_coupons").getJSONObject(0).getString("used"));
        });
    }

    @Test
    public void memberQrOrderCanBeRepaidFromTheUnpaidList() {
        restoring("13600000012", () -> {
            MemberDetailActivityUi detail = memberDetail("13600000012");
            // 20 with no coupons leaves 实付 at 20.00; rl_alipay picks the QR payment titled 支付宝支付.
            favourable(detail, "20", "¥20.00元");
            click(detail, R.id.rl_alipay, R.id.btn_confirmpay);
            ActivityController<MemberPayActivityUi> c = Robolectric.buildActivity(MemberPayActivityUi.class,
                    shadowOf(detail).getNextStartedActivity()).setup();
            MemberPayActivityUi first = c.get();
            waitFor(() -> ((ImageView) first.findViewById(R.id.iv_code_ali)).getDrawable() != null);
            // Backing out once the QR shows leaves the order unpaid.
            click(first, R.id.iv_titlebar_back);
            c.pause().stop().destroy();
            String id = first.orderId;

            VipRepeatPayActivityUi unpaid = Robolectric.buildActivity(VipRepeatPayActivityUi.class).setup().get();
            waitFor(() -> !unpaid.orderList.isEmpty());
            int row = 0;
            // Walks the unpaid list's rows to the order left unpaid above.
            while (!id.equals(unpaid.orderList.get(row).getOrder_id())) {
                row++;
            }
            ListView list = (ListView) unpaid.findViewById(R.id.lv_vip_cost);
            // The row view is built straight from the adapter, so its repay button can be clicked
            // without laying out the list.
            unpaid.adapter.getView(row, null, list).findViewById(R.id.btn_repeat_pay).performClick();
            ActivityController<MemberPayActivityUi> c2 = Robolectric.buildActivity(MemberPayActivityUi.class,
                    shadowOf(unpaid).getNextStartedActivity()).setup();
            RepeatPrintActivity done = paidThroughQr(c2.get());
            c2.destroy();
            assertEquals("支付宝支付", text(done, R.id.tv_top_title));
            assertEquals("20.00", text(done, R.id.tv_paymoney));
            // Paying 20.00 leaves the member with 60 points, and the order no longer appears in a
            // freshly loaded unpaid list.
            assertEquals("60", member("13600000012").getString("points"));

            VipRepeatPayActivityUi after = Robolectric.buildActivity(VipRepeatPayActivityUi.class).setup().get();
            waitFor(() -> !after.orderList.isEmpty());
            assertFalse(after.orderList.stream().anyMatch(o -> id.equals(o.getOrder_id())));
        });
    }

    @Test
    public void exchangeCodeAddsItsCouponAndOpensTheMember() {
        // The exchange code's record is kept so its used flag can be reset to 0 in finally.
        JSONObject used = find(StubServer.store().getExchangeCodes(), "code", "DH7777");
        restoring("13600000013", () -> {
            try {
                MemberManagerActivityUi manager = memberManager();
                click(manager, R.id.tv_titlebar_exchange);
                ExchangeCouponActivity exchange = next(manager, ExchangeCouponActivity.class);
                EditText phone = (EditText) exchange.findViewById(R.id.ev_phonenumber_member);
                EditText ev = (EditText) exchange.findViewById(R.id.ev_code);
                // Each row is phone, code and expected toast: empty phone, empty code, a ten-digit
                // phone, an already used code and an unknown one.
                String[][] cases = {{"", "", "手机号不能为空"}, {"13600000013", "", "请输入兑换码"},
                        {"1360000001", "DH7777", "请输入正确的手机号"}, {"13600000013", "DH6666", "兑换码已被使用"},
                        {"13600000013", "XX0000", "兑换码无效"}};
                for (String[] k : cases) {
                    phone.setText(k[0]);
                    ev.setText(k[1]);
                    click(exchange, R.id.btn_next);
                    // Some refusals need the server's reply, so the test waits for the matching
                    // toast.
                    waitFor(() -> ShadowToast.getLatestToast() != null && k[2].equals(toast()));
                }
                phone.setText("13600000013");
                ev.setText("DH7777");
                click(exchange, R.id.btn_next);
                waitFor(() -> shadowOf(exchange).peekNextStartedActivity() != null);
                MemberDetailActivityUi detail = next(exchange, MemberDetailActivityUi.class);
                // Redeeming DH7777 gives the member one coupon and marks the code used.
                assertEquals("1张", text(detail, R.id.tv_couponcount_info));
                assertEquals("1", used.getString("used"));
            } finally {
                used.put("used", "0");
            }
        });
    }

    @Test
    public void memberConsumptionOfADayIsPaged() {
        // Expected list: this shop's paid member orders (status 1, phone not 0) created today at
        // GMT+8, newest first, as order codes; today is also taken at GMT+8 so both sides agree.
        String day = LocalDate.now(ZoneOffset.ofHours(8)).toString();
        List<String> expected = StubServer.store().getCashOrders().stream()
                .filter(o -> "s1001".equals(o.getString("shop_id")) && "1".equals(o.getString("status"))
                        && !"0".equals(o.getString("phone")) && day.equals(Instant.ofEpochSecond(
                        o.getLongValue("create_time")).atOffset(ZoneOffset.ofHours(8)).toLocalDate().toString()))
                .sorted((a, b) -> Long.compare(b.getLongValue("create_time"), a.getLongValue("create_time")))
                .map(o -> o.getString("order_code")).collect(Collectors.toList());
        login();
        VipCostActivityUi vip = Robolectric.buildActivity(VipCostActivityUi.class,
                new Intent().putExtra("check_date", day)).setup().get();
        // The first page holds at most ten; one load-more must then bring the rest.
        waitFor(() -> vip.costList.size() == Math.min(10, expected.size()));
        new VipCostLoadMoreListener(vip).onLoadMore();
        waitFor(() -> vip.costList.size() == expected.size());
        assertEquals(expected, vip.costList.stream().map(VipCostList::getOrder_code).collect(Collectors.toList()));
    }

    // ---- rules ----

    @Test
    public void keypadInputRules() {
        ShopMainActivity main = login();
        click(main, R.id.ll_shouyin_main);
        PayMoneyActivityUi k = next(main, PayMoneyActivityUi.class);
        int pt = R.id.tv_number_point, z = R.id.tv_number_zero, d1 = R.id.tv_number_one, d5 = R.id.tv_number_five,
                d9 = R.id.tv_number_nine;
        // Each row is pressed after clearing, and shown[i] is the expected display: a leading
        // point reads 0.5 and a second point is ignored; 0 then 7 still shows 0; a fifth 9 is
        // refused at 9999; delete removes the 2; and 1000.5 keeps one decimal, refusing the 0.
        int[][] presses = {{pt, d5, d5, pt}, {z, R.id.tv_number_seven}, {d9, d9, d9, d9, d9},
                {d1, R.id.tv_number_two, R.id.tv_delete_paymoney}, {d1, z, z, z, pt, d5, z}};
        String[] shown = {"0.5", "0", "9999", "1", "1000.5"};
        for (int i = 0; i < presses.length; i++) {
            click(k, R.id.tv_clear_paymoney);
            click(k, presses[i]);
            assertEquals(shown[i], text(k, R.id.tv_showpay));
        }
        // A zero amount is refused with a toast, and no screen starts.
        click(k, R.id.tv_clear_paymoney, R.id.tv_number_zero, R.id.tv_gopay_paymoney);
        assertEquals("收银金额不能为0", toast());
        assertEquals(null, shadowOf(k).getNextStartedActivity());
    }

    @Test
    public void phoneValidationAndUnreadableMemberCode() {
        MemberManagerActivityUi manager = memberManager();
        EditText phone = (EditText) manager.findViewById(R.id.ev_phonenumber_member);
        // Each row is a typed phone and its toast: empty, an eleven-digit number that is not a
        // valid phone, and a valid phone that is not a member; the last needs the server, hence
        // waitFor.
        String[][] cases = {{"", "手机号不能为空"}, {"12345678901", "请输入正确的手机号"},
                {"13111111111", "该手机号还不是会员"}};
        for (String[] k : cases) {
            phone.setText(k[0]);
            click(manager, R.id.btn_confirm_menmber);
            waitFor(() -> k[1].equals(toast()));
        }
        // A scanned result that cannot be read as member information is refused with a toast and
        // opens nothing.
        manager.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", "abc"));
        assertEquals("无法识别该用户信息", toast());
        assertEquals(null, shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void couponDiscountCashCouponAndMolingArithmetic() {
        MemberDetailActivityUi detail = memberDetail("13600000011");
        JSONObject m = member("13600000011");
        // Coupons are parsed from the store's member, so the test hands over the same objects the
        // choosers would.
        CouponInfo off = JSON.parseObject(m.getJSONArray("coupons").getString(0), CouponInfo.class);
        CouponInfo rate = JSON.parseObject(m.getJSONArray("coupons").getString(1), CouponInfo.class);
        CashCoupon five = JSON.parseObject(m.getJSONArray("cash_coupons").getString(0), CashCoupon.class);
        // Confirming before any amount is typed is refused.
        click(detail, R.id.btn_confirmpay);
        assertEquals("请先填写消费金额", toast());
        favourable(detail, "58.5", "¥58.50元");
        click(detail, R.id.rl_moling);
        // 抹零 takes off the 0.5 as a points deduction.
        assertEquals("积分抵扣0.5元", text(detail, R.id.tv_credit_info));
        assertEquals("¥58.00元", text(detail, R.id.tv_realpay_info));
        // 58.5 x 8.5 / 10 = 49.725, rounded up to 49.8: 8.7 off; 抹零 then takes the 0.8
        result(detail, 1, rate, "¥49.00元");
        assertEquals("折扣减免8.7元", text(detail, R.id.tv_choosecoupon_info));
        // The cash coupon comes off before the discount: 58.5 − 5 = 53.5, × 8.5 / 10 = 45.475, up
        // to 45.5, and 抹零 gives 45.
        result(detail, 3, five, "¥45.00元");
        // The off coupon replaces the discount: 58.5 − 5 − 10 = 43.5, and 抹零 gives 43.
        result(detail, 1, off, "¥43.00元");
        // Code 4 with no coupon clears the cash coupon: 58.5 − 10 = 48.5, so 48.
        result(detail, 4, null, "¥48.00元");
        // Code 2 with no coupon clears the coupon, leaving 58.5, so 58.
        result(detail, 2, null, "¥58.00元");
        // Clicking 抹零 again turns it off, so the full 58.50 shows.
        click(detail, R.id.rl_moling);
        assertEquals("¥58.50元", text(detail, R.id.tv_realpay_info));
        // With an amount but no payment method picked, confirming is refused.
        click(detail, R.id.btn_confirmpay);
        assertEquals("请选择支付方式", toast());
    }
}
