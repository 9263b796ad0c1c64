/* Stand-in for the security services beside the backend: the token service (GET token/<idCard>/<appKey>/<imei>
   -> {code, msg: token}), the service bus that forwards service/api/<code>/<token>/<route> to the backend route
   while the token lives and answers code 97 otherwise, and the watermark service (POST create: appkey, idcard,
   name, page -> {errno, errmsg, data: PNG data URL}) that draws the card holder's watermark. */
package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonObject;

final class Esb {
    /** A bus token lives this long after it is issued. */
    static final long TOKEN_LIFETIME = 2 * 60 * 60 * 1000L;
    static final int TOKEN_INVALID = 97;

    private final Map<String, Long> issued = new HashMap<>();

    /** A new token for route token/<idCard>/<appKey>/<imei>; refused for an unknown card or a missing part. */
    synchronized JsonObject token(Store store, String route) {
        String[] p = route.split("/", -1);
        if (p.length != 4 || p[2].isEmpty() || p[3].isEmpty()) throw new Store.Fail("需要 token/身份证号/appKey/IMEI");
        if (store.byCard(p[1]) == null) throw new Store.Fail("未登记的身份证号 " + p[1]);
        String token = UUID.randomUUID().toString().replace("-", "");
        issued.put(token, System.currentTimeMillis());
        return reply("code", 200, "msg", token);
    }

    synchronized boolean live(String token) {
        Long at = issued.get(token);
        return at != null && System.currentTimeMillis() - at < TOKEN_LIFETIME;
    }

    static JsonObject expired() {
        return reply("code", TOKEN_INVALID, "msg", "token 已失效");
    }

    /** The watermark of the card holder: name, the card's last four digits and the page, drawn on a PNG. */
    static JsonObject watermark(Store store, String idCard, String page) {
        JsonObject user = store.byCard(idCard == null ? "" : idCard);
        if (user == null) return reply("errno", 1, "errmsg", "未登记的身份证号 " + idCard);
        String[] lines = {Store.str(user, "name") + " " + idCard.substring(Math.max(idCard.length() - 4, 0)),
                page == null ? "" : page};
        Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 14);
        FontMetrics fm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(font);
        int width = 0;
        for (String line : lines) width = Math.max(width, fm.stringWidth(line));
        BufferedImage img = new BufferedImage(width + 40, fm.getHeight() * lines.length + 40, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setFont(font);
        g.setColor(new Color(0xD1, 0xCF, 0xCF, 0xA0));
        for (int i = 0; i < lines.length; i++) g.drawString(lines[i], 20, 20 + fm.getAscent() + i * fm.getHeight());
        g.dispose();
        JsonObject o = reply("errno", 0, "errmsg", "");
        o.addProperty("data", "data:image/png;base64," + Base64.getEncoder().encodeToString(Store.png(img)));
        return o;
    }

    private static JsonObject reply(String codeName, int code, String msgName, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty(codeName, code);
        o.addProperty(msgName, msg);
        return o;
    }
}
