package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in payment server's order commands (part of PayServer): card orders (0x0302), third-party
 * channel orders (0x0304) and the charge/payment result query (0x0305). Orders are kept in memory
 * and stay unpaid unless a test marks them paid (PayServer.markPaid); the query answers the
 * order's state and the balance of its account (PayServer.setBalance, 0 unless a test set it).
 */
public final class PayOrders {
    private static final AtomicInteger NEXT = new AtomicInteger(1);
    private static final Map<String, JSONObject> ORDERS = new ConcurrentHashMap<String, JSONObject>();
    private static volatile String last;

    private PayOrders() {
    }

    /** The id of the order created last (null before any). */
    public static String lastOrderId() {
        return last;
    }

    /** Card order (payShenzhoufu): a new order id; the card is checked when the order is paid. */
    static void cardOrder(PayServer.Call call) throws JSONException {
        call.reply.put("orderId", create(call)).put("resultCode", 0);
    }

    /** Channel order (payHandling): a new order with the token the client hands to the channel. */
    static void channelOrder(PayServer.Call call) throws JSONException {
        String orderId = create(call);
        call.reply.put("orderId", orderId).put("transId", orderId).put("token", "TN" + orderId)
                .put("resultCode", 0);
    }

    /** Result query: 1 paid/charged, 0 still pending; an unknown order is a failure (2). */
    static void query(PayServer.Call call) throws JSONException {
        JSONObject order = ORDERS.get(call.request.optString("orderId"));
        int state;
        if (order == null) {
            state = 2;
            call.reply.put("errorMessage", "订单不存在");
        } else {
            state = PayServer.isPaid(order.getString("orderId")) ? 1 : 0;
            call.reply.put("balance", PayServer.balance(order.getString("accountId")));
        }
        call.reply.put("orderId", call.request.optString("orderId")).put("status", state).put("resultCode", state);
    }

    /** A new order, filed under the account it names or else the session's own account. */
    private static String create(PayServer.Call call) throws JSONException {
        JSONObject request = call.request;
        String orderId = String.format("%d%06d", request.optInt("payType"), NEXT.getAndIncrement());
        String own = call.session == null || call.session.accountId == null ? "" : call.session.accountId;
        String account = request.optString("accountId", request.optString("userId", own));
        ORDERS.put(orderId, new JSONObject(request.toString()).put("orderId", orderId).put("accountId", account));
        last = orderId;
        return orderId;
    }
}
