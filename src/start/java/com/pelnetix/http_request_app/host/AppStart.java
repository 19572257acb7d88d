package com.pelnetix.http_request_app.host;

import com.pelnetix.http_request_app.Global;
import com.pelnetix.http_request_app.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import relay.RelayServer;

/**
 * The app's start: launches MainActivity, the manifest's launcher, in Robolectric, prints the texts
 * each screen shows and writes a PNG of it under target/. The user's actions come as commands in the
 * system property start.commands, separated by ';':
 *   type ID TEXT | click ID | hold ID | menu ID | dialog LABEL | back | wait SECONDS | show | restart
 *   | device EMCTM1|EMCTM8 SERIAL NAME (registers a device, as AddNewDevice would)
 * (restart starts the app again, as a user does after closing it; its saved files stay).
 * The screen is shown at the start, after a show and at the end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
                case "device": String[] d = command.trim().split(" ", 4); registerDevice(d[1], d[2], d[3]); break;
                case "hold": host.hold(words[1]); break;
                case "menu": host.menu(words[1]); break;
                case "dialog": host.dialogButton(command.trim().substring(7)); break;
                case "back": host.back(); break;
                case "wait": host.waitFor((long) (Double.parseDouble(words[1]) * 1000)); break;
                case "show": show(host); break;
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

    /** The relay server's stand-in (stubs/relay), which the app's host names reach as the JVM's HTTP proxy. */
    public static RelayServer relay;

    public static RelayServer startRelay() throws java.io.IOException {
        if (relay == null) {
            relay = new RelayServer();
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", String.valueOf(relay.port()));
        }
        return relay;
    }

    /** Registers a device in the next free slot with AddNewDevice's values and saves deviceconf.txt. */
    public static void registerDevice(String type, String serial, String name) throws Exception {
        boolean tm1 = type.equals("EMCTM1");
        int i = tm1 ? Global.EMCTM1.numDev++ : Global.EMCTM8.numDev++;
        if (tm1) {
            Global.EMCTM1.registered[i] = 1;
            Global.EMCTM1.serialDev[i] = serial;
            Global.EMCTM1.nameDev[i] = name;
            Global.EMCTM1.nameIcon[i] = "house_1";
            Global.EMCTM1.phoneNumber[i] = Global.EMCTM1.wifiSSID[i] = Global.EMCTM1.wifiPassword[i] = "";
            Global.EMCTM1.numTimerDev[i] = 5;
            for (int j = 0; j < 5; j++) {
                Global.EMCTM1.enableTimer[i][j] = "0";
                Global.EMCTM1.timeOn[i][j] = Global.EMCTM1.timeOff[i][j] = "";
            }
        } else {
            Global.EMCTM8.registered[i] = 1;
            Global.EMCTM8.serialDev[i] = serial;
            Global.EMCTM8.nameDev[i] = name;
            Global.EMCTM8.nameIcon[i] = "house_1";
            Global.EMCTM8.phoneNumber[i] = Global.EMCTM8.wifiSSID[i] = Global.EMCTM8.wifiPassword[i] = "";
            Global.EMCTM8.numDevPort[i] = 8;
            for (int j = 0; j < 8; j++) {
                Global.EMCTM8.namePort[i][j] = String.format("Port_%d", j + 1);
                Global.EMCTM8.nameIconPort[i][j] = "house_1";
                Global.EMCTM8.enableTimerPort[i][j] = "en";
                Global.EMCTM8.timeOnPort[i][j] = Global.EMCTM8.timeOffPort[i][j] = "00:00:00";
            }
        }
        MainActivity.writeDeviceConf();
    }

    private void show(AppHost host) throws Exception {
        System.out.print(host.screenText());
        File png = new File("target/screen-" + (++shots) + ".png");
        host.screenshot(png);
        System.out.println("  (picture: " + png.getPath() + ")");
    }
}
