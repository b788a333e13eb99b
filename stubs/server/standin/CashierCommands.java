package standin;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment server's cashier commands (part of PayServer): pricing (0x0401), the recharge list
 * (0x0303) and paying from the account balance (0x0301).
 *
 * Pricing answers the ware's fee, every pay type the client handles (the balance, 7, among them) at the plain rate
 * 100 unless a test set another in RATES, the notices a test added, the account of the session
 * (PayServer.Session.accountId, set by user auth) and the app's result-signing key pair DES-encrypted under the
 * session key (private exponent in respKey, modulus in modKey; the public exponent is 0x10001, as DesProxy uses). A ware costs the price the game sends, or what a test set with
 * ware(id), 100 fen otherwise; a ware a test gives a feeType other than 0 is answered as already paid (no payUrl),
 * with its useCount and endTime. The balance pay takes the fee that pricing gave its transaction (the price times the
 * quantity at the balance's rate) from the account's balance when it covers it (status 0), else refuses with 106 and
 * status 1 (a transaction pricing never gave: 108);
 * nobody has a balance unless a test sets one with PayServer.setBalance.
 * Pricing also answers syncRespFlag 1: the client confirms each channel's result by polling the order (PayOrders),
 * which stays unpaid unless a test marks it paid.
 */
public final class CashierCommands {
    /** The plain rate of a pay type: the price as it is. */
    static final int RATE = 100;
    private static final BigInteger PUBLIC_EXPONENT = new BigInteger("10001", 16);
    private static final int[] PAY_TYPES = { 7, 1, 9, 26, 115, 16, 2, 8 };
    private static final int[] CHARGE_TYPES = { 1, 9, 26, 115, 16, 2, 8 };

    /** A ware of the store; fields a test may change. */
    public static final class Ware {
        public String name;
        public int price = 100;
        /** 0: paid each time; else the fee type of an order already paid (5 bought out, 6 a count...). */
        public int feeType;
        public int useCount;
        /** yyyyMMddHHmmss */
        public String endTime = "";
    }

    /** Rate of a pay type other than the plain 100 (above 100: a surcharge), as a test sets it. */
    public static final Map<Integer, Integer> RATES = new ConcurrentHashMap<Integer, Integer>();
    /** Notices shown on the cashier; none unless a test adds some. */
    public static final List<String> NOTICES = new CopyOnWriteArrayList<String>();
    private static final Map<Integer, Ware> WARES = new ConcurrentHashMap<Integer, Ware>();
    private static final Map<String, BigInteger[]> APP_KEYS = new ConcurrentHashMap<String, BigInteger[]>();
    /** The fee that pricing gave each transaction for the balance pay type. */
    private static final Map<String, Integer> FEES = new ConcurrentHashMap<String, Integer>();
    private static final AtomicInteger TRANS = new AtomicInteger();

    private CashierCommands() {
    }

    /** The ware of this id, made on first use. */
    public static Ware ware(int waresId) {
        Ware ware = WARES.get(waresId);
        if (ware == null) {
            ware = new Ware();
            ware.name = "商品" + waresId;
            WARES.put(waresId, ware);
        }
        return ware;
    }

    /** The app's result-signing keys {private exponent, modulus}, made on first use. */
    public static BigInteger[] appKeys(String appId) {
        BigInteger[] keys = APP_KEYS.get(String.valueOf(appId));
        if (keys == null) {
            SecureRandom random = new SecureRandom();
            BigInteger p, q, phi;
            do {
                p = BigInteger.probablePrime(512, random);
                q = BigInteger.probablePrime(512, random);
                phi = p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE));
            } while (!phi.gcd(PUBLIC_EXPONENT).equals(BigInteger.ONE));
            keys = new BigInteger[] { PUBLIC_EXPONENT.modInverse(phi), p.multiply(q) };
            APP_KEYS.put(String.valueOf(appId), keys);
        }
        return keys;
    }

    /** Forgets wares, rates, notices and transactions. */
    public static void reset() {
        WARES.clear();
        FEES.clear();
        RATES.clear();
        NOTICES.clear();
    }

    private static String account(PayServer.Call call) throws JSONException {
        if (call.session == null || call.session.accountId == null) {
            call.fail(102, "会话无效");
            return null;
        }
        return call.session.accountId;
    }

    static void pricing(PayServer.Call call) throws Exception {
        String account = account(call);
        if (account == null) {
            return;
        }
        JSONObject request = call.request;
        String appId = request.optString("appId");
        int waresId = request.optInt("waresId");
        Ware ware = ware(waresId);
        int price = request.optInt("price") > 0 ? request.optInt("price") : ware.price;
        String transId = "T" + System.currentTimeMillis() + TRANS.incrementAndGet();
        FEES.put(transId, charged(price * request.optInt("quantity"), RATES.getOrDefault(7, RATE)));
        JSONObject fee = new JSONObject().put("feeId", "F" + waresId).put("bindId", "B" + waresId)
                .put("feeName", "按次计费").put("feeCode", String.valueOf(waresId)).put("price", price)
                .put("priceMode", 0).put("feePrice", price);
        JSONArray payTypes = new JSONArray();
        for (int i = 0; i < PAY_TYPES.length; i++) {
            payTypes.put(new JSONObject().put("type", PAY_TYPES[i]).put("name", typeName(PAY_TYPES[i]))
                    .put("chargeRate", RATES.getOrDefault(PAY_TYPES[i], RATE)).put("order", i + 1));
        }
        JSONArray notices = new JSONArray();
        for (String notice : NOTICES) {
            notices.put(new JSONObject().put("content", notice));
        }
        BigInteger[] keys = appKeys(appId);
        String key = call.session.randomKey;
        call.reply.put("payUrl", ware.feeType == 0 ? "http://pay-service.example:6868/charge?transId=" + transId : "")
                .put("feeType", ware.feeType).put("useCount", ware.useCount).put("endTime", ware.endTime)
                .put("syncRespFlag", 1)
                .put("feeList", new JSONArray().put(fee)).put("transId", transId).put("payTypes", payTypes)
                .put("payTypeShowMap", new JSONObject()).put("notices", notices)
                .put("appName", "应用" + appId).put("waresName", ware.name).put("subject", ware.name)
                .put("body", ware.name).put("accountId", account).put("creditAccountId", account)
                .put("respKey", PayServer.des(keys[0].toString(16), key))
                .put("modKey", PayServer.des(keys[1].toString(16), key));
    }

    static void chargeList(PayServer.Call call) throws Exception {
        if (account(call) == null) {
            return;
        }
        JSONArray list = new JSONArray();
        for (int type : CHARGE_TYPES) {
            list.put(new JSONObject().put("id", type).put("name", typeName(type)).put("price", "0").put("remark", ""));
        }
        call.reply.put("chargeList", list);
    }

    static void balancePay(PayServer.Call call) throws Exception {
        String account = account(call);
        if (account == null) {
            return;
        }
        Integer price = FEES.get(call.request.optString("transId"));
        if (price == null) {
            call.fail(108, "交易不存在");
            return;
        }
        int balance = PayServer.balance(account);
        if (balance >= price) {
            PayServer.setBalance(account, balance - price);
            PayServer.markPaid(call.request.optString("transId"));
            call.reply.put("status", 0).put("balance", balance - price);
        } else {
            call.fail(106, "余额不足");
            call.reply.put("status", 1).put("balance", balance);
        }
    }

    /** What the client pays for amount at rate, as PayActivity.getFinalPricePay reckons it: 1 fen at least. */
    private static int charged(int amount, int rate) {
        if (rate > RATE) {
            return Math.max(amount, 1) + Math.max(amount * (rate - RATE) / 100, 1);
        }
        return Math.max(amount * rate / 100, 1);
    }

    private static String typeName(int type) {
        switch (type) {
            case 7: return "应用豆";
            case 1: return "支付宝";
            case 9: return "财付通";
            case 26: return "银行卡";
            case 115: return "微信支付";
            case 16: return "信用卡";
            case 2: return "手机充值卡";
            default: return "游戏点卡";
        }
    }
}
