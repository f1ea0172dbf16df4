// Stand-in for the questionnaire server, which can't be had: keeps each user's age label by the
// inno_seed header. Run by hand: java stubs/server/qnserver/QnServer.java PORT [SWITCH]
package qnserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves every request under /v1/qn/ on loopback and records each path in paths; config returns
 * switchValue and the label stored for the inno_seed header (else -1), save stores the last
 * ANSWERS index whose quoted text appears in the body, and any other path gets code 0.
 */
public class QnServer {

    private static final String[] ANSWERS = {"18岁以下", "18-24岁", "24岁以上"};

    public final Map<String, Integer> labels = new ConcurrentHashMap<>();
    public final List<String> paths = new CopyOnWriteArrayList<>();
    public volatile int switchValue;
    private final HttpServer server;

    public QnServer(int port, int switchValue) throws IOException {
        this.switchValue = switchValue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/v1/qn/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new QnServer(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 1);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String seed = exchange.getRequestHeaders().getFirst("inno_seed");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(path + " inno_seed=" + seed + " " + body);
        paths.add(path);
        String reply;
        if (path.equals("/v1/qn/config")) {
            reply = "{\"code\":0,\"data\":{\"switch\":" + switchValue + ",\"user_label\":" + labels.getOrDefault(seed, -1) + "}}";
        } else if (path.equals("/v1/qn/save")) {
            int label = -1;
            for (int i = 0; i < ANSWERS.length; i++) {
                if (body.contains("\"" + ANSWERS[i] + "\"")) {
                    label = i;
                }
            }
            if (label != -1) {
                labels.put(seed, label);
            }
            reply = "{\"code\":0,\"data\":{\"user_label\":" + label + "}}";
        } else {
            reply = "{\"code\":0}"; // the click report
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
