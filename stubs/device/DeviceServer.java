package device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for an EMC-TM1 / EMC-TM8 switching device, as the app reaches it at its Wi-Fi
 * gateway (ADDRESS, a loopback address here). It is started with its serial; "EMCTM8" in the serial
 * makes it an eight-port EMC-TM8, otherwise it is a one-relay EMC-TM1.
 * - TCP port 23 (AddNewDevice): reads the configuration message "n"ssid"p"password"s"serial"d"phone"e"
 *   (no line end), keeps it and answers with a line holding its own serial.
 * - HTTP port 80 (HotspotControlEMCTM1/8): "/" reports, "/devon" and "/devoff" (EMC-TM1) or
 *   "/devon_N" and "/devoff_N" (EMC-TM8, port N = 0..7) switch, "/disconnect" ends hotspot control;
 *   each answers "Device Status: ON" or "Device Status: OFF" for its port (port 0 unless named).
 */
public class DeviceServer {

    /** Where the device listens: Linux routes all of 127.0.0.0/8 to the loopback. */
    public static final String ADDRESS = "127.4.4.1";

    public final String serial;
    private final boolean eightPorts;
    private final boolean[] on;
    private volatile String config;
    private volatile boolean disconnected;
    private final ServerSocket tcp;
    private final HttpServer http;
    private final Thread accept;

    private DeviceServer(String serial) throws IOException {
        this.serial = serial;
        eightPorts = serial.contains("EMCTM8");
        on = new boolean[eightPorts ? 8 : 1];
        InetAddress loopback = InetAddress.getByName(ADDRESS);
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(loopback, 23));
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        http.createContext("/", this::handle);
        http.start();
        accept = new Thread(this::acceptLoop, "device-tcp");
        accept.setDaemon(true);
        accept.start();
    }

    public static DeviceServer start(String serial) throws IOException {
        return new DeviceServer(serial);
    }

    /** The last configuration message received on port 23, or null. */
    public String config() {
        return config;
    }

    public synchronized boolean isOn(int port) {
        return on[port];
    }

    /** Whether the last request was "/disconnect". */
    public boolean disconnected() {
        return disconnected;
    }

    /** Stops, and returns once port 23 is free again (its close ends only with the blocked accept). */
    public void stop() {
        http.stop(0);
        try {
            tcp.close();
            accept.join();
        } catch (IOException | InterruptedException ignored) {
        }
    }

    private void acceptLoop() {
        while (!tcp.isClosed()) {
            try {
                final Socket client = tcp.accept();
                Thread t = new Thread(() -> configure(client), "device-config");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads configuration messages up to their "e" end and answers each with the serial. */
    private void configure(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            StringBuilder message = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                message.append((char) c);
                if (message.toString().endsWith("\"e\"")) {
                    config = message.toString();
                    message.setLength(0);
                    out.write((serial + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException ignored) {
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int port = 0;
        String command = path;
        if (eightPorts && path.matches("/dev(on|off)_[0-7]")) {
            port = path.charAt(path.length() - 1) - '0';
            command = path.substring(0, path.indexOf('_'));
        } else if (eightPorts && !path.equals("/") && !path.equals("/disconnect")) {
            command = "";
        }
        String status;
        synchronized (this) {
            if (command.equals("/devon")) {
                on[port] = true;
            } else if (command.equals("/devoff")) {
                on[port] = false;
            } else if (!command.equals("/") && !command.equals("/disconnect")) {
                command = null;
            }
            if (command != null) {
                disconnected = command.equals("/disconnect");
            }
            status = "Device Status: " + (on[port] ? "ON" : "OFF");
        }
        byte[] body = (command == null ? "Not found" : status).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(command == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
