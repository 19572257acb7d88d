package relay;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the HTTP relay server the app names, http://www.smartdevice.example/sonoff/getdemo.php
 * (EMC-TM1) and http://www.relayhub.example/sonoff/getdemo.php (EMC-TM8), with the device behind it.
 * The app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort). It keeps each serial's state:
 * phoneS&lt;k&gt;=1/2 switch port k on/off, 3 or 0 only ask, phoneS5=4 stores command=...; the device
 * is taken as online, follows each switch and reports at the current minute, unless it was set
 * offline: then it follows no switch and its last report stays a minute before it went offline.
 * While the phone has no Internet (setReachable), the relay does not answer it.
 */
public class RelayServer {

    private static final String[] HOSTS = {"www.smartdevice.example", "www.relayhub.example"};

    private final Map<String, int[]> phoneS = new HashMap<>();
    private final Map<String, int[]> devS = new HashMap<>();
    private final Map<String, String> commands = new HashMap<>();
    private final Map<String, Date> offline = new HashMap<>();
    private volatile BooleanSupplier reachable = () -> true;
    private final HttpServer server;

    public RelayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sonoff/getdemo.php", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The state the device reports for port k (1..8) of a serial: 1 on, 2 off. */
    public synchronized int devS(String serial, int k) {
        return state(devS, serial)[k - 1];
    }

    /** The last timer command stored for a serial, or null. */
    public synchronized String command(String serial) {
        return commands.get(serial);
    }

    /** The device of this serial loses its Internet. */
    public synchronized void offline(String serial) {
        offline.putIfAbsent(serial, new Date(System.currentTimeMillis() - 60000));
    }

    /** Whether the phone reaches the relay now (it has no Internet on a device's own hotspot). */
    public void setReachable(BooleanSupplier reachable) {
        this.reachable = reachable;
    }

    /** A new serial: the phone has asked nothing yet (0), the device's ports are off (2). */
    private int[] state(Map<String, int[]> map, String serial) {
        int first = map == devS ? 2 : 0;
        return map.computeIfAbsent(serial, s -> new int[]{first, first, first, first, first, first, first, first});
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!reachable.getAsBoolean()) {
            exchange.close();
            return;
        }
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        Map<String, String> query = new HashMap<>();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        String serial = query.get("serial");
        int code = 200;
        String body;
        if (host == null || !(host.startsWith(HOSTS[0]) || host.startsWith(HOSTS[1])) || serial == null) {
            code = 404;
            body = "not found";
        } else {
            body = answer(host.startsWith(HOSTS[0]), serial, query);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String answer(boolean tm1, String serial, Map<String, String> query) {
        int[] phone = state(phoneS, serial);
        int[] dev = state(devS, serial);
        for (int k = 1; k <= 8; k++) {
            String v = query.get("phoneS" + k);
            if ("1".equals(v) || "2".equals(v)) {
                phone[k - 1] = v.charAt(0) - '0';
                if (!offline.containsKey(serial)) {
                    dev[k - 1] = phone[k - 1];
                }
            } else if ("4".equals(v) && k == 5 && query.containsKey("command")) {
                commands.put(serial, query.get("command"));
            }
        }
        StringBuilder out = new StringBuilder("serial:" + serial + ";");
        int from = tm1 ? 5 : 1, to = tm1 ? 5 : 8;
        for (int k = from; k <= to; k++) {
            out.append(" phoneS").append(k).append(':').append(phone[k - 1]).append(';');
        }
        for (int k = from; k <= to; k++) {
            out.append(" devS").append(k).append(':').append(dev[k - 1]).append(';');
        }
        Date now = new Date();
        Date contact = offline.getOrDefault(serial, now);
        SimpleDateFormat date = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat time = new SimpleDateFormat("HH:mm");
        out.append(" Date:").append(date.format(contact)).append("; Time:").append(time.format(contact))
                .append("; curDate:").append(date.format(now)).append("; curTime:").append(time.format(now)).append(';');
        return out.toString();
    }
}
