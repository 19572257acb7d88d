package com.pelnetix.http_request_app;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.pelnetix.http_request_app.host.AppHost;
import com.pelnetix.http_request_app.host.AppStart;

import device.DeviceAccessPoint;
import device.DeviceServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAccessPoint.class)
public class AddDeviceTest {

    private DeviceServer device;

    @After
    public void stopDevice() {
        device.stop();
    }

    /** A user with no device yet, the device stand-in running, logged in on the home screen. */
    static AppHost freshHome() {
        new File(MainActivity.FILE_PATH + "/emc/" + MainActivity.FILE_DEVICE).delete();
        Arrays.fill(Global.EMCTM1.serialDev, null); // left from earlier tests; MainActivity resets the rest
        Arrays.fill(Global.EMCTM8.serialDev, null);
        AppHost host = new AppHost().launch(MainActivity.class);
        host.type("editTextLoginUsername", "Admin");
        host.type("editTextLoginPassword", "123456");
        host.click("buttonLogin");
        return host;
    }

    /** Fills AddNewDevice (already on screen) and sends it. */
    static void send(AppHost host, String serial, String name, String icon) {
        host.type("EditTextAddNewDevicePassword", "home-pass");
        host.type("EditTextAddNewDeviceSerialNumber", serial);
        host.type("EditTextAddNewDevicePhoneNumber", "0901234567");
        host.type("EditTextAddNewDeviceNameDevice", name);
        host.click("buttonSelectIcon");
        host.click("buttonIcon_" + icon);
        host.click("buttonAddNewDevice");
    }

    /** Adds a device through the home screen's add button, as a user does. */
    static void addDevice(AppHost host, String serial, String name) {
        host.click("btnAddDevice");
        send(host, serial, name, "house_2");
        assertTrue(host.waitUntil(30000, () -> host.top() instanceof Fragment_home));
    }

    /** Puts the phone on the given Wi-Fi, as the user does in the phone's settings. */
    static void onWifi(String ssid) {
        shadowOf(((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .getConnectionInfo()).setSSID(ssid);
    }

    @Test
    public void addsDeviceOverItsWifi() throws Exception {
        device = AppStart.startDevice("EMCTM1-2401", "EMC-Home");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"EMC-Home\""; // the user's own network, saved on the phone
        wifi.addNetwork(saved);
        AppHost host = freshHome();
        host.menu("action_add_new_device");
        assertEquals("EMC-Home", host.<TextView>view("editTextAddNewDeviceSSID").getText().toString());

        host.click("buttonAddNewDevice");
        assertEquals("Vui lòng nhập mật khẩu wifi!", AppHost.lastToast());

        // a serial that is not this device's: the device answers with its own
        send(host, "EMCTM1-2402", "Den san", "light_red");
        assertTrue(host.waitUntil(30000, () -> "Không tìm thấy thiết bị có serial EMCTM1-2402.".equals(AppHost.lastToast())));
        assertTrue(host.top() instanceof AddNewDevice);
        assertEquals(0, Global.EMCTM1.numDev);

        host.waitFor(3000); // the user reads the toast and corrects the serial
        send(host, "EMCTM1-2401", "Den san", "light_red");
        assertTrue(host.waitUntil(30000, () -> host.top() instanceof Fragment_home));
        assertEquals("\"n\"EMC-Home\"p\"home-pass\"s\"EMCTM1-2401\"d\"0901234567\"e\"", device.config());
        assertEquals(1, Global.EMCTM1.numDev);
        assertEquals("EMCTM1-2401", Global.EMCTM1.serialDev[0]);
        assertTrue(MainActivity.readConfigFile(MainActivity.FILE_DEVICE).contains("\"serialDevEMCTM1_1\":\"EMCTM1-2401\""));
        assertTrue(host.view("textViewDevEMCTM1").isShown());
        assertEquals("Den san", host.<TextView>view("textViewNameDevEMCTM1_1").getText().toString());
        assertEquals(R.drawable.light_red, shadowOf(host.view("btnDevEMCTM1_1").getBackground()).getCreatedFromResId());
        assertTrue(wifi.getConfiguredNetworks().stream().anyMatch(c -> saved.SSID.equals(c.SSID)));
        // once added, no thread of the setup is left reading from the device
        assertTrue(host.waitUntil(10000, () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> Arrays.toString(stack).contains("Thread.run(AddNewDevice.java"))));
    }
}
