/*
 * Stand-in for the app's server, which can't be had here: a small working replacement that keeps to
 * the app-server contract (login, reg, tomsg, forget, get_AD), with its users and codes kept in memory.
 * No SMS is sent: tomsg prints the code on this console. get_AD answers the settings of ad.properties
 * beside this file, read on each request, and ad.png is a plain placeholder image for the ad.
 * Run from the project's root with the JDK alone: java stubs/AppServer.java
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

public class AppServer {
    static final Path DIR = Path.of("stubs");
    /** username -> MD5 of the password */
    static final Map<String, String> users = new HashMap<>();
    /** username -> the last code sent */
    static final Map<String, String> codes = new HashMap<>();
    static final Random random = new Random();

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/", AppServer::handle);
        server.start();
        System.out.println("app server stand-in on http://127.0.0.1:8080/");
    }

    static synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        System.out.println(exchange.getRequestMethod() + " " + path + " " + form);
        String answer;
        switch (path) {
            case "/login":
                answer = login(form);
                break;
            case "/reg":
                answer = reg(form);
                break;
            case "/tomsg":
                answer = tomsg(form);
                break;
            case "/forget":
                answer = forget(form);
                break;
            case "/get_AD":
                answer = ad();
                break;
            case "/ad.png":
                send(exchange, 200, "image/png", Files.readAllBytes(DIR.resolve("ad.png")));
                return;
            default:
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
        }
        send(exchange, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    static String login(Map<String, String> form) {
        String md5 = users.get(form.get("username"));
        if (md5 == null || !md5.equals(form.get("password"))) {
            return answer(0, "用户名或密码错误", null);
        }
        return answer(1, "登录成功", quote(UUID.randomUUID().toString()));
    }

    static String tomsg(Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        if (username.isEmpty()) {
            return answer(0, "请输入用户名", null);
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(username, code);
        System.out.println("code for " + username + ": " + code);
        return answer(1, "验证码已发送", null);
    }

    static String reg(Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        if (username.isEmpty()) {
            return answer(0, "请输入用户名", null);
        }
        if (users.containsKey(username)) {
            return answer(0, "用户名已存在", null);
        }
        String refused = checkCodeAndPasswords(form);
        if (refused != null) {
            return answer(0, refused, null);
        }
        users.put(username, md5(form.get("password")));
        return answer(1, "注册成功", null);
    }

    static String forget(Map<String, String> form) {
        String username = form.getOrDefault("username", "");
        if (!users.containsKey(username)) {
            return answer(0, "用户不存在", null);
        }
        String refused = checkCodeAndPasswords(form);
        if (refused != null) {
            return answer(0, refused, null);
        }
        users.put(username, md5(form.get("password")));
        return answer(1, "密码已重置", null);
    }

    /** The refusal's msg, or null when the code is the one sent and the two passwords match. */
    static String checkCodeAndPasswords(Map<String, String> form) {
        String code = codes.get(form.get("username"));
        if (code == null || !code.equals(form.get("code"))) {
            return "验证码错误";
        }
        String password = form.getOrDefault("password", "");
        if (password.isEmpty()) {
            return "请输入密码";
        }
        if (!password.equals(form.get("repassword"))) {
            return "两次输入的密码不一致";
        }
        codes.remove(form.get("username"));
        return null;
    }

    static String ad() throws IOException {
        Properties ad = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(DIR.resolve("ad.properties")), StandardCharsets.UTF_8)) {
            ad.load(reader);
        }
        StringBuilder qq = new StringBuilder();
        for (String number : ad.getProperty("qq2", "").split(",")) {
            if (!number.isBlank()) {
                qq.append(qq.length() == 0 ? "" : ",").append(quote(number.trim()));
            }
        }
        return answer(1, "ok", "{\"imgpath\":" + quote(ad.getProperty("imgpath", "")) + ",\"url\":" + quote(ad.getProperty("url", ""))
                + ",\"open\":" + quote(ad.getProperty("open", "1")) + ",\"qq2\":[" + qq + "]}");
    }

    static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":" + quote(msg) + ",\"data\":" + data + "}";
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
