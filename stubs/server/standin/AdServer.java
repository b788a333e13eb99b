package standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the ad server (adserver.example). POST /adx/sdk takes the SDK's JSON params and
 * answers, for a known position, an HTML creative of the asked size ({"code":1000,"html":...})
 * or, when the request carries a count, that many native ads ({"code":1000,"ads":[...]}); an
 * unknown position gets {"code":2001}. A request with "test":true gets a creative marked 测试广告.
 * GET /track records an impression hit; GET /landing is the ads' landing page.
 */
public final class AdServer implements HttpHandler {
    static final String HOST = "http://adserver.example";
    private static final Set<String> POSITIONS = new HashSet<String>(
            Arrays.asList("jd-instl-1", "jd-banner-1", "jd-banner-2", "jd-native-1"));
    private static final List<String> TRACKS = new ArrayList<String>();

    /** Adds or removes a position the server serves. */
    public static synchronized void setKnown(String posId, boolean known) {
        if (known) {
            POSITIONS.add(posId);
        } else {
            POSITIONS.remove(posId);
        }
    }

    /** The impression hits received so far (path and query). */
    public static synchronized List<String> tracks() {
        return new ArrayList<String>(TRACKS);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals("/adx/sdk")) {
            String reply;
            try {
                reply = ad(new JSONObject(StandInServer.body(exchange)));
            } catch (JSONException e) {
                reply = "{\"code\":2000,\"msg\":\"bad request\"}";
            }
            StandInServer.reply(exchange, 200, "application/json", reply);
        } else if (path.equals("/track")) {
            synchronized (AdServer.class) {
                TRACKS.add(path + "?" + query);
            }
            StandInServer.reply(exchange, 204, "text/plain", "");
        } else if (path.equals("/landing")) {
            StandInServer.reply(exchange, 200, "text/html; charset=UTF-8",
                    "<html><head><title>落地页</title></head><body>落地页 " + query + "</body></html>");
        } else {
            StandInServer.reply(exchange, 404, "text/plain", "no " + path);
        }
    }

    private static String ad(JSONObject request) throws JSONException {
        String pos = request.optString("posId");
        synchronized (AdServer.class) {
            if (!POSITIONS.contains(pos)) {
                return new JSONObject().put("code", 2001).put("msg", "unknown position " + pos).toString();
            }
        }
        JSONObject reply = new JSONObject().put("code", 1000);
        if (request.has("count")) {
            JSONArray ads = new JSONArray();
            for (int i = 1; i <= request.getInt("count"); i++) {
                String adQuery = "pos=" + pos + "&id=" + i;
                ads.put(new JSONObject().put("id", i).put("title", "广告 " + i).put("desc", pos)
                        .put("url", HOST + "/landing?" + adQuery)
                        .put("imgUrl", HOST + "/img?" + adQuery + "&size=" + request.optString("width"))
                        .put("trackUrl", HOST + "/track?" + adQuery));
            }
            return reply.put("ads", ads).toString();
        }
        String size = request.optString("width") + "x" + request.optString("height");
        return reply.put("html", "<html><body style=\"margin:0\"><a href=\"" + HOST + "/landing?pos=" + pos
                + "\"><div style=\"background:#3366cc;color:#fff\">" + (request.optBoolean("test") ? "测试广告 " : "广告 ")
                + pos + " " + size
                + "</div></a></body></html>").toString();
    }
}
