package com.pelnetix.http_request_app.host;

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

/**
 * The app's start: launches MainActivity, the manifest's launcher, in Robolectric, prints the texts
 * each screen shows and writes a PNG of it under target/. The user's actions come as commands in the
 * system property start.commands, separated by ';':
 *   type ID TEXT | click ID | hold ID | menu ID | dialog LABEL | back | wait SECONDS | show | restart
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

    private void show(AppHost host) throws Exception {
        System.out.print(host.screenText());
        File png = new File("target/screen-" + (++shots) + ".png");
        host.screenshot(png);
        System.out.println("  (picture: " + png.getPath() + ")");
    }
}
