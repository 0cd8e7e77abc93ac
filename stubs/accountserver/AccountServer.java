// Stands in for the account SDK's back end (mobileService.php, the ProSer operations of login, registration and activation):
// a small local server on 127.0.0.1 answering from the accounts in stubs/accountserver/data.
package accountserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every request is a POST to {@code <app>/app/mobileService.php?operation@serv=<op>} with the
 * request fields as a JSON body and the app's key in {@code x-api-key}. The security token
 * ({@code token@serv}) must be the one made from the field named in {@code fieldtoken@serv} with
 * the private token in accounts.json. Answers are the ProSer envelope
 * {@code {"Output":{"portal","operation","Entity":{"_InputParams","_Result","_Output"}}}}, with
 * {@code _Result} ["ok", 0, ""] or ["ko", code, message].
 */
public final class AccountServer {
    private final JsonObject accounts;
    private final JsonObject preferences;
    /** The server last started, whose accounts {@link #account} shows. */
    private static AccountServer last;
    /** The links of the mails sent to each address, in order (the mails are also printed). */
    private static final Map<String, java.util.List<String>> mailbox = new ConcurrentHashMap<>();

    private AccountServer(JsonObject accounts, JsonObject preferences) {
        this.accounts = accounts;
        this.preferences = preferences;
    }

    /** Starts the server on 127.0.0.1 (port 0: any free port) with the accounts and preferences files of dataDir. */
    public static HttpServer start(Path dataDir, int port) throws IOException {
        AccountServer handler = new AccountServer(read(dataDir.resolve("accounts.json")), read(dataDir.resolve("preferences.json")));
        last = handler;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", handler::handle);
        server.start();
        return server;
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args.length > 0 ? args[0] : "stubs/accountserver/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8096);
        System.out.println("account server on http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!exchange.getRequestURI().getPath().endsWith("/app/mobileService.php")
                    || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 404, "");
                return;
            }
            if (!accounts.get("apiKey").getAsString().equals(exchange.getRequestHeaders().getFirst("x-api-key"))) {
                send(exchange, 403, "");
                return;
            }
            String operation = query(exchange.getRequestURI().getRawQuery()).getOrDefault("operation@serv", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            send(exchange, 200, new Gson().toJson(answer(operation, request)));
        } finally {
            exchange.close();
        }
    }

    private JsonObject answer(String operation, JsonObject request) {
        String fieldToken = str(request, "fieldtoken@serv");
        String hashed = fieldToken.isEmpty() ? "" : str(request, fieldToken);
        // the login's token is made from the email, whatever the configured field is called
        if (operation.equals("userLogin")) hashed = str(request, "email");
        if (!token(hashed, accounts.get("privateToken").getAsString()).equals(str(request, "token@serv"))) {
            return envelope(operation, request, ko(401, "Token de seguridad no válido"), null);
        }
        switch (operation) {
            case "userLogin": {
                JsonObject account = find("email1", str(request, "email"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                if (account.get("password").getAsString().isEmpty()) {
                    // an account made through a social network has no password until one is set
                    return envelope(operation, request, ko(704, "Tu cuenta no tiene contraseña: te enviaremos un email para crearla"), null);
                }
                if (!account.get("password").getAsString().equals(str(request, "pwd"))) {
                    return envelope(operation, request, ko(201, "Usuario o contraseña incorrectos"), null);
                }
                if (!account.get("active").getAsBoolean()) {
                    return envelope(operation, request, ko(600, "El email ya existe en el sistema en estado inactivo"), null);
                }
                return envelope(operation, request, ok(), account.getAsJsonObject("user"));
            }
            case "userGetById": {
                JsonObject account = find("id", str(request, "userid"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                return envelope(operation, request, ok(), account.getAsJsonObject("user"));
            }
            case "sendMailActivate": {
                JsonObject account = find("email1", str(request, "email"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                if (account.get("active").getAsBoolean()) return envelope(operation, request, ko(601, "Usuario ya activo"), null);
                mail(str(request, "email"), "activate_email", account.get("activationCode").getAsString());
                return envelope(operation, request, ok(), null);
            }
            case "userActivate": {
                // e is the email, c the code the activation email carried
                JsonObject account = find("email1", str(request, "e"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                if (!account.has("activationCode") || !account.get("activationCode").getAsString().equals(str(request, "c"))) {
                    return envelope(operation, request, ko(602, "Código de activación no válido"), null);
                }
                account.addProperty("active", true);
                return envelope(operation, request, ok(), account.getAsJsonObject("user"));
            }
            case "sendMailRecoverPwd": {
                // the recovery email carries a reset code, kept until a new password is set with it
                JsonObject account = find("email1", str(request, "email"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                account.addProperty("resetCode", code("reset" + str(request, "email")));
                mail(str(request, "email"), "change_email", account.get("resetCode").getAsString());
                return envelope(operation, request, ok(), null);
            }
            case "updatePassword": {
                // e is the email, c the code of the recovery email, pwd the new password
                JsonObject account = find("email1", str(request, "e"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                if (!account.has("resetCode") || !account.get("resetCode").getAsString().equals(str(request, "c"))) {
                    return envelope(operation, request, ko(603, "Código de recuperación no válido"), null);
                }
                account.remove("resetCode");
                account.addProperty("password", str(request, "pwd"));
                JsonObject id = new JsonObject();
                id.add("id", account.getAsJsonObject("user").get("id"));
                return envelope(operation, request, ok(), id);
            }
            case "getPreferencias":
                // the consents and oppositions offered to every user of the portal
                return envelope(operation, request, ok(), preferences);
            case "userAdd": {
                // a new account from the registration form; it waits for activation with a code
                // made from its email and the private token, which the activation email carries
                if (find("email1", str(request, "email")) != null) {
                    return envelope(operation, request, ko(13, "El email ya existe en el sistema"), null);
                }
                JsonObject account = add(request, false);
                account.addProperty("password", str(request, "pwd"));
                account.addProperty("activationCode", activationCode(str(request, "email")));
                mail(str(request, "email"), "activate_email", account.get("activationCode").getAsString());
                return envelope(operation, request, ok(), firebaseToken(account));
            }
            case "userLoginRS": {
                // the user a social network's account (snid, snuserid) was registered or attached with
                JsonObject account = findSocial(str(request, "snid"), str(request, "snuserid"));
                if (account == null) return envelope(operation, request, ko(3, "El usuario de la red social no está registrado"), null);
                return envelope(operation, request, ok(), account.getAsJsonObject("user"));
            }
            case "userAddRS": {
                // a new account from a social network's user, active at once (the network vouches for
                // the email); a known email is told so, and the SDK then attaches the network to it
                if (find("email1", str(request, "email")) != null) {
                    return envelope(operation, request, ko(13, "Ya te habías registrado con nosotros con este email"), null);
                }
                JsonObject account = add(request, true);
                account.addProperty("password", "");
                attach(account, request);
                return envelope(operation, request, ok(), firebaseToken(account));
            }
            case "userAttachRS": {
                JsonObject account = find("email1", str(request, "email"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                attach(account, request);
                return envelope(operation, request, ok(), firebaseToken(account));
            }
            case "userModify": {
                // the fields the complete-account form asks for, by user id
                JsonObject account = find("id", str(request, "userid"));
                if (account == null) return envelope(operation, request, ko(14, "Usuario no encontrado"), null);
                JsonObject user = account.getAsJsonObject("user");
                user.addProperty("name", str(request, "name"));
                user.addProperty("last_name1", str(request, "ape1"));
                user.addProperty("born_date", str(request, "birthday"));
                keepPreferences(account, request);
                return envelope(operation, request, ok(), user);
            }
            default:
                return envelope(operation, request, ko(404, "Operación no disponible: " + operation), null);
        }
    }

    private JsonObject find(String field, String value) {
        for (JsonElement e : accounts.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject().getAsJsonObject("user");
            if (user.has(field) && user.get(field).getAsString().equalsIgnoreCase(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject findSocial(String snId, String snUserId) {
        for (JsonElement e : accounts.getAsJsonArray("users")) {
            JsonObject social = e.getAsJsonObject().getAsJsonObject("social");
            if (social != null && social.has(snId) && social.get(snId).getAsString().equals(snUserId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new account for the server's run from a registration's fields (name, ape1, email, birthday). */
    private JsonObject add(JsonObject request, boolean active) {
        JsonArray users = accounts.getAsJsonArray("users");
        int id = 0;
        for (JsonElement e : users) id = Math.max(id, e.getAsJsonObject().getAsJsonObject("user").get("id").getAsInt());
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("uidEPAuth", "ep-" + (id + 1));
        user.addProperty("name", str(request, "name"));
        user.addProperty("last_name1", str(request, "ape1"));
        user.addProperty("last_name2", "");
        user.addProperty("email1", str(request, "email"));
        user.addProperty("nickname", str(request, "email").split("@")[0]);
        user.addProperty("born_date", str(request, "birthday").isEmpty() ? "0000-00-00" : str(request, "birthday"));
        for (String key : new String[]{"date_subscription", "AccessToken", "RefreshToken", "ApiKeyEPAuth"}) {
            user.addProperty(key, "");
        }
        user.addProperty("token_firebase", "fb-" + (id + 1));
        user.addProperty("ARCId", "arc-" + (id + 1));
        JsonObject account = new JsonObject();
        account.addProperty("active", active);
        keepPreferences(account, request);
        account.add("user", user);
        users.add(account);
        return account;
    }

    /** The privacy choices a registration sends: the consents (preferencias) and the three flags. */
    private static void keepPreferences(JsonObject account, JsonObject request) {
        for (String key : new String[]{"preferencias", "robinson", "robinson3", "titular"}) {
            if (request.has(key)) account.add(key, request.get(key));
        }
    }

    /** Attaches the request's social network account (snid, snuserid) to the account. */
    private static void attach(JsonObject account, JsonObject request) {
        if (!account.has("social")) account.add("social", new JsonObject());
        account.getAsJsonObject("social").addProperty(str(request, "snid"), str(request, "snuserid"));
    }

    private static JsonObject firebaseToken(JsonObject account) {
        JsonObject out = new JsonObject();
        out.add("token_firebase", account.getAsJsonObject("user").get("token_firebase"));
        return out;
    }

    /** "Sends" a mail: its link (e, c and k, the link's key) goes to the mailbox and is printed. */
    private void mail(String email, String path, String code) {
        String link = accounts.get("mailLinks").getAsString() + "/" + path + "?e=" + URLEncoder.encode(email, StandardCharsets.UTF_8)
                + "&c=" + code + "&k=" + token(email, accounts.get("privateToken").getAsString());
        mailbox.computeIfAbsent(email.toLowerCase(), k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(link);
        System.out.println("mail to " + email + ": " + link);
    }

    /** The links of the mails sent to the address so far, in order. */
    public static java.util.List<String> mailsTo(String email) {
        return mailbox.getOrDefault(email.toLowerCase(), java.util.List.of());
    }

    /** An account of the server last started (its password, codes and privacy choices beside "user"), or null. */
    public static JsonObject account(String email) {
        return last.find("email1", email);
    }

    private static JsonObject envelope(String operation, JsonObject request, JsonArray result, JsonObject output) {
        JsonObject inputParams = new JsonObject();
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            if (!e.getKey().equals("pwd")) inputParams.add(e.getKey(), e.getValue());
        }
        JsonObject entity = new JsonObject();
        entity.add("_InputParams", inputParams);
        entity.add("_Result", result);
        if (output != null) entity.add("_Output", output); else entity.addProperty("_Output", "");
        JsonObject out = new JsonObject();
        out.addProperty("portal", str(request, "portal@serv"));
        out.addProperty("operation", operation);
        out.add("Entity", entity);
        JsonObject root = new JsonObject();
        root.add("Output", out);
        return root;
    }

    private static JsonArray ok() {
        JsonArray a = new JsonArray();
        a.add("ok");
        a.add(0);
        a.add("");
        return a;
    }

    private static JsonArray ko(int code, String message) {
        JsonArray a = new JsonArray();
        a.add("ko");
        a.add(code);
        a.add(message);
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    /** The security token the SDK sends: parts of the MD5 of the field value and of the private token. */
    static String token(String publicToken, String privateToken) {
        String pub = md5(publicToken), priv = md5(privateToken);
        String t = md5(pub.substring(5, 8) + priv.substring(5, 8) + pub.substring(10, 13));
        return t.substring(12, 20) + t.substring(2, 10);
    }

    /** The code the activation email of a new account carries. */
    String activationCode(String email) {
        return code(email.toLowerCase());
    }

    private String code(String seed) {
        return md5(seed + accounts.get("privateToken").getAsString()).substring(0, 6).toUpperCase();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream os = exchange.getResponseBody()) { os.write(bytes); }
    }
}
