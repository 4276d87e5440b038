// Stand-in for the provider's cabinet server: its system_api (web_cabinet.*) and the proxy page, over HTTPS.
package cabinet;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves the cabinet API with real state, seeded from seed.json: accounts and passwords, sessions (suid), tariffs,
 * the pay and credit logs, promised payments, notifications, helpdesk tickets, the internet block and reset codes.
 * Every scalar the app compares or parses goes out as a JSON string, because the app's Gson reads numbers as doubles.
 * Its TLS key and certificate (cabinet.p12, for 127.0.0.1 and localhost) are issued by the CA in the app's
 * res/raw/certificate.pem. Run alone: {@code main([port])}, port 8082 by default.
 */
public final class CabinetServer {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    final HttpsServer http;
    final JsonObject seed;
    final Map<String, JsonObject> sessions = new HashMap<>();
    final JsonArray applications = new JsonArray();
    final SecureRandom random = new SecureRandom();
    int lastPayId = 1000;

    public CabinetServer(int port) throws IOException, GeneralSecurityException {
        seed = JsonParser.parseReader(new InputStreamReader(CabinetServer.class.getResourceAsStream("seed.json"), UTF_8))
                .getAsJsonObject();
        LocalDate today = LocalDate.now();
        for (JsonElement account : seed.getAsJsonArray("accounts")) {
            JsonObject a = account.getAsJsonObject();
            JsonArray pays = new JsonArray();
            for (JsonElement e : a.remove("pays").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                LocalDate month = today.minusMonths(p.get("months_ago").getAsInt());
                pays.add(pay(month.withDayOfMonth(Math.min(p.get("day").getAsInt(), month.lengthOfMonth())),
                        p.get("op_summa").getAsString(), p.get("operator_name").getAsString()));
            }
            a.add("pays", pays);
            int id = 500;
            for (JsonElement e : a.getAsJsonArray("credits")) {
                JsonObject c = e.getAsJsonObject();
                LocalDate month = today.minusMonths(c.remove("months_ago").getAsInt());
                c.addProperty("month_number", String.valueOf(month.getMonthValue()));
                c.addProperty("year_number", String.valueOf(month.getYear()));
                c.addProperty("id", String.valueOf(++id));
                c.add("act", obj("number", "А-" + id));
            }
            int ticket = 0;
            for (JsonElement e : a.getAsJsonArray("tickets")) {
                e.getAsJsonObject().addProperty("id", String.valueOf(++ticket));
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(CabinetServer.class.getResourceAsStream("cabinet.p12"), "changeit".toCharArray());
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        http = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/tel/proxy.html", this::proxyPage);
        http.createContext("/system_api/", this::api);
    }

    public static void main(String[] args) throws IOException, GeneralSecurityException {
        CabinetServer server = new CabinetServer(args.length > 0 ? Integer.parseInt(args[0]) : 8082).start();
        System.out.println("Cabinet server stand-in on " + server.address());
    }

    public CabinetServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public String address() {
        return "https://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last reset code sent to the account (the e-mail a user would read). */
    public synchronized String resetCode(String login) {
        return str(account(login), "reset_code");
    }

    // All five metas, proxy_server and proxy_port first (the app matches name prefixes); 127.* bypasses the proxy
    void proxyPage(HttpExchange ex) throws IOException {
        JsonObject proxy = seed.getAsJsonObject("proxy");
        String html = "<html><head>" + meta("proxy_server", "127.0.0.1") + meta("proxy_port", "" + http.getAddress().getPort())
                + meta("proxy_port_login", str(proxy, "login")) + meta("proxy_port_pasw", str(proxy, "password"))
                + meta("proxy_port_socks", str(proxy, "socks")) + "</head><body></body></html>";
        send(ex, 200, "text/html", html);
    }

    static String meta(String name, String content) {
        return "<meta name=\"" + name + "\" content=\"" + content + "\">";
    }

    synchronized void api(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : Objects.toString(ex.getRequestURI().getRawQuery(), "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        String method = query.getOrDefault("method1", "").replace("web_cabinet.", "");
        JsonElement answer;
        try {
            JsonObject arg = JsonParser.parseString(query.getOrDefault("arg1", "{}")).getAsJsonObject();
            JsonObject a = sessions.get(str(arg, "suid"));
            switch (method) {
                case "login": answer = login(arg); break;
                case "reset_password": answer = resetPassword(arg); break;
                case "submit_password": answer = submitPassword(arg); break;
                case "apply_for_connection": answer = applyForConnection(arg); break;
                default: answer = a == null ? error("Сессия не найдена, войдите снова") : call(method, a, arg);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "application/json", error("Ошибка сервера: " + e).toString());
            return;
        }
        send(ex, answer == null ? 404 : 200, "application/json",
                answer == null ? error("Неизвестный метод " + method).toString() : answer.toString());
    }

    JsonElement call(String method, JsonObject a, JsonObject arg) {
        switch (method) {
            case "get_user_tarif": return tarif(str(a, "tarif_id"));
            case "get_tarifs": {
                JsonArray list = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("tarifs")) {
                    JsonObject t = e.getAsJsonObject();
                    JsonObject item = obj("id", str(t, "id"), "name", str(t, "name"), "plan_comment", str(t, "plan_comment"));
                    item.addProperty("__self", str(t, "name") + ": " + str(t, "price"));
                    list.add(item);
                }
                return list;
            }
            case "change_user_tarif": {
                String id = str(arg, "tarif_id");
                if (tarif(id) == null) return error("Тариф не найден");
                if (id.equals(str(a, "tarif_id"))) return error("Этот тариф уже подключён");
                a.addProperty("tarif_id", id);
                return obj("message", "Тариф изменён");
            }
            case "get_pay_log": return log(a.getAsJsonArray("pays"), arg, p -> LocalDate.parse(str(p, "op_date"), DAY));
            case "get_credit_log": return log(a.getAsJsonArray("credits"), arg,
                    c -> LocalDate.of(Integer.parseInt(str(c, "year_number")), Integer.parseInt(str(c, "month_number")), 1));
            case "get_promise_pay_list": {
                JsonArray result = new JsonArray();
                for (JsonElement e : seed.getAsJsonArray("promises")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.add("currency", obj("short_name", str(seed, "currency")));
                    result.add(p);
                }
                return with("result", result);
            }
            case "add_promise_pay": {
                JsonObject p = byId(seed.getAsJsonArray("promises"), str(arg, "promise_pay_id"));
                if (p == null) return error("Обещанный платёж не найден");
                if (a.has("promise")) return error("Обещанный платёж уже активирован");
                a.addProperty("promise", str(p, "id"));
                a.getAsJsonArray("pays").asList().add(0, pay(LocalDate.now(), str(p, "summa") + ".00", "Обещанный платёж"));
                return obj("message", "Обещанный платёж на сумму " + str(p, "summa") + " " + str(seed, "currency") + " активирован");
            }
            case "get_notifications_for_user": return a.getAsJsonArray("notifications");
            case "toogle_block": {
                boolean allow = !"1".equals(str(a, "allow_internet"));
                a.addProperty("allow_internet", allow ? "1" : "0");
                return obj("message", allow ? "Интернет включён" : "Интернет выключен");
            }
            case "set_user_info": {
                String password = str(arg, "user_password");
                if (password != null) {
                    if (password.length() < 6) return obj("message", "Пароль должен быть не короче 6 символов");
                    a.addProperty("password", password);
                }
                for (String key : new String[] {"email", "sms"}) {
                    if (arg.has(key)) a.addProperty(key, str(arg, key));
                }
                return obj("message", "Сохранено");
            }
            case "get_helpdesk_dialogs": {
                JsonArray items = new JsonArray();
                for (JsonElement e : a.getAsJsonArray("tickets")) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.remove("comments");
                    items.add(t);
                }
                return with("items", items);
            }
            case "create_ticket": {
                JsonArray tickets = a.getAsJsonArray("tickets");
                String id = String.valueOf(tickets.size() + 1);
                JsonObject t = obj("id", id, "__status", "Открыто", "subj", str(arg, "subj"), "text", str(arg, "ticket_text"));
                t.add("comments", new JsonArray());
                tickets.add(t);
                return obj("message", "Обращение №" + id + " принято");
            }
            case "get_helpdesk_comments": {
                JsonObject t = byId(a.getAsJsonArray("tickets"), str(arg, "parent_id"));
                return t == null ? new JsonArray() : t.getAsJsonArray("comments");
            }
            default: return null;
        }
    }

    JsonObject login(JsonObject arg) {
        JsonObject a = account(str(arg, "login"));
        if (a == null || !str(a, "password").equals(str(arg, "passwd"))) return error("Неверный логин или пароль");
        String suid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(suid, a);
        JsonObject user = with("abonent", obj("allow_internet", str(a, "allow_internet"), "sms", str(a, "sms"), "email", str(a, "email")));
        JsonObject answer = obj("session_id", suid);
        answer.add("user", user);
        answer.add("currency", obj("SHORT_NAME", str(seed, "currency")));
        if (a.has("message")) answer.add("message", a.get("message"));
        return answer;
    }

    JsonObject resetPassword(JsonObject arg) {
        JsonObject a = account(str(arg, "login"));
        if (a == null) return obj("success", "0", "message", "Пользователь не найден");
        String code = String.format("%06d", random.nextInt(1000000));
        a.addProperty("reset_code", code);
        // The code would go out by e-mail; here it is printed
        System.out.println("Cabinet: reset code for " + str(a, "login") + ": " + code);
        return obj("success", "1", "message", "Код отправлен на " + str(a, "email"), "login", str(a, "login"));
    }

    JsonObject submitPassword(JsonObject arg) {
        JsonObject a = account(str(arg, "login"));
        if (a == null || !a.has("reset_code") || !str(a, "reset_code").equals(str(arg, "token"))) {
            return error("Неверный проверочный код");
        }
        String password = str(arg, "psw1");
        if (password.length() < 6) return error("Пароль должен быть не короче 6 символов");
        a.addProperty("password", password);
        a.remove("reset_code");
        return obj("message", "Пароль изменён");
    }

    JsonObject applyForConnection(JsonObject arg) {
        applications.add(arg);
        return obj("message", "Заявка №" + applications.size() + " принята, мы позвоним на " + str(arg, "phone_number"));
    }

    // Filters by start_date/end_date (dd.MM.yyyy, both included), then pages by page_number (from 1) and per_page
    JsonObject log(JsonArray all, JsonObject arg, Function<JsonObject, LocalDate> dateOf) {
        LocalDate from = LocalDate.parse(str(arg, "start_date"), DAY), to = LocalDate.parse(str(arg, "end_date"), DAY);
        int page = Integer.parseInt(str(arg, "page_number")), perPage = Integer.parseInt(str(arg, "per_page"));
        JsonArray items = new JsonArray();
        int index = 0;
        for (JsonElement e : all) {
            LocalDate date = dateOf.apply(e.getAsJsonObject());
            if (!date.isBefore(from) && !date.isAfter(to) && index++ / perPage == page - 1) items.add(e);
        }
        return with("items", items);
    }

    JsonObject pay(LocalDate date, String sum, String operator) {
        String id = String.valueOf(++lastPayId);
        return obj("op_id", id, "number", "П-" + id, "op_date", DAY.format(date), "op_summa", sum, "operator_name", operator);
    }

    JsonObject account(String loginOrEmail) {
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "login").equals(loginOrEmail) || str(a, "email").equalsIgnoreCase(Objects.toString(loginOrEmail, ""))) return a;
        }
        return null;
    }

    JsonObject tarif(String id) {
        return byId(seed.getAsJsonArray("tarifs"), id);
    }

    static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    static JsonObject with(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    static JsonObject error(String text) {
        return obj("error", text);
    }

    static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
