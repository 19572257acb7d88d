/*
 * Tests control of a device over its own hotspot, with a DeviceServer answering the app's calls at
 * the Wi-Fi gateway and DeviceAccessPoint keeping that gateway when the app joins a network. Each
 * test starts a device server with a serial, adds the device through AddDeviceTest's flow, sets
 * the phone's Wi-Fi, opens the device from home and waits for the connected toast. Switching is
 * checked against the server's port states. Leaving through the exit button and the confirm must
 * reach the server's /disconnect and return home. The relay host property is cleared so that the
 * relay goes unanswered, and it is put back after each test if it was set.
 */
package com.pelnetix.http_request_app;

import android.widget.ToggleButton;

import com.pelnetix.http_request_app.host.AppHost;
import com.pelnetix.http_request_app.host.AppStart;

import device.DeviceAccessPoint;
import device.DeviceServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Control over the device's own hotspot, offered by the device's control screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAccessPoint.class)
public class HotspotControlTest {

    /**
     * Created in homeWithDevice and stopped after each test, which frees its ports for the next
     * test's server.
     */
    private DeviceServer device;
    /**
     * Read when the test object is built, before any test clears the property, so that stopDevice
     * can put it back.
     */
    private final String proxy = System.getProperty("http.proxyHost");

    @After
    public void stopDevice() {
        device.stop();
        // A property that was unset when the test object was built is left cleared.
        if (proxy != null) {
            System.setProperty("http.proxyHost", proxy);
        }
    }

    private AppHost homeWithDevice(String serial, String name) throws Exception {
        System.clearProperty("http.proxyHost"); // the relay does not answer
        // The server starts before the add flow, whose configuration message it answers on port
        // 23.
        device = AppStart.startDevice(serial, "EMC-Home");
        AppHost host = AddDeviceTest.freshHome();
        AddDeviceTest.addDevice(host, serial, name);
        return host;
    }

    /**
     * Polled with waitUntil; true when the latest toast equals the text the tests wait for once a
     * hotspot screen connects.
     */
    private static boolean connected() {
        return "Thiết bị đã kết nối!".equals(AppHost.lastToast());
    }

    @Test
    public void emctm1OnTheDevicesWifi() throws Exception {
        AppHost host = homeWithDevice("EMCTM1-2401", "Den san");
        // The static flag can be left set by an earlier test, and the first click below must
        // switch the device on.
        MainControl_EMCTM1.isButtonOn = false;
        AddDeviceTest.onWifi("EMCTM1-2401"); // the user joined the device's hotspot

        host.click("btnDevEMCTM1_1");
        // The hotspot screen opens because the phone is on the device's network; the connected
        // toast gets a longer wait, and no dialog may remain open after it.
        assertTrue(host.waitUntil(5000, () -> host.top() instanceof HotspotControlEMCTM1));
        assertTrue(host.waitUntil(10000, HotspotControlTest::connected));
        assertNull(host.dialog());

        // Two clicks on the same button switch port 0 on and then off, each read back from the
        // server.
        host.click("btnHotspotControlEMCTM1DeviceOnOff");
        assertTrue(host.waitUntil(5000, () -> device.isOn(0)));
        host.click("btnHotspotControlEMCTM1DeviceOnOff");
        assertTrue(host.waitUntil(5000, () -> !device.isOn(0)));

        // Exit asks for confirmation, and only after it are /disconnect on the server and the home
        // screen checked.
        host.click("btnHotspotControlEMCTM1Exit");
        host.dialogButton("Đồng ý");
        assertTrue(host.waitUntil(5000, device::disconnected));
        assertTrue(host.top() instanceof Fragment_home);
    }

    @Test
    public void emctm8FromTheOfferOnEveryVisit() throws Exception {
        AppHost host = homeWithDevice("EMCTM8-2402", "Bom");
        HotspotControlEMCTM1.textView = null; // the EMC-TM1 hotspot screen never opened

        AddDeviceTest.onWifi("EMC-Home");
        host.click("btnDevEMCTM8_1");
        assertTrue(host.top() instanceof MainControl_EMCTM8);
        host.back(); // closes the wait: the relay does not answer, the device's hotspot is in the scan
        // The offer arrives as a dialog some time after the back, so its appearance is polled.
        assertTrue(host.waitUntil(5000, () -> host.dialog() != null));
        host.dialogButton("Đồng ý");
        assertTrue(host.top() instanceof HotspotControlEMCTM8);
        // Accepting the offer makes the app join the network named by the device's serial.
        assertEquals("EMCTM8-2402", AppStart.phoneSsid());
        assertTrue(host.waitUntil(10000, HotspotControlTest::connected));
        // A new server starts with every port off, so the first status reads OFF.
        assertTrue(HotspotControlEMCTM8.textView.getText().toString().contains("Device Status: OFF"));

        // Toggle 4 maps to server port 3, because the toggle ids count from 1 and the server's
        // ports from 0.
        ToggleButton port4 = host.view("toggleButtonHotspotControlEMCTM8_SPO1_4");
        host.click("toggleButtonHotspotControlEMCTM8_SPO1_4");
        assertTrue(host.waitUntil(5000, () -> device.isOn(3)));
        assertTrue(port4.isChecked());
        // the device reports the port off: the screen shows it off
        HotspotControlEMCTM8.communication_hotspot_http(MainControl_EMCTM8.curDevID, 3, 2);
        // Sending state 2 for port index 3 turns that port off on the server, and the toggle then
        // follows.
        assertTrue(host.waitUntil(5000, () -> !port4.isChecked()));
        assertTrue(!device.isOn(3));

        host.click("btnHotspotControlEMCTM8Exit");
        host.dialogButton("Đồng ý");
        assertTrue(host.waitUntil(5000, device::disconnected));
        assertTrue(host.top() instanceof Fragment_home);

        // a later visit asks again; "Bỏ qua" goes back home
        AddDeviceTest.onWifi("EMC-Home");
        // The second visit takes the same path to the offer, showing that it is asked again.
        host.click("btnDevEMCTM8_1");
        host.back();
        assertTrue(host.waitUntil(5000, () -> host.dialog() != null));
        // Declining returns to home instead of opening the hotspot screen.
        host.dialogButton("Bỏ qua");
        assertTrue(host.top() instanceof Fragment_home);
    }
}
