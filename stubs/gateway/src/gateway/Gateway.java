// Stand-in for the app's HTTP gateway, used by the start command and the tests: the HTTP server on 127.0.0.1.
package gateway;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * A small working replacement of the app's gateway: {@code POST /home/IBookGangaGatewayNew} with
 * an {@code Action} field (url-encoded or multipart), the book audio at
 * {@code /Source/Raw/<BookId>/<FileName>} (samples under {@code /Source/Sample/}), the covers at
 * {@code /images/books/<BookId>[_thumb|_normal].png} and the checkout page at
 * {@code /checkout/<OrderId>}.
 */
public final class Gateway {
    private static final Pattern AUDIO = Pattern.compile("/Source/(Raw|Sample)/([A-Za-z0-9_-]+)/([A-Za-z0-9_.-]+)");
    private static final Pattern COVER = Pattern.compile("/images/books/(\\d+)(_thumb|_normal)?\\.png");
    private static final Pattern CHECKOUT = Pattern.compile("/checkout/(\\d+)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path uploads;
    private final Actions actions;

    private Gateway(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        uploads = Files.createTempDirectory("gateway-uploads");
        JsonObject seed;
        try (InputStream in = Gateway.class.getResourceAsStream("seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        actions = new Actions(seed, "http://127.0.0.1:" + server.getAddress().getPort(), uploads);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
        server.start();
    }

    /** Listens on 127.0.0.1 at port (0 for any free port). */
    public static Gateway start(int port) {
        try {
            return new Gateway(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** For example {@code http://127.0.0.1:8080}, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        try (Stream<Path> files = Files.walk(uploads)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException e) {
            System.out.println("gateway: could not remove " + uploads + ": " + e);
        }
    }

    /**
     * Only test code may call this: it stands for the billing service confirming the payment of
     * an order, so the order's checkout page answers "Success" and its books join the buyer's
     * purchased list. Nothing else (no request, setting, start flag or seed entry) marks an order
     * paid. Returns false for an unknown order id.
     */
    public boolean completePayment(String orderId) {
        return actions.markPaid(orderId);
    }

    public static void main(String[] args) throws InterruptedException {
        Gateway gateway = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(gateway::stop));
        System.out.println("gateway: " + gateway.baseUrl());
        Thread.currentThread().join();
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (method.equals("POST") && path.equals("/home/IBookGangaGatewayNew")) {
                Map<String, String> fields = new HashMap<>();
                Map<String, Form.Upload> files = new HashMap<>();
                Form.urlEncoded(ex.getRequestURI().getRawQuery(), fields);
                byte[] body = Form.readAll(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    Form.multipart(body, type, fields, files);
                } else {
                    Form.urlEncoded(new String(body, StandardCharsets.UTF_8), fields);
                }
                Map<String, Object> reply;
                try {
                    reply = actions.handle(fields, files);
                } catch (RuntimeException | IOException e) {
                    e.printStackTrace();
                    reply = Actions.fail("Request failed: " + e);
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m;
            byte[] data = null;
            String type = "application/octet-stream";
            if ((m = AUDIO.matcher(path)).matches()) {
                data = actions.audio(m.group(2), m.group(3), m.group(1).equals("Sample"));
                type = m.group(3).endsWith(".wav") ? "audio/wav" : m.group(3).endsWith(".mp3") ? "audio/mpeg" : type;
            } else if ((m = COVER.matcher(path)).matches()) {
                data = actions.cover(m.group(1), m.group(2));
                type = "image/png";
            } else if ((m = CHECKOUT.matcher(path)).matches()) {
                String page = actions.checkoutPage(m.group(1));
                data = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
            if (data == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, type, data);
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
