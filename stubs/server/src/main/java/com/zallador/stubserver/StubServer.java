// Stand-in for the app's API server: form POST /api with apiCode -> {"code","message","content"}, images under /img/, pages under /page/.
package com.zallador.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer implements AutoCloseable {
    private final HttpServer http;
    private final Api api;
    private final Map<String, Integer> calls = new java.util.concurrent.ConcurrentHashMap<>();
    private volatile String failing;

    private StubServer(HttpServer http, Api api) {
        this.http = http;
        this.api = api;
    }

    /** Reads the seed (system property stubserver.seed, else stubs/server/seed.json under the working directory) and serves. */
    public static StubServer start(String host, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(host, port), 0);
        File seed = new File(System.getProperty("stubserver.seed", "stubs/server/seed.json"));
        StubServer s = new StubServer(http, new Api("http://" + host + ":" + http.getAddress().getPort(), seed));
        http.createContext("/api", s::api);
        http.createContext("/img/", s::img);
        http.createContext("/page/", s::page);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to a number (also printed on the console). */
    public String smsCode(String mobile) {
        return api.smsCode(mobile);
    }

    /** How many calls of an api code were answered. */
    public int calls(String apiCode) {
        return calls.getOrDefault(apiCode, 0);
    }

    /** Answers every call of the api code with a server error until fail(null), as a network fault would. */
    public void fail(String apiCode) {
        failing = apiCode;
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void api(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String kv : new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                params.putIfAbsent(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        byte[] answer = (params.get("apiCode") != null && params.get("apiCode").equals(failing)
                ? "{\"code\":500,\"message\":\"服务器错误\"}" : api.call(params)).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json; charset=utf-8", answer);
        calls.merge(String.valueOf(params.get("apiCode")), 1, Integer::sum);
    }

    private void img(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] bytes = api.image(name);
        if (bytes == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    private void page(HttpExchange ex) throws IOException {
        String html = api.page(ex.getRequestURI().getPath().substring("/page/".length()));
        if (html == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start("127.0.0.1", port);
        System.out.println("StubServer listening on http://127.0.0.1:" + port + "/api");
    }
}
