/*
 * Answers the SDK's platform requests from state held in memory. The constructor fills twelve
 * servers and three items and registers each path with its key and its ordered signed fields;
 * start then opens the port. handle finds the route by path, decodes the form body, joins the
 * listed fields' values in order (a missing field adds "null"), appends the key and compares the
 * MD5 with the signature field, skipping this when the key is null. Endpoints that need a login
 * find the account by session id and token joined with a space, a key only login stores.
 */
package com.gd.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gd.platform.pay.gp.IabHelper;
import com.gd.platform.util.GDConfig;
import com.gd.platform.util.MD5;
import com.gd.sdk.util.GDConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GD platform servers (a game's sign-in, data and pay servers), for the tests and
 * the example: a plain HTTP server on 127.0.0.1 and a free port. Each endpoint takes the form
 * fields the SDK posts, refuses a request whose signature does not match its fields, and answers
 * {"code":..,"message":..,...} (1000 is success) computed from the request and from what the
 * server keeps: users made from the machine or third-party id, the sessions it issued, a table of
 * twelve game servers, the bindings, the questions to customer service and the event log.
 */
public class GDStandInServer {
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";
    private static final String CODE_KEY = "SIGN_KEY_PLACEHOLDER";
    private static final String NO_SESSION = "Your session has expired, please log in again.";
    private static final String[] QUESTION_TYPES = {"Account", "Payment", "Bug", "Other"};

    /** One endpoint: the request's form fields in, the answer's fields out. */
    interface Endpoint {
        JSONObject answer(Map<String, String> p);
    }

    /** An endpoint with the fields, in order, and the key its signature is made of. */
    private static class Route {
        final String key;
        final String[] signed;
        final Endpoint endpoint;

        Route(String key, String signed, Endpoint endpoint) {
            this.key = key;
            this.signed = signed.split(" ");
            this.endpoint = endpoint;
        }
    }

    /** A platform user: a guest of one machine, or the user of one third-party account. */
    private class Account {
        final String userid;
        final String showname;
        final String showid;
        final String randomPwd = String.format("%06d", random.nextInt(1000000));
        final List<JSONObject> bound = new ArrayList<JSONObject>();
        final List<String> nearest = new ArrayList<String>();

        Account(String sitecode, String id) {
            userid = "" + Long.parseLong(MD5.getMD5(sitecode + ":" + id).substring(0, 8), 16);
            showid = "G" + userid;
            showname = sitecode + "_" + userid;
        }
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<String, Route>();
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    private final Map<String, String> giftCodes = new HashMap<String, String>();
    private final Map<String, Account> boundNames = new HashMap<String, Account>();
    private final Map<String, String> boundPasswords = new HashMap<String, String>();
    private final List<JSONObject> questions = new ArrayList<JSONObject>();
    private final List<JSONObject> servers = new ArrayList<JSONObject>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<JSONObject>();
    private final List<JSONObject> items = new ArrayList<JSONObject>();
    private final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();

    private GDStandInServer() throws IOException {
        for (int i = 1; i <= 12; i++) {
            JSONObject server = new JSONObject(true).fluentPut("servercode", "s" + i).fluentPut("serverName", "Server " + i)
                    .fluentPut("address", "127.0.0.1").fluentPut("port", "" + (9000 + i)).fluentPut("status", i == 7 ? 2 : 1);
            if (i == 7) {
                server.put("repairNoticeContext", "Server 7 is under maintenance until 12:00 UTC.");
            }
            servers.add(server);
        }
        for (int point : new int[] {60, 300, 980}) {
            items.add(new JSONObject(true).fluentPut("gameItemId", "gold" + point).fluentPut("productId", "gp.gold" + point)
                    .fluentPut("itemName", point + " Gold").fluentPut("point", point));
        }
        // sign-in
        on("/user/tourLogin", SIGN_KEY, "machineid gamecode sitecode comefrom timestamp",
                p -> login(account("gd", p.get("machineid")), "2", true));
        on("/user/tpLogin", SIGN_KEY, "thirdid gamecode sitecode comefrom machineid timestamp",
                p -> login(account(p.get("sitecode"), p.get("thirdid")), "fb".equals(p.get("sitecode")) ? "1" : "5", false));
        on("/user/forgotNEmailBind", CODE_KEY, "showid machineid gamecode sitecode email randPwd timestamp",
                p -> bind(p, 3, p.get("email")));
        // login again: free login on a session issued before, member login of a bound account
        on("/user/freeLogin", SIGN_KEY, "sessionid userid gamecode comefrom timestamp", this::freeLogin);
        on("/user/phEmailLogin", SIGN_KEY, "username gamecode sitecode comefrom machineid timestamp", this::memberLogin);
        // customer service
        on("/enum/getCustomerType", GDConfig.LOGIN_KEY, "gamecode language timestamp", p -> questionTypes());
        on("/gameQuestion/question/save", GDConfig.LOGIN_KEY, "machineid gamecode type timestamp", this::saveQuestion);
        // data
        String session = "sessionid token gamecode platform comefrom language version timestamp";
        on("/server/get/server/list", GDConfig.LOGIN_KEY, session, this::serverList);
        on("/server/setNearestServer", GDConfig.LOGIN_KEY, session, this::setNearestServer);
        on("/server/get/appoint/server", GDConfig.LOGIN_KEY, session, this::appointServer);
        on("/server/check", GDConfig.LOGIN_KEY, "sessionid token gamecode servercode timestamp", this::checkServer);
        on("/mobile/get/config", GDConfig.LOGIN_KEY, "gamecode platform version timestamp",
                p -> ok("Config.").fluentPut("data", new JSONObject(true).fluentPut("gamecode", p.get("gamecode"))
                        .fluentPut("useOurServerList", true)));
        // activity
        on("/active/getGamePackageNum", GDConfig.LOGIN_KEY, "sessionid token gamecode servercode roleid id timestamp",
                this::giftCode);
        // pay: the item list, the GD order, and the checks of a Google Play purchase with or without its order
        String pay = "sessionid token gamecode servercode ";
        on("/item/get/itemList", GDConfig.LOGIN_KEY, pay + "roleid timestamp", this::itemList);
        on("/google/order", GDConfig.LOGIN_KEY, pay + "roleid itemid timestamp", this::order);
        on("/google/pay", GDConfig.LOGIN_KEY, pay + "gdOrderid type purchaseData dataSignature timestamp", this::pay);
        on("/google/pay4miss", GDConfig.LOGIN_KEY,
                pay + "roleid itemid purchaseState purchaseData dataSignature timestamp", this::payForMiss);
        // event log
        on("/log/db", GDConfig.LOGIN_KEY, "timestamp", this::logEvents);
        // the game's own auth URL: the game posts the GD session unsigned
        on("/game/auth", null, "", this::gameAuth);

        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    public static GDStandInServer start() {
        try {
            GDStandInServer server = new GDStandInServer();
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Points every base host of the SDK's gd_url_type 2 group here; GDUtil.setUrlType then builds the URLs. */
    public void pointSdkHere() {
        GDConfig.GD_XMUSER_EFUNFUN = url();
        GDConfig.GD_XMDATA_EFUNFUN = url();
        GDConfig.GD_XMCUSTOMER_EFUNFUN = url();
        GDConfig.GD_XMACTIVITY_EFUNFUN = url();
        GDConfig.GD_XMPAY_EFUNFUN = url();
        GDConfig.GD_XMERRORLOG_EFUNFUN = url();
        GDConfig.GD_XMLOG_EFUNFUN = url();
        GDConfig.GD_XMADV_EFUNFUN = url();
        GDConstants.GD_CONFIG_INFO = url() + "/mobile/get/config";
    }

    public void stop() {
        http.stop(0);
    }

    /** The events /log/db received, oldest first. */
    public List<JSONObject> events() {
        return events;
    }

    /** The questions /gameQuestion/question/save kept, oldest first. */
    public List<JSONObject> questions() {
        return questions;
    }

    private void on(String path, String key, String signed, Endpoint endpoint) {
        routes.put(path, new Route(key, signed, endpoint));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Route route = routes.get(exchange.getRequestURI().getPath());
        byte[] body = new byte[0];
        int status = 404;
        if (route != null) {
            Map<String, String> p = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            StringBuilder signed = new StringBuilder();
            for (String field : route.signed) {
                signed.append(p.get(field));
            }
            JSONObject answer = route.key == null || MD5.getMD5(signed + route.key).equals(p.get("signature"))
                    ? route.endpoint.answer(p) : fail(1001, "Signature does not match.");
            body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static JSONObject ok(String message) {
        return new JSONObject(true).fluentPut("code", 1000).fluentPut("message", message);
    }

    private static JSONObject fail(int code, String message) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("message", message);
    }

    private Account account(String sitecode, String id) {
        Account account = accounts.get(sitecode + ":" + id);
        if (account == null) {
            account = new Account(sitecode, id);
            accounts.put(sitecode + ":" + id, account);
        }
        return account;
    }

    /** Issues a new session and token to the account. */
    private JSONObject login(Account account, String currentType, boolean guest) {
        String sessionid = UUID.randomUUID().toString().replace("-", "");
        String token = MD5.getMD5(sessionid + account.userid + random.nextLong());
        sessions.put(sessionid + " " + token, account);
        JSONObject answer = ok("Login successful.").fluentPut("userid", account.userid).fluentPut("showname", account.showname)
                .fluentPut("sessionid", sessionid).fluentPut("token", token).fluentPut("currentType", currentType)
                .fluentPut("data", account.bound);
        if (guest) {
            answer.fluentPut("showid", account.showid).fluentPut("randomPwd", account.randomPwd);
        }
        return answer;
    }

    /** Binds an email (type 3) to the guest its shown id and password name. */
    private JSONObject bind(Map<String, String> p, int type, String name) {
        Account guest = null;
        for (Account account : accounts.values()) {
            if (account.showid.equals(p.get("showid")) && account.randomPwd.equals(p.get("randPwd"))) {
                guest = account;
            }
        }
        if (guest == null) {
            return fail(1002, "No guest account has this id and password.");
        }
        Account owner = boundNames.get(name);
        if (owner != null && owner != guest) {
            return fail(2009, name + " is already bound to another account.");
        }
        for (JSONObject old : new ArrayList<JSONObject>(guest.bound)) {
            if (old.getIntValue("type") == type) {
                guest.bound.remove(old);
                boundNames.remove(old.getString("username"));
            }
        }
        guest.bound.add(new JSONObject(true).fluentPut("type", type).fluentPut("username", name));
        boundNames.put(name, guest);
        boundPasswords.put(name, p.get("password"));
        return ok(name + " is bound to " + guest.showid + ".");
    }

    private JSONObject server(String servercode, String gamecode) {
        for (JSONObject server : servers) {
            if (server.getString("servercode").equals(servercode)) {
                return new JSONObject(true).fluentPut("gamecode", gamecode).fluentPutAll(server);
            }
        }
        return null;
    }

    private JSONObject serverList(Map<String, String> p) {
        Account account = sessions.get(p.get("sessionid") + " " + p.get("token"));
        if (account == null) {
            return fail(1001, NO_SESSION);
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject server : servers) {
            list.add(server(server.getString("servercode"), p.get("gamecode")));
        }
        List<JSONObject> nearest = new ArrayList<JSONObject>();
        for (String servercode : account.nearest) {
            nearest.add(server(servercode, p.get("gamecode")));
        }
        return ok("Server list.").fluentPut("data",
                new JSONObject(true).fluentPut("serverList", list).fluentPut("nearestServerList", nearest));
    }

    private JSONObject setNearestServer(Map<String, String> p) {
        Account account = sessions.get(p.get("sessionid") + " " + p.get("token"));
        if (account == null) {
            return fail(1001, NO_SESSION);
        }
        String servercode = p.get("servercode");
        if (server(servercode, null) == null) {
            return fail(1002, "No server " + servercode + ".");
        }
        account.nearest.remove(servercode);
        account.nearest.add(0, servercode);
        return ok("Saved.");
    }

    /** The server the user last entered is the one appointed; a user without one has none (1001). */
    private JSONObject appointServer(Map<String, String> p) {
        Account account = sessions.get(p.get("sessionid") + " " + p.get("token"));
        if (account == null) {
            return fail(1001, NO_SESSION);
        }
        if (account.nearest.isEmpty()) {
            return fail(1001, "No server is appointed.");
        }
        return ok("Appointed.").fluentPut("data", server(account.nearest.get(0), p.get("gamecode")));
    }

    /** A gift's code for the user's role on a server: issued the first time, 5001 after. */
    private JSONObject giftCode(Map<String, String> p) {
        Account account = sessions.get(p.get("sessionid") + " " + p.get("token"));
        if (account == null) {
            return fail(1001, NO_SESSION);
        }
        String key = account.userid + " " + p.get("servercode") + " " + p.get("roleid") + " " + p.get("id");
        String num = giftCodes.get(key);
        if (num != null) {
            return fail(5001, "This gift was already received.").fluentPut("num", num);
        }
        num = MD5.getMD5(key + random.nextLong()).substring(0, 12).toUpperCase();
        giftCodes.put(key, num);
        return ok("Gift received.").fluentPut("num", num);
    }

    private JSONObject logEvents(Map<String, String> p) {
        String content = new String(Base64.getDecoder().decode(p.get("content")), StandardCharsets.UTF_8);
        for (Object event : JSON.parseArray(content)) {
            events.add((JSONObject) event);
        }
        return ok("Logged.");
    }

    /** An open server passes (1000); one under maintenance fails (1003) with its notice; both answers hold the server. */
    private JSONObject checkServer(Map<String, String> p) {
        if (sessions.get(p.get("sessionid") + " " + p.get("token")) == null) {
            return fail(1001, NO_SESSION);
        }
        JSONObject server = server(p.get("servercode"), p.get("gamecode"));
        if (server == null) {
            return fail(1002, "No server " + p.get("servercode") + ".");
        }
        JSONObject answer = server.getIntValue("status") == 1 ? ok("The server is open.")
                : fail(1003, server.getString("repairNoticeContext"));
        return answer.fluentPut("data", server);
    }

    /** Lets the user in to the server when the session is one issued to that user. */
    private JSONObject gameAuth(Map<String, String> p) {
        Account account = sessions.get(p.get("sessionid") + " " + p.get("token"));
        if (account == null || !account.userid.equals(p.get("userid"))) {
            return fail(1001, NO_SESSION);
        }
        return ok("Authorized.").fluentPut("userid", account.userid).fluentPut("servercode", p.get("servercode"));
    }

    /** The account logs in again on a session issued to it; 2011 for a session this server does not know. */
    private JSONObject freeLogin(Map<String, String> p) {
        for (Map.Entry<String, Account> session : sessions.entrySet()) {
            if (session.getKey().startsWith(p.get("sessionid") + " ") && session.getValue().userid.equals(p.get("userid"))) {
                return login(session.getValue(), p.get("loginType"), false);
            }
        }
        return fail(2011, NO_SESSION);
    }

    /** A bound email (type 3) or mobile (type 4) logs in with the guest's password or the one set when binding. */
    private JSONObject memberLogin(Map<String, String> p) {
        String name = p.get("username");
        String password = p.get("password");
        Account account = boundNames.get(name);
        if (account == null || !(account.randomPwd.equals(password) || password.equals(boundPasswords.get(name)))) {
            return fail(1002, "Wrong account or password.");
        }
        String type = null;
        for (JSONObject bound : account.bound) {
            if (bound.getString("username").equals(name)) {
                type = bound.getString("type");
            }
        }
        return login(account, type, false);
    }

    private JSONObject questionTypes() {
        List<JSONObject> types = new ArrayList<JSONObject>();
        for (int i = 0; i < QUESTION_TYPES.length; i++) {
            types.add(new JSONObject(true).fluentPut("name", QUESTION_TYPES[i]).fluentPut("value", "" + (i + 1)));
        }
        return ok("Question types.").fluentPut("data", types);
    }

    /** Keeps a question of a known type with its text; the answer gives its number. */
    private JSONObject saveQuestion(Map<String, String> p) {
        String type = p.get("type");
        String content = p.get("content");
        if (!type.matches("[1-" + QUESTION_TYPES.length + "]")) {
            return fail(1002, "No question type " + type + ".");
        }
        if (content == null || content.trim().isEmpty()) {
            return fail(1002, "The question is empty.");
        }
        questions.add(new JSONObject(true).fluentPut("machineid", p.get("machineid")).fluentPut("userid", p.get("userid"))
                .fluentPut("type", type).fluentPut("content", content));
        return ok("Your question was received.").fluentPut("id", questions.size());
    }

    private JSONObject item(String productId) {
        for (JSONObject item : items) {
            if (item.getString("productId").equals(productId)) {
                return item;
            }
        }
        return null;
    }

    /** The items on sale on a server. */
    private JSONObject itemList(Map<String, String> p) {
        if (sessions.get(p.get("sessionid") + " " + p.get("token")) == null) {
            return fail(1001, NO_SESSION);
        }
        if (server(p.get("servercode"), null) == null) {
            return fail(1002, "No server " + p.get("servercode") + ".");
        }
        return ok("Items.").fluentPut("data", items);
    }

    /** A GD order of an item for the user's role on a server; its id is the payload of the purchase. */
    private JSONObject order(Map<String, String> p) {
        Account account = sessions.get(p.get("sessionid") + " " + p.get("token"));
        if (account == null) {
            return fail(1001, NO_SESSION);
        }
        if (item(p.get("itemid")) == null || server(p.get("servercode"), null) == null) {
            return fail(1002, "No item " + p.get("itemid") + " on server " + p.get("servercode") + ".");
        }
        String gdOrderid = "GD" + MD5.getMD5(account.userid + p.get("timestamp") + random.nextLong()).substring(0, 16);
        orders.put(gdOrderid, new JSONObject(true).fluentPut("userid", account.userid).fluentPut("servercode", p.get("servercode"))
                .fluentPut("roleid", p.get("roleid")).fluentPut("itemid", p.get("itemid")));
        return ok("Order made.").fluentPut("gdOrderid", gdOrderid);
    }

    /** Checks a purchase of a GD order of the user, and answers the item's points. */
    private JSONObject pay(Map<String, String> p) {
        Account account = sessions.get(p.get("sessionid") + " " + p.get("token"));
        JSONObject order = orders.get(p.get("gdOrderid"));
        JSONObject purchase = paid(p);
        if (account == null || order == null || !order.getString("userid").equals(account.userid)) {
            return fail(1001, "No such order of this user.");
        }
        if (purchase == null || !p.get("gdOrderid").equals(purchase.getString("developerPayload"))
                || !order.getString("itemid").equals(purchase.getString("productId"))) {
            return fail(1003, "The purchase is not a paid one of this order.");
        }
        return ok("Paid.").fluentPut("epoint", item(order.getString("itemid")).getIntValue("point"));
    }

    /** Checks a purchase that lost its GD order, for the user's role on a server, and answers the item's points. */
    private JSONObject payForMiss(Map<String, String> p) {
        JSONObject purchase = paid(p);
        if (sessions.get(p.get("sessionid") + " " + p.get("token")) == null) {
            return fail(1001, NO_SESSION);
        }
        if (purchase == null || item(purchase.getString("productId")) == null || server(p.get("servercode"), null) == null) {
            return fail(1003, "The purchase is not a paid one of an item on this server.");
        }
        return ok("Paid.").fluentPut("epoint", item(purchase.getString("productId")).getIntValue("point"));
    }

    /** The purchase data sent, when Google Play signed it and it is paid; null otherwise. */
    private static JSONObject paid(Map<String, String> p) {
        String data = p.get("purchaseData");
        if (data == null || !IabHelper.sign(data).equals(p.get("dataSignature"))) {
            return null;
        }
        JSONObject purchase = JSON.parseObject(data);
        return purchase.getIntValue("purchaseState") == 0 ? purchase : null;
    }
}
