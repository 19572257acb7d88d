package com.pelnetix.http_request_app.host;

import android.Manifest;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelnetix.http_request_app.MainActivity;

import device.DeviceAccessPoint;
import device.DeviceServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import static org.robolectric.Shadows.shadowOf;

import relay.RelayServer;

/**
 * The app's start: launches MainActivity, the manifest's launcher, in Robolectric, prints the texts
 * each screen shows and writes a PNG of it under target/. The user's actions come as commands in the
 * system property start.commands, separated by ';':
 *   type ID TEXT | click ID | hold ID | menu ID | dialog LABEL | back | wait SECONDS | show | restart
 *   | wifi SSID (the phone joins that Wi-Fi) | device SERIAL (another device, in setup mode, is now the one
 *   at the phone's gateway) | offline SERIAL (that device loses its Internet)
 * (restart starts the app again, as a user does after closing it; its saved files stay).
 * The screen is shown at the start, after a show and at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceAccessPoint.class)
public class AppStart {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppStart.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private int shots = 0;

    @Test
    public void run() throws Exception {
        startRelay();
        DeviceServer device = startDevice(System.getProperty("device.serial", "EMCTM1-2401"), System.getProperty("phone.ssid", "EMC-Home"));
        AppHost host = new AppHost().launch(MainActivity.class);
        show(host);
        String commands = System.getProperty("start.commands", "").trim();
        if (commands.isEmpty()) {
            return;
        }
        for (String command : commands.split(";")) {
            String[] words = command.trim().split(" ", 3);
            String toast = AppHost.lastToast();
            System.out.println("> " + command.trim());
            switch (words[0]) {
                case "type": host.type(words[1], words.length > 2 ? words[2] : ""); break;
                case "click": host.click(words[1]); break;
                case "hold": host.hold(words[1]); break;
                case "menu": host.menu(words[1]); break;
                case "dialog": host.dialogButton(command.trim().substring(7)); break;
                case "back": host.back(); break;
                case "wait": host.waitFor((long) (Double.parseDouble(words[1]) * 1000)); break;
                case "show": show(host); break;
                case "wifi": joinWifi(words[1]); break;
                case "device": device.stop(); device = DeviceServer.start(words[1]); addHotspot(words[1]); break;
                case "offline": relay.offline(words[1]); break;
                case "restart": host = new AppHost().launch(MainActivity.class); break;
                case "": break;
                default: throw new IllegalArgumentException("unknown command: " + command);
            }
            String newToast = AppHost.lastToast();
            if (newToast != null && !newToast.equals(toast)) {
                System.out.println("  toast: " + newToast);
            }
        }
        show(host);
    }

    /**
     * The relay server's stand-in (stubs/relay), which the app's host names reach as the JVM's HTTP proxy.
     * It does not answer while the phone is on a device's own hotspot, where a phone has no Internet.
     */
    public static RelayServer relay;

    public static RelayServer startRelay() throws java.io.IOException {
        if (relay == null) {
            relay = new RelayServer();
            relay.setReachable(() -> !hotspots.contains(phoneSsid()));
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(relay.port()));
        }
        return relay;
    }

    /**
     * Starts the device stand-in (stubs/device/DeviceServer) with its serial, and gives the phone a
     * user's Wi-Fi state: on the Wi-Fi phoneSsid, DHCP gateway the stand-in (DeviceServer.ADDRESS),
     * the device's hotspot (its serial) in the Wi-Fi scan, location permissions granted.
     */
    public static DeviceServer startDevice(String serial, String phoneSsid) throws IOException {
        DeviceServer device = DeviceServer.start(serial);
        ShadowWifiManager wifi = joinWifi(phoneSsid);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = ByteBuffer.wrap(InetAddress.getByName(DeviceServer.ADDRESS).getAddress()).order(ByteOrder.LITTLE_ENDIAN).getInt();
        wifi.setDhcpInfo(dhcp);
        wifi.setScanResults(Collections.singletonList(ShadowScanResult.newInstance(phoneSsid, "02:00:00:00:00:01", "[WPA2-PSK]", -50, 2412)));
        addHotspot(serial);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return device;
    }

    /** The SSIDs of the devices' own hotspots. */
    private static final Set<String> hotspots = ConcurrentHashMap.newKeySet();

    /** A device's hotspot, its serial as SSID, comes into the Wi-Fi scan. */
    public static void addHotspot(String serial) {
        List<ScanResult> scan = new ArrayList<>(wifiManager().getScanResults());
        scan.add(ShadowScanResult.newInstance(serial, String.format("02:00:00:00:00:%02x", scan.size() + 1), "[WPA2-PSK]", -40, 2437));
        shadowOf(wifiManager()).setScanResults(scan);
        hotspots.add(serial);
    }

    private static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /** The SSID of the Wi-Fi the phone is on. */
    public static String phoneSsid() {
        return wifiManager().getConnectionInfo().getSSID().replace("\"", "");
    }

    /** The user puts the phone on the Wi-Fi ssid (in the phone's settings); its DHCP lease stays. */
    public static ShadowWifiManager joinWifi(String ssid) {
        ShadowWifiManager wifi = shadowOf(wifiManager());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        wifi.setConnectionInfo(info);
        return wifi;
    }

    private void show(AppHost host) throws Exception {
        System.out.print(host.screenText());
        File png = new File("target/screen-" + (++shots) + ".png");
        host.screenshot(png);
        System.out.println("  (picture: " + png.getPath() + ")");
    }
}
