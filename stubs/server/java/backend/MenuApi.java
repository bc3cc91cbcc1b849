// Backend stand-in for the shop app: the menu part (categories, dishes, shelf switch, dish images).
// is_on as the app sends it: "1" on the shelf (btn_menu_down, labelled 上架), "0" off it (btn_menu_up, 下架).
package backend;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

final class MenuApi {

    private MenuApi() {
    }

    static void register(Map<String, StubServer.Api> r) {
        r.put("/api/category/categorylist", MenuApi::categories);
        r.put("/api/category/dishlist", (p, shop) -> StubServer.page(dishes(p.get("category_id")), p));
        r.put("/api/goods/on", MenuApi::shelf);
        r.put("/img/", (p, shop) -> new StubServer.Reply("image/png", StubServer.find(StubServer.store().dishes,
                "small_img", p.get("file").replaceFirst("@.*", "")) == null ? null : image()));
    }

    /** The shop's categories, each with num = the count of its stored dishes. */
    private static StubServer.Reply categories(Map<String, String> p, JSONObject shop) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : StubServer.store().categories) {
            if (shop == null || !shop.getString("uuid").equals(c.getString("shop_id"))) {
                continue;
            }
            JSONObject row = c.clone();
            row.put("num", String.valueOf(dishes(c.getString("uuid")).size()));
            out.add(row);
        }
        return StubServer.ok(out);
    }

    private static List<JSONObject> dishes(String categoryId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : StubServer.store().dishes) {
            if (d.getString("category_id").equals(categoryId)) {
                out.add(d);
            }
        }
        return out;
    }

    private static StubServer.Reply shelf(Map<String, String> p, JSONObject shop) {
        JSONObject d = StubServer.find(StubServer.store().dishes, "uuid", p.get("goods_id"));
        String on = p.get("is_on");
        if (d == null || !("0".equals(on) || "1".equals(on))) {
            return StubServer.fail(1, d == null ? "菜品不存在" : "菜品状态错误");
        }
        d.put("is_on", on);
        return StubServer.ok(new JSONObject());
    }

    /** One plain image for every stored dish's small_img, whatever its "@WwHh" size suffix. */
    private static byte[] image() throws java.io.IOException {
        BufferedImage img = new BufferedImage(150, 120, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, new Color(230, 120, 40).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
