/*
 * Tests device control and timers through the relay HTTP server that AppStart.startRelay starts,
 * beginning at the app's launch and login. home() registers only the given serials, writes the
 * config and logs in, and open() clicks a device and waits for its status poll to close the
 * progress dialog. The checks read the relay's recorded port states and commands, the saved device
 * configuration as JSON, and the drawables and toggles on screen. otherPhone switches a port
 * through the relay the way a second phone would, so the app must pick up state it did not set
 * itself.
 */
package com.pelnetix.http_request_app;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelnetix.http_request_app.host.AppHost;
import com.pelnetix.http_request_app.host.AppStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import relay.RelayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Control and timers through the relay server (its stand-in, stubs/relay), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RelayControlTest {

    /**
     * A new relay for each test, started in home().
     */
    private RelayServer relay;

    /** Registers just the given devices (the first with timer 1 enabled, if asked) and logs in. */
    private AppHost home(boolean firstTimerOn, String... serials) throws Exception {
        relay = AppStart.startRelay();
        Steps.freshInstall();
        // Clears the device states, delay counters and the control screen's current device and
        // on-flag, statics that freshInstall does not reset and that earlier tests may have
        // changed.
        Arrays.fill(Global.EMCTM1.devS, 0);
        Arrays.fill(Global.EMCTM1.countDelay, 0);
        MainControl_EMCTM1.curDevID = -1;
        MainControl_EMCTM1.isButtonOn = false;
        // Each kind has its own slot counter, so the serials fill slots 0, 1 and on of their kind
        // in the given order; any serial not starting with EMCTM1 is taken as an EMCTM8.
        int tm1 = 0, tm8 = 0;
        for (String serial : serials) {
            if (serial.startsWith("EMCTM1")) {
                Steps.emctm1(tm1, "Dev " + serial, "house_1");
                // Replaces the serial Steps.emctm1 set, so that the relay sees the test's serial.
                Global.EMCTM1.serialDev[tm1++] = serial;
            } else {
                Steps.emctm8(tm8, "Dev " + serial, "house_1");
                Global.EMCTM8.serialDev[tm8++] = serial;
            }
        }
        if (firstTimerOn) {
            // Index [0][0] is the first device's first timer.
            Global.EMCTM1.enableTimer[0][0] = "1";
        }
        MainActivity.writeDeviceConf();
        AppHost host = new AppHost().launch(MainActivity.class);
        host.type("editTextLoginUsername", "Admin");
        host.type("editTextLoginPassword", "123456");
        host.click("buttonLogin");
        return host;
    }

    /** Opens a device from the home screen and waits until its status poll closes the progress dialog. */
    private void open(AppHost host, String button) {
        host.click(button);
        // waitUntil's result is asserted, so a dialog still open after 8 seconds fails the test.
        assertTrue(host.waitUntil(8000, () -> host.dialog() == null));
    }

    /** Another phone switches a port through the relay. */
    private static void otherPhone(String host, String serial, int port, int status) throws Exception {
        // The GET is only opened and closed, never read; for example, serial EMCTM1-10001 with
        // port 5 and status 1 sends phoneS5=1 for that serial.
        new URL("http://" + host + "/sonoff/getdemo.php?serial=" + serial + "&phoneS" + port + "=" + status)
                .openStream().close();
    }

    /**
     * Sets the date picker to the given day of month index 0, which is the first month because
     * DatePickerDialog counts months from 0, then sets the time picker, confirming each.
     */
    private static void pick(AppHost host, String button, int day, int hour, int minute) {
        host.click(button);
        ((DatePickerDialog) host.dialog()).updateDate(2027, 0, day);
        host.dialogButton("OK");
        ((TimePickerDialog) host.dialog()).updateTime(hour, minute);
        host.dialogButton("OK");
    }

    /**
     * Compares constant states rather than drawable objects, because getDrawable returns a new
     * object each call while drawables of one resource share their constant state.
     */
    private static boolean shows(AppHost host, String button, int drawable) {
        View v = host.view(button);
        return v.getBackground().getConstantState().equals(v.getContext().getDrawable(drawable).getConstantState());
    }

    /**
     * Parses the saved device file and returns its Device object, whose keys such as
     * enableTimerEMCTM1_1_2 name the kind, the one-based device and the timer.
     */
    private static JSONObject deviceConf() throws Exception {
        return new JSONObject(MainActivity.readConfigFile(MainActivity.FILE_DEVICE)).getJSONObject("Device");
    }

    @Test
    public void emctm1ControlShowsAndSwitchesTheRelayState() throws Exception {
        AppHost host = home(false, "EMCTM1-10001");
        // Port 5 switched on by the other phone must appear as the on icon once the app polls.
        otherPhone("www.smartdevice.example", "EMCTM1-10001", 5, 1);
        open(host, "btnDevEMCTM1_1");
        assertTrue(host.waitUntil(4000, () -> shows(host, "btnDeviceOnOffTimer1", R.drawable.icon_on)));

        host.click("btnDeviceOnOffTimer1"); // the app's own flag was off: it sends on
        // The second click sends off, which the relay records as 2.
        host.click("btnDeviceOnOffTimer1");
        assertTrue(host.waitUntil(5000, () -> relay.devS("EMCTM1-10001", 5) == 2));
        // Waits a second before checking the icon, so that a poll after the switch can update it.
        host.waitFor(1000);
        assertTrue(shows(host, "btnDeviceOnOffTimer1", R.drawable.icon_off));
    }

    @Test
    public void emctm1TimerSaveWritesConfigAndSendsTheCommand() throws Exception {
        AppHost host = home(false, "EMCTM1-10002");
        Global.EMCTM1.wifiPassword[0] = "mat#khau"; // a '#' no longer cuts the request short
        // Saved again so that the app reads the changed password.
        MainActivity.writeDeviceConf();
        open(host, "btnDevEMCTM1_1");
        // Adds the second timer row; the save button's id ends in 1, yet the checks below are on
        // timer 2.
        host.click("btnPlusTimer2");
        pick(host, "btnPickerOnTimer2", 5, 7, 30);
        pick(host, "btnPickerOffTimer2", 6, 8, 45);
        host.click("checkBox_EnableUseTimer2");
        host.click("checkBoxRepeatDateWedTimer2");
        host.click("btnSaveTimer1");

        // Timer 2 of device 1 saves under keys ending in _1_2, and because only Wednesday was
        // ticked, repeatWed is 1.
        JSONObject conf = deviceConf();
        assertEquals("1", conf.getString("enableTimerEMCTM1_1_2"));
        assertEquals("05/01/2027 - 07:30", conf.getString("timeOnEMCTM1_1_2"));
        assertEquals("06/01/2027 - 08:45", conf.getString("timeOffEMCTM1_1_2"));
        assertEquals(1, conf.getInt("repeatWedEMCTM1_1_2"));
        // The command reaches the relay asynchronously, so it is polled first; the assertion
        // message prints the whole command on failure.
        assertTrue(host.waitUntil(5000, () -> relay.command("EMCTM1-10002") != null));
        assertTrue(relay.command("EMCTM1-10002"), relay.command("EMCTM1-10002").contains(
                "Timer2En: 1, Timer2On: 05/01/2027 - 07:30, Timer2Off: 06/01/2027 - 08:45, T2RMon: 0, T2RTue: 0, T2RWed: 1,"));
    }

    @Test
    public void emctm8TogglesSwitchPortsAndFollowThePoll() throws Exception {
        AppHost host = home(false, "EMCTM8-20003");
        otherPhone("www.relayhub.example", "EMCTM8-20003", 6, 1);
        open(host, "btnDevEMCTM8_1");
        assertTrue(host.waitUntil(4000, () -> host.<CompoundButton>view("toggleButton1_6").isChecked()));

        // Toggle 3 starts off and sends on, recorded as 1, while toggle 6 was set on by the other
        // phone and sends off, recorded as 2.
        host.click("toggleButton1_3");
        assertTrue(host.waitUntil(5000, () -> relay.devS("EMCTM8-20003", 3) == 1));
        host.click("toggleButton1_6");
        assertTrue(host.waitUntil(5000, () -> relay.devS("EMCTM8-20003", 6) == 2));
    }

    @Test
    public void emctm8TimerSaveWritesConfigAndSendsTheCommand() throws Exception {
        AppHost host = home(false, "EMCTM8-20004");
        open(host, "btnDevEMCTM8_1");
        host.click("btnSettingEMCTM8Timer");
        assertTrue(host.top() instanceof FragmentTimerEMCTM8);
        // P8 is the eighth port, whose timer saves under keys ending in _1_8.
        host.click("btnPlusEMCTM8TimerP8");
        pick(host, "btnPickerOnEMCTM8TimerP8", 7, 6, 15);
        pick(host, "btnPickerOffEMCTM8TimerP8", 7, 22, 0);
        host.click("checkBox_EnableUseEMCTM8TimerP8");
        host.click("checkBoxRepeatDateSunEMCTM8TimerP8");
        host.click("btnSaveEMCTM8Timer");

        JSONObject conf = deviceConf();
        assertEquals("1", conf.getString("enableTimerEMCTM8_1_8"));
        assertEquals("07/01/2027 - 06:15", conf.getString("timeOnEMCTM8_1_8"));
        assertEquals("07/01/2027 - 22:00", conf.getString("timeOffEMCTM8_1_8"));
        assertEquals(1, conf.getInt("repeatSunEMCTM8_1_8"));
        assertTrue(host.waitUntil(5000, () -> relay.command("EMCTM8-20004") != null));
        // endsWith also checks that nothing follows the eighth timer's fields in the command.
        assertTrue(relay.command("EMCTM8-20004"), relay.command("EMCTM8-20004").endsWith(
                "Timer8En: 1, Timer8On: 07/01/2027 - 06:15, Timer8Off: 07/01/2027 - 22:00, T8RMon: 0, T8RTue: 0,"
                        + " T8RWed: 0, T8RThu: 0, T8RFri: 0, T8RSat: 0, T8RSun: 1"));
    }

    @Test
    public void homePollReachesEnabledDevicesAndClocksTheOpenTimerScreen() throws Exception {
        // Of two devices, only the first has timer 1 enabled; the home poll must set its state to
        // 2 while the second stays at 0.
        AppHost host = home(true, "EMCTM1-10005", "EMCTM1-10006");
        // Kept so that the test can later check that leaving home and coming back cancels this
        // timer.
        Timer first = ((Fragment_home) host.top()).timer;
        assertTrue(host.waitUntil(6000, () -> Global.EMCTM1.devS[0] == 2));
        assertEquals(0, Global.EMCTM1.devS[1]);

        open(host, "btnDevEMCTM1_2");
        // The clock text shows a weekday code, T2 to T7 or CN, then the date and the time with
        // seconds.
        assertTrue(host.waitUntil(4000, () -> host.<TextView>view("textViewCurrentDateTimeValueTimer1").getText()
                .toString().matches("(T[2-7]|CN), \\d\\d/\\d\\d/\\d{4} - \\d\\d:\\d\\d:\\d\\d")));

        host.back(); // home again: its timer of the first visit is replaced, not joined by another
        assertTrue(host.top() instanceof Fragment_home);
        // Scheduling on a cancelled java.util.Timer throws IllegalStateException, so the throw
        // proves the first timer was cancelled, while a successful schedule fails the test.
        try {
            first.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the first visit's timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }
}
