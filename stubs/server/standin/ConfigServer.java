package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the payment SDK's config host (payconfig.example:6868), which PayActivity.getResourcesFile asks
 * for a newer resource package: GET /qryConfig/payment/notifyCallBackUrl with the client's config version
 * (outdefversion, channelversion or innerversion). A client on the current version gets 204; any other gets 200
 * and a zip holding ipay_config.properties with the current Version. It also serves the plain pages that the
 * init settings (SessionCommands.SETTINGS) name: the help page (/help) and the PC-pay page (/pc).
 */
public final class ConfigServer implements HttpHandler {
    private static volatile String version = "1";

    /** The version the server hands out ("1" unless a test sets another). */
    public static void setVersion(String current) {
        version = current;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        if (uri.getPath().equals("/help") || uri.getPath().equals("/pc")) {
            String title = uri.getPath().equals("/help") ? "用户帮助" : "通过电脑支付";
            StandInServer.reply(exchange, 200, "text/html; charset=utf-8", "<html><body><h1>" + title + "</h1></body></html>");
            return;
        }
        if (!uri.getPath().equals("/qryConfig/payment/notifyCallBackUrl")) {
            StandInServer.reply(exchange, 404, "text/plain", "no such path");
            return;
        }
        String query = "&" + uri.getRawQuery() + "&";
        String current = version;
        if (query.contains("&outdefversion=" + current + "&") || query.contains("&channelversion=" + current + "&")
                || query.contains("&innerversion=" + current + "&")) {
            StandInServer.reply(exchange, 204, "application/zip", new byte[0]);
            return;
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(zip);
        out.putNextEntry(new ZipEntry("ipay_config.properties"));
        out.write(("Version=" + current + "\n").getBytes(StandardCharsets.ISO_8859_1));
        out.closeEntry();
        out.close();
        StandInServer.reply(exchange, 200, "application/zip", zip.toByteArray());
    }
}
