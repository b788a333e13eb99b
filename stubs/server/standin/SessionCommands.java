package standin;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in payment server's session commands (part of PayServer): init (17), begin session (1), user auth (0x0204)
 * and end session (0x0205).
 *
 * Init registers the client's new signing key (its modulus; exponent 0x10001) under a registration id, answered as
 * initData; the client quotes that id as the tokenId of its begin-session request, which PayServer checks against
 * the registered key. Begin session opens a session for the account the client logged in with (userName; the
 * registered terminal id when none) and answers its token and its random key. User auth answers the session's
 * account, its balance (PayServer.setBalance, 0 unless a test set it) and activeFlag 1 when the client gave a user
 * name. End session forgets the session's account, so later commands on its token are refused.
 * No update is offered unless a test sets initUpdate (with forceInitUpdate) or sessionUpdate.
 * The init reply carries the server's settings (initExtra, a JSON object of names and string values): the plain
 * ones of SETTINGS, among them an Alipay merchant key pair made when the stand-in starts (ALIPAY_KEYS); a test sets
 * others there.
 */
public final class SessionCommands {
    /** Download address offered in the init reply ("" none). */
    public static volatile String initUpdate = "";
    /** Whether the init reply's update must be installed first. */
    public static volatile boolean forceInitUpdate;
    /** Download address of the optional update offered when a session begins ("" none). */
    public static volatile String sessionUpdate = "";

    /** The Alipay merchant key pair: the order string is signed with its private key (RSA, SHA1). */
    public static final KeyPair ALIPAY_KEYS;
    /** The settings the init reply carries; reset() puts back the plain ones. */
    public static final Map<String, String> SETTINGS = new ConcurrentHashMap<String, String>();

    private static final Map<String, String> REGISTERED = new ConcurrentHashMap<String, String>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            ALIPAY_KEYS = generator.generateKeyPair();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        reset();
    }

    private SessionCommands() {
    }

    /** Forgets registrations and offered updates, and puts back the plain settings. */
    public static void reset() {
        REGISTERED.clear();
        initUpdate = "";
        forceInitUpdate = false;
        sessionUpdate = "";
        SETTINGS.clear();
        String[] plain = { "shenzhoufu_pay_szx", "1000#3000#5000#10000", "shenzhoufu_pay_unicom", "2000#3000#5000#10000",
                "shenzhoufu_pay_telecom", "5000#10000", "dianka_num", "2", "dianka_0", "JUNNET#骏网一卡通",
                "dianka_1", "SNDACARD#盛大卡", "ali_partner", "2088000000000001", "ali_seller", "pay@pay-service.example",
                "ali_rsa_private", Base64.getEncoder().encodeToString(ALIPAY_KEYS.getPrivate().getEncoded()),
                "ali_alipay_public", Base64.getEncoder().encodeToString(ALIPAY_KEYS.getPublic().getEncoded()),
                "ali_alipay_callback", "http://pay-service.example:6868/alipay", "bargainor_id", "1900000109",
                "pcpaylink", "payconfig.example:6868/pc", "CpHelpUrl", "http://payconfig.example:6868/help",
                "charge_input_deno_array", "10:30:50:100", "query_pertime_period", "3", "query_max_times", "4" };
        for (int i = 0; i < plain.length; i += 2) {
            SETTINGS.put(plain[i], plain[i + 1]);
        }
    }

    static void init(PayServer.Call call) throws JSONException {
        String modulus = call.request.optString("modulus");
        if (modulus.isEmpty()) {
            call.fail(2, "缺少签名密钥");
            return;
        }
        PayServer.Session registration = PayServer.openSession("");
        registration.modulus = new BigInteger(modulus, 16);
        REGISTERED.put(registration.token, call.request.optString("terminalId"));
        call.reply.put("initData", registration.token).put("initExtra", new JSONObject(SETTINGS)).put("updateInfo", initUpdate)
                .put("forceUpdate", forceInitUpdate ? 1 : 0);
    }

    static void beginSession(PayServer.Call call) throws JSONException {
        String terminal = REGISTERED.get(call.session.token);
        if (terminal == null) {
            call.fail(15, "密钥未登记");
            return;
        }
        String userName = call.request.optString("userName");
        PayServer.Session session = PayServer.openSession(new BigInteger(64, RANDOM).toString(16));
        session.accountId = userName.isEmpty() ? "terminal-" + terminal : userName;
        call.reply.put("tokenId", session.token).put("randomKey", session.randomKey).put("updateInfo", sessionUpdate);
    }

    static void userAuth(PayServer.Call call) throws JSONException {
        if (call.session == null || call.session.accountId == null) {
            call.fail(102, "会话无效");
            return;
        }
        String account = call.session.accountId;
        boolean named = !account.startsWith("terminal-");
        call.reply.put("accountId", account).put("userName", named ? account : "")
                .put("balance", PayServer.balance(account)).put("activeFlag", named ? 1 : 0);
    }

    static void endSession(PayServer.Call call) {
        if (call.session != null) {
            call.session.accountId = null;
        }
    }
}
