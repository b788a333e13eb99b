package standin;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the payment server's report commands (POST /report on pay-service.example, as the app's
 * protocol.request.ReportRequest defines them): statistics events 0x0501, transaction reports 0x0502, terminal
 * hardware and software facts 0x0503/0x0504, app info 0x0505 (the reply carries a new appuseseq) and analytics
 * actions 0x0506. It keeps each report's data, per command, for a test to read.
 */
public final class Reports {
    public static final int EVENTS = 0x0501, TRANS = 0x0502, TERMINAL_HARD = 0x0503, TERMINAL_SOFT = 0x0504,
            APP_INFO = 0x0505, ACTIONS = 0x0506;
    private static final Map<Integer, List<JSONObject>> RECEIVED = new ConcurrentHashMap<Integer, List<JSONObject>>();
    private static final AtomicInteger APP_USE_SEQ = new AtomicInteger();

    private Reports() {
    }

    static void register() {
        for (int code = EVENTS; code <= ACTIONS; code++) {
            PayServer.on(code, Reports::keep);
        }
    }

    private static void keep(PayServer.Call call) throws JSONException {
        int code = call.request.getInt("commandId");
        received(code).add(call.request.getJSONObject("data"));
        if (code == APP_INFO) {
            call.reply.put("appuseseq", String.valueOf(APP_USE_SEQ.incrementAndGet()));
        }
    }

    /** The data of the reports received under a command code, oldest first. */
    public static List<JSONObject> received(int commandId) {
        return RECEIVED.computeIfAbsent(commandId, code -> new CopyOnWriteArrayList<JSONObject>());
    }

    /** Waits up to five seconds for count reports under a command code (the app sends them in the background). */
    public static List<JSONObject> await(int commandId, int count) throws InterruptedException {
        for (int i = 0; i < 100 && received(commandId).size() < count; i++) {
            Thread.sleep(50);
        }
        return received(commandId);
    }

    /** Forgets the reports and starts appuseseq again from 1. */
    public static void reset() {
        RECEIVED.clear();
        APP_USE_SEQ.set(0);
    }
}
