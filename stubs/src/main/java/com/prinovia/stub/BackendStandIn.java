/*
 * Each request to /api/v1/ is split into its path segments, each URL-decoded, together with a
 * query map, a JSON object body (an empty object when the body is blank) and the token that
 * follows "Bearer ". These go to Estado.tratar, which is synchronized, so the pool's four threads
 * reach the state one at a time. A RuntimeException while parsing or handling becomes a 400 with
 * ok false. A byte[] result is sent as octet-stream; any other result is written as Gson JSON.
 */
package com.prinovia.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's backend, which can't be had here: an HTTP JSON server on 127.0.0.1 that
 * answers the paths of data/ApiService.kt under /api/v1/ from the in-memory state of {@link Estado}.
 * Run alone: {@code java com.prinovia.stub.BackendStandIn [port]} prints its base URL; tests call
 * {@link #iniciar(int)} with 0 for a free port.
 */
public final class BackendStandIn {
    private static final Gson GSON = new Gson();

    public final Estado estado;
    private final HttpServer server;

    private BackendStandIn(HttpServer server, Estado estado) {
        this.server = server;
        this.estado = estado;
    }

    public static BackendStandIn iniciar(int porta) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        BackendStandIn b = new BackendStandIn(server, new Estado());
        b.estado.baseUrl = b.baseUrl();
        server.createContext("/api/v1/", b::atender);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return b;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    public void parar() {
        server.stop(0);
    }

    private void atender(HttpExchange ex) throws IOException {
        Estado.Resposta r;
        try {
            String path = ex.getRequestURI().getRawPath().substring("/api/v1/".length());
            String[] partes = path.isEmpty() ? new String[0] : path.split("/");
            for (int i = 0; i < partes.length; i++) partes[i] = URLDecoder.decode(partes[i], StandardCharsets.UTF_8);
            Map<String, String> query = new HashMap<>();
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) for (String kv : q.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            String texto = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject body = texto.isBlank() ? new JsonObject() : JsonParser.parseString(texto).getAsJsonObject();
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            r = estado.tratar(ex.getRequestMethod(), partes, query, body, token);
        } catch (RuntimeException e) {
            r = new Estado.Resposta(400, Estado.m("ok", false, "erro", "Requisição inválida: " + e.getMessage()));
        }
        byte[] bytes;
        if (r.corpo() instanceof byte[] b) {
            bytes = b;
            ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        } else {
            bytes = GSON.toJson(r.corpo()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        ex.sendResponseHeaders(r.status(), bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn b = iniciar(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(b.baseUrl());
    }
}
