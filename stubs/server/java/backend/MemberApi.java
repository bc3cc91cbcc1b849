// Backend stand-in for the shop app: the cash-register and member part (member lookup, exchange
// codes, points and coupons, QR orders and their payment, cash orders, unpaid and member order lists).
// The unpaid list holds members' orders only: its rows mask the member's phone.
// Prices follow the app's own estimate: p = money - cash coupon; then a discount coupon (type "6")
// p = p * rate / 10 rounded up to 0.1, or a money-off coupon p = p - money; then with is_points "1"
// the fraction of p is paid with points (100 points = 1 yuan) if the member has enough.
// One point is earned per whole yuan paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MemberApi {

    private MemberApi() {
    }

    static void register(Map<String, StubServer.Api> r) {
        r.put("/api/user/userinfo", MemberApi::userInfo);
        r.put("/api/user/getpointsandcoupon", MemberApi::pointsAndCoupons);
        r.put("/alipayqr/f2fpay/qrpay.php", (p, shop) -> qr(p, shop, "5"));
        r.put("/api/order/qr", (p, shop) -> qr(p, shop, "4"));
        r.put("/pay/qr", MemberApi::customerPays);
        r.put("/api/order/status", MemberApi::status);
        r.put("/api/order/insertuserorder", MemberApi::cashOrder);
        r.put("/api/order/userunpaidorder", (p, shop) -> StubServer.ok(
                StubServer.cashOrders(shop.getString("uuid"), "0", "", true)));
        r.put("/api/order/memberorder", (p, shop) -> StubServer.page(
                StubServer.cashOrders(shop.getString("uuid"), "1", p.get("date"), true), p));
    }

    /** type "2": look the member up by phone; type "1": redeem couponsCode for that phone first. */
    private static StubServer.Reply userInfo(Map<String, String> p, JSONObject shop) {
        String phone = p.get("phone");
        JSONObject m = member(phone);
        if ("1".equals(p.get("type"))) {
            JSONObject code = StubServer.find(StubServer.store().codes, "code", p.get("couponsCode"));
            if (code == null) {
                return StubServer.fail(1, "兑换码无效");
            }
            if ("1".equals(code.getString("used"))) {
                return StubServer.fail(1, "兑换码已被使用");
            }
            if (m == null) {
                m = new JSONObject(true).fluentPut("phone", phone).fluentPut("points", "0")
                        .fluentPut("coupons", new JSONArray()).fluentPut("cash_coupons", new JSONArray());
                StubServer.store().members.add(m);
            }
            JSONObject c = code.getJSONObject("coupon").clone();
            c.put("uuid", StubServer.nextId("cp"));
            c.put("id", c.getString("uuid"));
            c.put("phone", phone);
            m.getJSONArray(code.getString("list")).add(c);
            code.put("used", "1");
        }
        if (m == null) {
            return StubServer.fail(1, "该手机号还不是会员");
        }
        int held = usable(m, "coupons", 0).size() + usable(m, "cash_coupons", 0).size();
        return StubServer.ok(new JSONObject(true).fluentPut("phone", phone)
                .fluentPut("points", m.getString("points")).fluentPut("coupons", String.valueOf(held)));
    }

    /** No type: points to use and the price left for money; type "1" coupons, "2" cash coupons usable for money. */
    private static StubServer.Reply pointsAndCoupons(Map<String, String> p, JSONObject shop) {
        JSONObject m = member(p.get("phone"));
        if (m == null) {
            return StubServer.fail(1, "该手机号还不是会员");
        }
        double money = StubServer.num(p.get("money"));
        String type = p.getOrDefault("type", "");
        if (!type.isEmpty()) {
            return StubServer.ok(usable(m, type.equals("2") ? "cash_coupons" : "coupons", money));
        }
        int points = moling(m, money);
        int coupons = 0;
        for (JSONObject c : usable(m, "coupons", money)) {
            coupons += "6".equals(c.getString("type")) || !"0".equals(c.getString("way")) ? 1 : 0;
        }
        return StubServer.ok(new JSONObject(true).fluentPut("phone", m.getString("phone"))
                .fluentPut("money", StubServer.money(money - points / 100.0))
                .fluentPut("points", String.valueOf(points)).fluentPut("coupons", String.valueOf(coupons))
                .fluentPut("cash_coupons", String.valueOf(usable(m, "cash_coupons", money).size())));
    }

    /** An unpaid order; its qr is the stand-in's URL that the customer's phone opens to pay. */
    private static StubServer.Reply qr(Map<String, String> p, JSONObject shop, String plate) {
        JSONObject o = newOrder(p, shop, plate);
        if (o == null) {
            return StubServer.fail(1, "优惠券不可用");
        }
        StubServer.store().cashOrders.add(o);
        return StubServer.ok(new JSONObject(true).fluentPut("order_code", o.getString("order_code"))
                .fluentPut("order_id", o.getString("order_id")).fluentPut("qr", o.getString("qr_url"))
                .fluentPut("real_price", o.getString("real_price")));
    }

    private static StubServer.Reply customerPays(Map<String, String> p, JSONObject shop) {
        JSONObject o = StubServer.find(StubServer.store().cashOrders, "order_id", p.get("order_id"));
        if (o == null || "1".equals(o.getString("status"))) {
            return StubServer.fail(1, o == null ? "订单不存在" : "订单已支付");
        }
        pay(o);
        return StubServer.reply(0, "支付成功", new JSONObject().fluentPut("order_id", o.getString("order_id")));
    }

    /** Code 0 only once the order is paid. */
    private static StubServer.Reply status(Map<String, String> p, JSONObject shop) {
        JSONObject o = StubServer.find(StubServer.store().cashOrders, "order_id", p.get("order_id"));
        if (o == null || !shop.getString("uuid").equals(o.getString("shop_id"))) {
            return StubServer.fail(1, "订单不存在");
        }
        if (!"1".equals(o.getString("status"))) {
            return StubServer.fail(1, "等待用户支付");
        }
        JSONObject info = new JSONObject(true);
        for (String k : new String[] {"create_time", "point", "get_point", "use_point", "plate_code",
                "real_price", "status"}) {
            info.put(k, o.getString(k));
        }
        return StubServer.ok(info);
    }

    /** A cash order, paid at once. The points sent are ignored: the stand-in works them out. */
    private static StubServer.Reply cashOrder(Map<String, String> p, JSONObject shop) {
        if (!"0".equals(p.get("phone")) && member(p.get("phone")) == null) {
            return StubServer.fail(1, "该手机号还不是会员");
        }
        JSONObject o = newOrder(p, shop, "6");
        if (o == null) {
            return StubServer.fail(1, "优惠券不可用");
        }
        StubServer.store().cashOrders.add(o);
        pay(o);
        return StubServer.ok(new JSONObject(true).fluentPut("points", o.getString("point"))
                .fluentPut("create_time", o.getString("create_time")).fluentPut("real_price", o.getString("real_price"))
                .fluentPut("get_point", o.getString("get_point")).fluentPut("use_point", o.getString("use_point"))
                .fluentPut("order_code", o.getString("order_code")));
    }

    /** An unpaid order priced by the rules above, or null if a coupon sent is not usable. */
    private static JSONObject newOrder(Map<String, String> p, JSONObject shop, String plate) {
        String phone = p.getOrDefault("phone", "0");
        JSONObject m = member(phone);
        double money = StubServer.num(p.get("money"));
        JSONObject cash = coupon(m, "cash_coupons", p.get("cash_coupons"), money);
        JSONObject off = coupon(m, "coupons", p.get("coupons_id"), money);
        JSONObject rate = coupon(m, "coupons", p.get("rebate_coupons_id"), money);
        if (cash == NONE || off == NONE || rate == NONE) {
            return null;
        }
        double x = Math.max(0, money - (cash == null ? 0 : StubServer.num(cash.get("money"))));
        double discount = 0;
        double discountMoney = 0;
        if (rate != null) {
            double y = BigDecimal.valueOf(x * StubServer.num(rate.get("money")) / 10)
                    .setScale(2, RoundingMode.HALF_UP).setScale(1, RoundingMode.CEILING).doubleValue();
            discountMoney = x - y;
            x = y;
        } else if (off != null) {
            discount = StubServer.num(off.get("money"));
            x = Math.round((x - discount) * 10) / 10.0;
        }
        int points = m != null && "1".equals(p.get("is_points")) ? moling(m, x) : 0;
        x -= points / 100.0;
        String id = StubServer.nextId("o");
        JSONObject o = new JSONObject(true);
        o.put("order_id", id);
        o.put("order_code", "SO" + id.substring(1));
        o.put("shop_id", shop.getString("uuid"));
        o.put("phone", phone);
        o.put("create_time", String.valueOf(StubServer.now()));
        o.put("sum_price", StubServer.money(money));
        o.put("real_price", StubServer.money(x));
        o.put("discount", StubServer.money(discount));
        o.put("discount_money", StubServer.money(discountMoney));
        o.put("cash_money", StubServer.money(cash == null ? 0 : StubServer.num(cash.get("money"))));
        o.put("moling", StubServer.money(points / 100.0));
        o.put("use_point", String.valueOf(points));
        o.put("get_point", String.valueOf(m == null ? 0 : (int) Math.floor(x + 1e-9)));
        o.put("plate", plate);
        o.put("plate_code", "");
        o.put("qr_url", plate.equals("6") ? "" : "http://api.shop.example/pay/qr?order_id=" + id);
        o.put("status", "0");
        o.put("coupon_ids", new JSONArray().fluentAdd(cash == null ? "" : cash.getString("uuid"))
                .fluentAdd(off == null ? "" : off.getString("uuid")).fluentAdd(rate == null ? "" : rate.getString("uuid")));
        return o;
    }

    /** Paying uses the coupons and points and adds the points earned. */
    private static void pay(JSONObject o) {
        JSONObject m = member(o.getString("phone"));
        int before = m == null ? 0 : m.getIntValue("points");
        int after = before - o.getIntValue("use_point") + o.getIntValue("get_point");
        if (m != null) {
            m.put("points", String.valueOf(after));
            for (Object id : o.containsKey("coupon_ids") ? o.getJSONArray("coupon_ids") : new JSONArray()) {
                for (String list : new String[] {"coupons", "cash_coupons"}) {
                    JSONObject c = StubServer.find(list(m, list), "uuid", (String) id);
                    if (c != null) {
                        c.put("used", "1");
                    }
                }
            }
        }
        o.put("point", String.valueOf(before));
        o.put("useable_point", String.valueOf(after));
        o.put("plate_code", "PAY" + StubServer.now() + o.getString("order_id"));
        o.put("status", "1");
    }

    private static final JSONObject NONE = new JSONObject();

    /** The member's usable coupon with that uuid, null if none was asked, NONE if it is not usable. */
    private static JSONObject coupon(JSONObject m, String list, String uuid, double money) {
        if (uuid == null || uuid.isEmpty()) {
            return null;
        }
        JSONObject c = m == null ? null : StubServer.find(usable(m, list, money), "uuid", uuid);
        return c == null ? NONE : c;
    }

    /** Unused, unexpired coupons whose minimum spend (full_money) is at most money (0 = any). */
    private static List<JSONObject> usable(JSONObject m, String list, double money) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list(m, list)) {
            if (!"1".equals(c.getString("used")) && c.getLongValue("end_time") > StubServer.now()
                    && (money == 0 || StubServer.num(c.get("full_money")) <= money)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Points that pay the fraction of price (抹零), if the member has that many. */
    private static int moling(JSONObject m, double price) {
        int cents = (int) (Math.round(price * 100) % 100);
        return m.getIntValue("points") >= cents ? cents : 0;
    }

    private static List<JSONObject> list(JSONObject m, String key) {
        return m.getJSONArray(key).toJavaList(JSONObject.class);
    }

    private static JSONObject member(String phone) {
        return StubServer.find(StubServer.store().members, "phone", phone);
    }
}
