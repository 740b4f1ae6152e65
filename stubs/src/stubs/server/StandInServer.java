/*
 * Stand-in for the app's backend (the FTS, VTS, CTS and fuel web services that track vehicles and
 * send commands to their devices), which can't be had here. A small JDK HTTP server on this
 * machine: it dispatches on the last path segment of the request (the endpoint name), hands the
 * query parameters and the POST body to the endpoint registered under that name, and answers with
 * the JSON the endpoint builds from the records of a data file, kept in memory; writes change them.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    private final HttpServer http;
    private final ExecutorService workers;
    private final JsonObject data;
    private final Map<String, Endpoint> endpoints = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** The folder "images" beside the data file: the icons the app loads from IMAGES_URL and the photos it uploads. */
    File imagesDir;

    private StandInServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
        this.workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        registerAll();
    }

    /** The registration list: one line per area. */
    private void registerAll() {
        StartEndpoints.register(this);
        DashboardEndpoints.register(this);
        ReportEndpoints.register(this);
        CtsLpaEndpoints.register(this);
        TrackEndpoints.register(this);
        FuelEndpoints.register(this);
        TmsSetupEndpoints.register(this);
        GeocodeEndpoints.register(this);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port) answering from the records of dataFile. */
    public static StandInServer start(int port, File dataFile) throws IOException {
        JsonObject records;
        try (Reader in = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            records = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, records);
        server.imagesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        http.setExecutor(server.workers);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    /** Registers the endpoint answering requests whose last path segment is name (any letter case). */
    public void register(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** The records (the data file's tree). Endpoints get it under its lock; others must lock it too. */
    public JsonObject data() {
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        JsonElement reply;
        try {
            String path = exchange.getRequestURI().getRawPath();
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            String[] segments = path.split("/");
            String name = Request.decode(segments.length == 0 ? "" : segments[segments.length - 1]);
            String service = segments.length > 1 ? segments[1] : "";
            if ("images".equalsIgnoreCase(service)) {
                serveImage(exchange, name);
                return;
            }
            List<String> decoded = new ArrayList<>();
            for (int i = 1; i < segments.length; i++) {
                decoded.add(Request.decode(segments[i]));
            }
            Request request = new Request(exchange.getRequestMethod(), service, name,
                    exchange.getRequestURI().getRawQuery(), readBody(exchange), decoded);
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                // A service whose paths carry values (e.g. FuelService.svc/Rest/price/Goa) answers
                // every path under its own name.
                endpoint = endpoints.get(service);
            }
            if (endpoint == null) {
                code = 404;
                reply = Reply.error("No such endpoint: " + name);
            } else {
                synchronized (data) {
                    reply = endpoint.handle(request, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            reply = Reply.error("Server error: " + e);
        }
        byte[] bytes = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET images/<name>: that file (a PNG icon, a JPEG photo) from the images folder with its type, or 404 when there is none. */
    private void serveImage(HttpExchange exchange, String name) throws IOException {
        File file = new File(imagesDir, new File(name).getName());
        byte[] bytes = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", type == null ? "image/png" : type);
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The body as text: UTF-8, except the bytes of a file the app uploads (its uploads are sent as multipart), which
     * are one character per byte (ISO-8859-1) so that the endpoint gets them back unchanged.
     */
    private static String readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        boolean file = type != null && type.startsWith("multipart/");
        return new String(buffer.toByteArray(), file ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
    }

    /** Args: [port [dataFile]]; else the system properties stub.port (8080) and stub.data. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080);
        File file = new File(args.length > 1 ? args[1] : System.getProperty("stub.data", "stubs/data/sample-data.json"));
        final StandInServer server = start(port, file);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.getPort() + "/ with " + file);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        new CountDownLatch(1).await();
    }
}
