package standin;

import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

/**
 * Stand-in for the account (sign-in) server at http://account.example: form POSTs, the command in
 * the query's c=, JSON replies with error_code empty on success or a code from the client's
 * getMsg table. Users, tokens and verification codes live in memory; no SMS goes out: a test reads
 * the code "sent" to a mobile with sentCode().
 */
public final class AccountServer implements HttpHandler {
    private static final Map<String, String[]> USERS = new HashMap<String, String[]>(); // name -> {pwd, mobile}
    private static final Map<String, String> TOKENS = new HashMap<String, String>(); // token -> name
    private static final Map<String, String> CODES = new HashMap<String, String>(); // mobile -> code
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The last verification code sent to this mobile and not yet used, or null. */
    public static synchronized String sentCode(String mobile) {
        return CODES.get(mobile);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = parse(StandInServer.body(exchange));
        form.putAll(parse(exchange.getRequestURI().getRawQuery()));
        JSONObject reply = new JSONObject();
        String error;
        try {
            synchronized (AccountServer.class) {
                error = answer(exchange.getRequestURI().getPath() + "?c=" + form.get("c"), form, reply);
            }
            reply.put("error_code", error == null ? "" : error);
            reply.put("error_msg", error == null ? "" : "error " + error);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        StandInServer.reply(exchange, 200, "application/json; charset=UTF-8", reply.toString());
    }

    /** Carries out one command; returns null on success, else the error code. */
    private static String answer(String command, Map<String, String> form, JSONObject reply) throws JSONException {
        String name = value(form, "userName");
        String mobile = value(form, "mobile");
        String[] user = USERS.get(name);
        String tokenUser = TOKENS.get(value(form, "accessToken"));
        if ("/phone_client_reg.xhtml?c=userRegister".equals(command)) {
            String pwd = value(form, "userPwd");
            if (!name.matches("[A-Za-z0-9_]{2,32}")) {
                return "107";
            }
            if (user != null) {
                return "106";
            }
            if (!legalPwd(pwd) || !pwd.equals(value(form, "userConfirmPwd"))) {
                return "108";
            }
            USERS.put(name, new String[] {pwd, ""});
            reply.put("userName", name);
        } else if ("/phone_client_login.xhtml?c=clientUserLogin".equals(command)) {
            if ("1".equals(value(form, "isPhone"))) {
                name = byMobile(name);
                user = USERS.get(name);
            }
            if (user == null) {
                return "10";
            }
            if (!user[0].equals(value(form, "userPwd"))) {
                return "9";
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            TOKENS.put(token, name);
            userReply(reply, name, token);
        } else if ("/phone_client_login.xhtml?c=refreshUserStatus".equals(command)) {
            if (tokenUser == null) {
                return "5";
            }
            userReply(reply, tokenUser, value(form, "accessToken"));
        } else if (command.startsWith("/bind_phone_verification.xhtml?c=")) {
            if (tokenUser == null) {
                return "5";
            }
            if (USERS.get(tokenUser)[1].length() > 0) {
                return "119";
            }
            if (byMobile(mobile) != null) {
                return "116";
            }
            if (command.endsWith("=sendVcodeToPhone")) {
                if (!mobile.matches("1[0-9]{10}")) {
                    return "113";
                }
                sendCode(mobile);
            } else if (command.endsWith("=checkPhoneVcode")) {
                if (!useCode(mobile, value(form, "vcode"))) {
                    return "22";
                }
                USERS.get(tokenUser)[1] = mobile;
            } else {
                return "2";
            }
        } else if ("/phone_client_user_info.xhtml?c=getUserInfoByUserName".equals(command)) {
            if (user == null) {
                return "10";
            }
            reply.put("userName", name);
            reply.put("mobile", user[1]);
        } else if ("/phone_client_user_info.xhtml?c=retrieveUserPwd".equals(command)) {
            if (user == null) {
                return "10";
            }
            if (user[1].length() == 0) {
                return "21";
            }
            sendCode(user[1]);
        } else if ("/phone_client_user_info.xhtml?c=confirmSetUserPwd".equals(command)) {
            if (user == null) {
                return "10";
            }
            if (user[1].length() == 0) {
                return "21";
            }
            String pwd = value(form, "newPwd");
            if (!legalPwd(pwd)) {
                return "108";
            }
            if (!useCode(user[1], value(form, "vcode"))) {
                return "22";
            }
            user[0] = pwd;
        } else {
            return "2";
        }
        return null;
    }

    private static void userReply(JSONObject reply, String name, String token) throws JSONException {
        reply.put("userName", name);
        reply.put("accessToken", token);
        reply.put("mobile", USERS.get(name)[1]);
    }

    private static boolean legalPwd(String pwd) {
        return pwd.length() >= 2 && pwd.length() <= 32;
    }

    private static String byMobile(String mobile) {
        for (Map.Entry<String, String[]> user : USERS.entrySet()) {
            if (mobile.length() > 0 && mobile.equals(user.getValue()[1])) {
                return user.getKey();
            }
        }
        return null;
    }

    private static void sendCode(String mobile) {
        CODES.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    private static boolean useCode(String mobile, String code) {
        if (code.length() == 0 || !code.equals(CODES.get(mobile))) {
            return false;
        }
        CODES.remove(mobile);
        return true;
    }

    private static String value(Map<String, String> form, String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    private static Map<String, String> parse(String text) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        if (text == null) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
