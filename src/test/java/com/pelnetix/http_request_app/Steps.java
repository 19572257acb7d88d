package com.pelnetix.http_request_app;

import com.pelnetix.http_request_app.host.AppHost;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;

/** What the tests share: a phone as after installing, a login, and devices saved as the app saves them. */
final class Steps {

    /** The app's files live in one folder for the whole run, and its devices and marks are statics: clear them. */
    static void freshInstall() throws IllegalAccessException {
        Global.EMCTM1.numDev = 0;
        Global.EMCTM8.numDev = 0;
        Arrays.fill(Global.EMCTM1.registered, 0);
        Arrays.fill(Global.EMCTM8.registered, 0);
        Fragment_SPO1.flagFragmentSPO1Existed = false; // an earlier test's screen, polled by its home screen's timer
        File[] files = new File(MainActivity.FILE_PATH, "emc").listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        for (Field field : Fragment_home.class.getFields()) {
            if (field.getName().startsWith("checkedDev")) {
                field.setBoolean(null, false);
            }
        }
    }

    /** Types the name and password on the login screen on top and logs in. */
    static AppHost logIn(AppHost host, String username, String password) {
        host.type("editTextLoginUsername", username);
        host.type("editTextLoginPassword", password);
        host.click("buttonLogin");
        return host;
    }

    static AppHost start() {
        return new AppHost().launch(MainActivity.class);
    }

    /** An EMC-TM1 device in the given slot, as AddNewDevice registers it. */
    static void emctm1(int slot, String name, String icon) {
        Global.EMCTM1.registered[slot] = 1;
        Global.EMCTM1.phoneNumber[slot] = "0901234567";
        Global.EMCTM1.wifiSSID[slot] = "home";
        Global.EMCTM1.wifiPassword[slot] = "secret";
        Global.EMCTM1.serialDev[slot] = "EMCTM1-" + slot;
        Global.EMCTM1.nameDev[slot] = name;
        Global.EMCTM1.nameIcon[slot] = icon;
        Global.EMCTM1.numTimerDev[slot] = 5;
        for (int j = 0; j < 5; j++) {
            Global.EMCTM1.enableTimer[slot][j] = "0";
            Global.EMCTM1.timeOn[slot][j] = "";
            Global.EMCTM1.timeOff[slot][j] = "";
        }
        Global.EMCTM1.numDev = slot + 1;
    }

    /** An EMC-TM8 device in the given slot, as AddNewDevice registers it. */
    static void emctm8(int slot, String name, String icon) {
        Global.EMCTM8.registered[slot] = 1;
        Global.EMCTM8.phoneNumber[slot] = "0901234567";
        Global.EMCTM8.wifiSSID[slot] = "home";
        Global.EMCTM8.wifiPassword[slot] = "secret";
        Global.EMCTM8.serialDev[slot] = "EMCTM8-" + slot;
        Global.EMCTM8.nameDev[slot] = name;
        Global.EMCTM8.nameIcon[slot] = icon;
        Global.EMCTM8.numDevPort[slot] = 8;
        for (int j = 0; j < 8; j++) {
            Global.EMCTM8.namePort[slot][j] = String.format("Port_%d", j + 1);
            Global.EMCTM8.nameIconPort[slot][j] = "house_1";
            Global.EMCTM8.enableTimerPort[slot][j] = "en";
            Global.EMCTM8.timeOnPort[slot][j] = "00:00:00";
            Global.EMCTM8.timeOffPort[slot][j] = "00:00:00";
        }
        Global.EMCTM8.numDev = slot + 1;
    }
}
