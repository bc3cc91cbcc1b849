// Backend stand-in for the shop app: the shop account and system part (login, password change,
// visit heartbeat, version record, image base URL, feedback tags and opinions, the APK download).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;

final class ShopApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private ShopApi() {
    }

    static void register(Map<String, StubServer.Api> r) {
        r.put("/api/shop/login", ShopApi::login);
        r.put("/api/shop/resetpwd", ShopApi::resetPassword);
        r.put("/api/shop/shopvisit", (p, shop) -> record(StubServer.store().visits, p));
        r.put("/api/system/updateversion", (p, shop) -> record(StubServer.store().updates, p));
        r.put("/api/system/app", (p, shop) -> StubServer.ok(StubServer.store().version));
        r.put("/api/system/imgurl", (p, shop) -> StubServer.ok(new JSONObject().fluentPut("head_url",
                StubServer.store().headUrl)));
        r.put("/api/tag/buyremark", (p, shop) -> StubServer.ok(StubServer.store().tags));
        r.put("/api/shop/addopinion", (p, shop) -> record(StubServer.store().opinions, p));
        r.put("/download/", (p, shop) -> new StubServer.Reply("application/vnd.android.package-archive",
                StubServer.store().version.getString("android_url").endsWith("/" + p.get("file"))
                        ? new byte[64 * 1024] : null));
    }

    /** username + password: 202 with the shop and a new token (older tokens stop working), or 201. */
    private static StubServer.Reply login(Map<String, String> p, JSONObject ignored) {
        JSONObject shop = StubServer.find(StubServer.store().shops, "account", p.get("username"));
        if (shop == null || !shop.getString("password").equals(p.get("password"))) {
            return StubServer.reply(201, "账号或密码错误", new JSONObject());
        }
        shop.put("token", Long.toHexString(RANDOM.nextLong()));
        JSONObject info = shop.clone();
        info.remove("account");
        info.remove("password");
        return StubServer.reply(202, "登录成功", info);
    }

    /** shop_id, oldPwd, password (no token): the new password holds for the next login. */
    private static StubServer.Reply resetPassword(Map<String, String> p, JSONObject shop) {
        if (!shop.getString("password").equals(p.get("oldPwd"))) {
            return StubServer.fail(1, "原密码错误");
        }
        if (p.getOrDefault("password", "").isEmpty()) {
            return StubServer.fail(1, "请输入新密码");
        }
        shop.put("password", p.get("password"));
        return StubServer.ok(new JSONObject());
    }

    /** Keeps the request's fields (less the token) with the time it came. */
    private static StubServer.Reply record(java.util.List<JSONObject> list, Map<String, String> p) {
        JSONObject o = new JSONObject(true);
        o.putAll(p);
        o.remove("token");
        o.put("create_time", String.valueOf(StubServer.now()));
        list.add(o);
        return StubServer.ok(new JSONObject());
    }
}
