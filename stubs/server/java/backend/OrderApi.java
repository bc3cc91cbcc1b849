// Backend stand-in for the shop app: the app (delivery) orders part: order lists, one order for the
// push alert, grab, pickup mark, and the order life cycle.
// Status: "1" new (open to grab), "2" taken by a shop, "3" courier on it (is_dis "0" picking up,
// "1" delivering), "4" completed, "5" cancelled.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public final class OrderApi {

    private OrderApi() {
    }

    static void register(Map<String, StubServer.Api> r) {
        r.put("/api/order/ordermessage", OrderApi::orderMessage);
        r.put("/api/order/graborder", OrderApi::grab);
        r.put("/api/order/markorder", OrderApi::mark);
        r.put("/api/order/orderslist", (p, shop) -> StubServer.page(StubServer.appOrders(
                shop.getString("uuid"), p.getOrDefault("status", "4"), p.get("time")), p));
    }

    /** type 0: taken, waiting for a courier; type 1: with a courier; type 2: one order by order_id. */
    private static StubServer.Reply orderMessage(Map<String, String> p, JSONObject shop) {
        String type = p.getOrDefault("type", "0");
        if (type.equals("2")) {
            JSONObject o = StubServer.find(StubServer.store().orders, "uuid", p.get("order_id"));
            return o == null ? StubServer.fail(1, "订单不存在") : StubServer.ok(o);
        }
        return StubServer.page(StubServer.appOrders(shop.getString("uuid"), type.equals("1") ? "3" : "2", ""), p);
    }

    /** The first shop to grab a new order wins it; later grabs fail. */
    private static StubServer.Reply grab(Map<String, String> p, JSONObject shop) {
        JSONObject o = StubServer.find(StubServer.store().orders, "uuid", p.get("order_id"));
        if (o == null || !"1".equals(o.getString("status"))) {
            return StubServer.fail(1, "订单已被抢");
        }
        o.put("status", "2");
        o.put("shop_id", shop.getString("uuid"));
        return StubServer.ok(new JSONObject().fluentPut("order_id", o.getString("uuid")));
    }

    /** The shop hands the order to the courier: is_dis "1" (delivering). */
    private static StubServer.Reply mark(Map<String, String> p, JSONObject shop) {
        JSONObject o = StubServer.find(StubServer.store().orders, "uuid", p.get("order_id"));
        if (o == null || !shop.getString("uuid").equals(o.getString("shop_id")) || !"3".equals(o.getString("status"))) {
            return StubServer.fail(1, "标记失败");
        }
        o.put("is_dis", "1");
        return StubServer.ok(new JSONObject());
    }

    /**
     * Moves an order along as the rest of the system would (a customer ordering again, a courier
     * accepting, delivering, or a cancel) and returns the push message that goes to the shop:
     * status "1" → code 0 with push_time now (open to grab again), "3" → 2, "4" → 4, "5" → 5.
     */
    public static String advance(String orderId, String status) {
        synchronized (StubServer.class) {
            JSONObject o = StubServer.find(StubServer.store().orders, "uuid", orderId);
            o.put("status", status);
            String now = String.valueOf(StubServer.now());
            JSONObject push = new JSONObject(true).fluentPut("order_id", orderId);
            if (status.equals("1")) {
                o.put("shop_id", "");
                o.put("is_dis", "0");
                return push.fluentPut("code", 0).fluentPut("push_time", StubServer.now()).toJSONString();
            }
            if (status.equals("3")) {
                o.putIfAbsent("dis_name", "");
                if (o.getString("dis_name").isEmpty()) {
                    o.put("dis_name", "张师傅");
                    o.put("dis_tel", "13600000009");
                }
                o.put("is_dis", "0");
            } else if (status.equals("5")) {
                o.put("cancel_time", now);
                o.putIfAbsent("cancel_reason", "用户取消订单");
            } else if (status.equals("4")) {
                o.put("is_finish", "1");
            }
            return push.fluentPut("code", status.equals("3") ? 2 : Integer.parseInt(status)).toJSONString();
        }
    }
}
