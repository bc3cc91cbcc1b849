// Backend stand-in for the shop app: the statistics and finance part. Every figure is computed
// from the stored orders of the shop for the asked day, week or month:
// app orders = completed (status "4") delivery orders; member orders = paid cash-register orders
// with a member phone; non-member (line) orders = paid ones with phone "0".
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class FinanceApi {

    private FinanceApi() {
    }

    static void register(Map<String, StubServer.Api> r) {
        r.put("/api/order/countorder", (p, shop) -> figures(shop.getString("uuid"), p.get("date")));
        r.put("/api/order/monthcount", (p, shop) -> figures(shop.getString("uuid"), p.get("month")));
        r.put("/api/order/ordercount", FinanceApi::orderCount);
        r.put("/api/order/scanorder", (p, shop) -> StubServer.page(
                StubServer.appOrders(shop.getString("uuid"), "4", p.get("date")), p));
        r.put("/api/order/lineorder", (p, shop) -> StubServer.page(
                StubServer.cashOrders(shop.getString("uuid"), "1", p.get("date"), false), p));
        r.put("/api/order/financelist", FinanceApi::financeList);
    }

    /**
     * CountOrder: ordernum and sales from the app orders, user/common sales from member/line orders;
     * code 1 when there is no order at all, as the lists answer for an empty page.
     */
    private static StubServer.Reply figures(String shop, String cond) {
        List<JSONObject> app = StubServer.appOrders(shop, "4", cond);
        List<JSONObject> paid = StubServer.cashOrders(shop, "1", cond, null);
        double user = StubServer.sum(StubServer.cashOrders(shop, "1", cond, true), "real_price");
        double common = StubServer.sum(StubServer.cashOrders(shop, "1", cond, false), "real_price");
        if (app.isEmpty() && paid.isEmpty()) {
            return StubServer.fail(1, "暂无数据");
        }
        return StubServer.ok(new JSONObject(true).fluentPut("ordernum", String.valueOf(app.size()))
                .fluentPut("sales", StubServer.money(StubServer.sum(app, "real_price")))
                .fluentPut("user_sales", StubServer.money(user))
                .fluentPut("common_sales", StubServer.money(common))
                .fluentPut("total_sales", StubServer.money(user + common))
                .fluentPut("used_coupon", StubServer.money(StubServer.sum(paid, "discount")))
                .fluentPut("used_point", StubServer.money(StubServer.sum(paid, "moling")))
                .fluentPut("discount_money", StubServer.money(StubServer.sum(paid, "discount_money")))
                .fluentPut("cash_money", StubServer.money(StubServer.sum(paid, "cash_money"))));
    }

    /** order_type "3": today, week, this month; "1": ordernum for date (code 1 if none). Counts all three lists. */
    private static StubServer.Reply orderCount(Map<String, String> p, JSONObject shop) {
        String id = shop.getString("uuid");
        if ("1".equals(p.get("order_type"))) {
            String n = count(id, p.get("date"));
            return n.equals("0") ? StubServer.fail(1, "暂无数据") : StubServer.ok(new JSONObject().fluentPut("ordernum", n));
        }
        String month = StubServer.today().toString().substring(0, 7);
        return StubServer.ok(new JSONObject(true).fluentPut("daynum", count(id, "day"))
                .fluentPut("weeknum", count(id, "week")).fluentPut("monthnum", count(id, month)));
    }

    private static String count(String shop, String cond) {
        return String.valueOf(StubServer.appOrders(shop, "4", cond).size()
                + StubServer.cashOrders(shop, "1", cond, null).size());
    }

    /** SimpleOrder {ordernum: total, list: the page} of the app orders for type_condition. */
    private static StubServer.Reply financeList(Map<String, String> p, JSONObject shop) {
        List<JSONObject> all = StubServer.appOrders(shop.getString("uuid"), "4", p.get("type_condition"));
        List<JSONObject> page = StubServer.slice(all, p);
        return page == null ? StubServer.fail(1, "没有更多数据") : StubServer.ok(new JSONObject(true)
                .fluentPut("ordernum", String.valueOf(all.size())).fluentPut("list", new ArrayList<>(page)));
    }
}
