package standin;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the payment server (pay-service.example:6868); its config host is ConfigServer, its reports Reports.
 *
 * It mirrors the app's protocol classes (com.fentenix.pay.mobile.protocol): a POST to /passport, /account or
 * /charge carries one JSON object with commandId, seqNo, tokenId and the request's own fields. Its Body-Sign header
 * is MD5(key + body + key) in hex, key being the session's random key ("" without a session); for command 17 the
 * key is a fixed 24-letter salt; for command 0x0301 it is DES(MD5(body)) under the request's transId; for command 1
 * it is the RSA-style signature of MD5(body) under the key pair whose modulus the session holds (exponent 0x10001).
 * The reply is one JSON object with commandId (request's | 0x8000), seqNo, retCode, errorMessage and the reply's
 * own fields, signed in its Body-Sign header as MD5(key + reply + key) with the session key of the request.
 *
 * The commands are a table: each handler fills the reply of one command code. Plain and in memory; no account has
 * a balance and no order is paid unless a test's own call sets it.
 */
public final class PayServer implements HttpHandler {
    /** Reply code for a request whose Body-Sign does not match. */
    public static final int BAD_SIGN = 995;
    /** Reply code for a command the server does not know. */
    public static final int UNKNOWN_COMMAND = 999;
    private static final String SALT = "abcdefghijklmnopqrstuvwx";
    private static final BigInteger PUBLIC_EXPONENT = new BigInteger("10001", 16);

    /** The handling of one command: read call.request, fill call.reply (retCode 0 and errorMessage "" preset). */
    public interface Command {
        void handle(Call call) throws Exception;
    }

    /** One request with its reply and the session of its token (null without one). */
    public static final class Call {
        public final String type;
        public final JSONObject request;
        public final JSONObject reply = new JSONObject();
        public final Session session;

        Call(String type, JSONObject request, Session session) {
            this.type = type;
            this.request = request;
            this.session = session;
        }

        /** Ends the call with a refusal. */
        public void fail(int retCode, String message) throws JSONException {
            reply.put("retCode", retCode).put("errorMessage", message);
        }
    }

    /** A session: its token, the random key both sides sign with, the modulus of the client's key pair. */
    public static final class Session {
        public final String token;
        public volatile String randomKey;
        public volatile BigInteger modulus;
        /** The account user auth found for the session; the cashier commands charge it (null before). */
        public volatile String accountId;

        Session(String token, String randomKey) {
            this.token = token;
            this.randomKey = randomKey;
        }
    }

    private static final Map<Integer, Command> COMMANDS = new ConcurrentHashMap<Integer, Command>();
    private static final Map<Integer, Command> DEFAULTS = new ConcurrentHashMap<Integer, Command>();
    private static final Map<String, Session> SESSIONS = new ConcurrentHashMap<String, Session>();
    private static final Map<String, Integer> BALANCES = new ConcurrentHashMap<String, Integer>();
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    /** The announcement for every client ("" none unless a test sets one). */
    public static volatile String affiche = "";
    /** The newest version of the app ("" none unless a test sets one), its download address, 1 when it must be
     * installed, and its size. */
    public static volatile String newVersion = "", versionUrl = "";
    public static volatile int versionMust, versionSize;

    static {
        // One line per command code (see the request classes); the other commands' handlers add theirs here.
        on(0x0206, PayServer::affiche);
        on(0x0207, PayServer::version);
        on(17, SessionCommands::init);
        on(1, SessionCommands::beginSession);
        on(0x0204, SessionCommands::userAuth);
        on(0x0205, SessionCommands::endSession);
        on(0x0401, CashierCommands::pricing);
        on(0x0303, CashierCommands::chargeList);
        on(0x0301, CashierCommands::balancePay);
        on(0x0302, PayOrders::cardOrder);
        on(0x0304, PayOrders::channelOrder);
        on(0x0305, PayOrders::query);
        Reports.register();
        DEFAULTS.putAll(COMMANDS);
    }

    public static void on(int commandId, Command command) {
        COMMANDS.put(commandId, command);
    }

    /** Puts back the server's own handling of a command a test replaced with on(). */
    public static void restore(int commandId) {
        COMMANDS.put(commandId, DEFAULTS.get(commandId));
    }

    /** Opens a session signed with randomKey and returns it (its token is new). */
    public static Session openSession(String randomKey) {
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), randomKey);
        SESSIONS.put(session.token, session);
        return session;
    }

    /** The account's balance in fen: 0 unless a test set it. */
    public static int balance(String accountId) {
        Integer fen = BALANCES.get(String.valueOf(accountId));
        return fen == null ? 0 : fen;
    }

    public static void setBalance(String accountId, int fen) {
        BALANCES.put(String.valueOf(accountId), fen);
    }

    /** Whether a test marked the order paid. */
    public static boolean isPaid(String orderId) {
        return PAID.contains(String.valueOf(orderId));
    }

    public static void markPaid(String orderId) {
        PAID.add(String.valueOf(orderId));
    }

    /** Forgets sessions, balances, paid orders, wares, notices, announcement and version, and puts back the commands
     * tests replaced. */
    public static void reset() {
        COMMANDS.putAll(DEFAULTS);
        affiche = "";
        newVersion = "";
        versionUrl = "";
        versionMust = 0;
        versionSize = 0;
        SESSIONS.clear();
        BALANCES.clear();
        PAID.clear();
        CashierCommands.reset();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String type = exchange.getRequestURI().getPath().replaceFirst("^/", "");
        String body = StandInServer.body(exchange);
        try {
            JSONObject request = new JSONObject(body);
            Session session = SESSIONS.get(request.optString("tokenId"));
            String key = session == null ? "" : session.randomKey;
            Call call = new Call(type, request, session);
            int commandId = request.optInt("commandId");
            call.reply.put("commandId", commandId | 0x8000).put("seqNo", request.optInt("seqNo"))
                    .put("retCode", 0).put("errorMessage", "");
            Command command = COMMANDS.get(commandId);
            if (!signed(commandId, body, exchange.getRequestHeaders().getFirst("Body-Sign"), request, session, key)) {
                call.fail(BAD_SIGN, "请求签名错误");
            } else if (command == null) {
                call.fail(UNKNOWN_COMMAND, "不支持的命令 " + commandId);
            } else {
                command.handle(call);
            }
            String reply = call.reply.toString();
            exchange.getResponseHeaders().set("Body-Sign", md5(key + reply + key));
            StandInServer.reply(exchange, 200, "application/json; charset=utf-8", reply);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            StandInServer.reply(exchange, 400, "text/plain", String.valueOf(e));
        }
    }

    private static boolean signed(int commandId, String body, String sign, JSONObject request, Session session,
            String key) throws Exception {
        if (sign == null) {
            return false;
        }
        switch (commandId) {
            case 17:
                return sign.equalsIgnoreCase(md5(SALT + body + SALT));
            case 0x0301:
                return sign.equalsIgnoreCase(des(md5(body), request.optString("transId")));
            case 1:
                if (session == null || session.modulus == null) {
                    return false;
                }
                byte[] digest = new BigInteger(sign, 16).modPow(PUBLIC_EXPONENT, session.modulus).toByteArray();
                return new String(digest, StandardCharsets.UTF_8).trim().equals(md5(body));
            default:
                return sign.equalsIgnoreCase(md5(key + body + key));
        }
    }

    /** The announcement a test set. */
    private static void affiche(Call call) throws JSONException {
        call.reply.put("affiche", affiche);
    }

    /** The newest version a test set when the client's versionName is older; else the client's own: no download. */
    private static void version(Call call) throws JSONException {
        String current = call.request.optString("versionName");
        if (!newVersion.isEmpty() && older(current, newVersion)) {
            call.reply.put("appVersion", newVersion).put("downloadUrl", versionUrl).put("ifMust", versionMust)
                    .put("apkSize", versionSize);
        } else {
            call.reply.put("appVersion", current).put("downloadUrl", "").put("ifMust", 0).put("apkSize", 0);
        }
    }

    /** Whether version a comes before version b, compared number by number ("1.9" before "1.10"). */
    static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("[0-9]+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("[0-9]+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q;
            }
        }
        return false;
    }

    static String md5(String text) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** DES/ECB/PKCS5 under the key's first 8 bytes (zero-padded), in hex. */
    static String des(String text, String key) throws Exception {
        byte[] keyBytes = new byte[8];
        byte[] given = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(given, 0, keyBytes, 0, Math.min(8, given.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
