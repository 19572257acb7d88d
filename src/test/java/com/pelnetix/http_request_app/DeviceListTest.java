/*
 * Tests the home screen's device list by setting devices in the statics, writing them out, logging
 * in and acting on the buttons by id. Holding a device marks it: its background switches to a
 * checked drawable, the add button's text becomes DELETE and the edit button appears. A click on a
 * marked device unmarks it, and a click on an unmarked one opens its control screen. Deleting and
 * editing go through a dialog or an edit screen, and the results are checked both on screen and
 * after reading the saved configuration back.
 */
package com.pelnetix.http_request_app;

import android.Manifest;
import android.widget.TextView;

import com.pelnetix.http_request_app.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's device list: showing, marking, deleting and editing devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * The texts the add button shows with no device marked and with one or more marked; YES and NO
     * label the confirm dialog's buttons.
     */
    private static final String ADD = "TH\u00caM THI\u1ebeT B\u1eca";
    private static final String DELETE = "X\u00d3A THI\u1ebeT B\u1eca";
    private static final String YES = "\u0110\u1ed3ng \u00fd";
    private static final String NO = "B\u1ecf qua";

    /**
     * Set by home(), which each test calls before it reads or touches the screen.
     */
    private AppHost host;

    @Before
    public void freshInstall() throws Exception {
        Steps.freshInstall();
    }

    /**
     * The config file is written first so that the devices set in the statics reach the app when
     * it starts.
     */
    private void home() throws Exception {
        MainActivity.writeDeviceConf();
        host = Steps.logIn(Steps.start(), "Admin", "123456");
    }

    private String text(String id) {
        return host.<TextView>view(id).getText().toString();
    }

    /**
     * Returns the resource id the view's background was created from, which tells an icon from its
     * checked variant, such as light_red versus light_red_checked.
     */
    private int art(String id) {
        return shadowOf(host.view(id).getBackground()).getCreatedFromResId();
    }

    /**
     * isShown is true only when the view and all its ancestors are visible.
     */
    private boolean shown(String id) {
        return host.view(id).isShown();
    }

    @Test
    public void homeShowsDevicesAndAHoldMarksOne() throws Exception {
        Steps.emctm1(0, "Quạt", "quat_1");
        Steps.emctm1(1, "Đèn", "light_red");
        Steps.emctm8(0, "Bơm", "pump_2");
        home();
        assertEquals("Quạt", text("textViewNameDevEMCTM1_1"));
        assertEquals("Đèn", text("textViewNameDevEMCTM1_2"));
        assertEquals("Bơm", text("textViewNameDevEMCTM8_1"));
        assertTrue(shown("textViewDevEMCTM1") && shown("textViewDevEMCTM8"));
        // With two EMCTM1 devices and one EMCTM8 device saved, the third EMCTM1 button and the
        // second EMCTM8 button lie past the saved counts and stay hidden.
        assertFalse(shown("btnDevEMCTM1_3") || shown("btnDevEMCTM8_2"));
        assertEquals(R.drawable.light_red, art("btnDevEMCTM1_2"));
        assertEquals(R.drawable.pump_2, art("btnDevEMCTM8_1"));

        host.hold("btnDevEMCTM1_2");
        assertEquals(R.drawable.light_red_checked, art("btnDevEMCTM1_2"));
        assertEquals(DELETE, text("btnAddDevice"));
        assertTrue(shown("btnEditDeviceInfo"));

        // A click on a marked device only unmarks it; the next click on the same button opens its
        // control screen.
        host.click("btnDevEMCTM1_2");
        assertEquals(R.drawable.light_red, art("btnDevEMCTM1_2"));
        assertEquals(ADD, text("btnAddDevice"));
        assertFalse(shown("btnEditDeviceInfo"));
        assertTrue(host.top() instanceof Fragment_home);

        host.click("btnDevEMCTM1_2");
        assertTrue(host.top() instanceof MainControl_EMCTM1);
        // curDevID is the zero-based slot, so the second button gives 1.
        assertEquals(1, MainControl_EMCTM1.curDevID);
    }

    @Test
    public void deletingMarkedDevicesMovesTheRestUp() throws Exception {
        Steps.emctm1(0, "A", "house_1");
        Steps.emctm1(1, "B", "house_2");
        Steps.emctm1(2, "C", "house_3");
        Steps.emctm8(0, "X", "house_4");
        home();
        // Marks A and B, leaving C and the other kind's X unmarked.
        host.hold("btnDevEMCTM1_1");
        host.hold("btnDevEMCTM1_2");
        host.click("btnAddDevice");
        // Declining keeps both the list and the marks, which DELETE still on the button shows.
        host.dialogButton(NO);
        assertEquals("A", text("textViewNameDevEMCTM1_1"));
        assertEquals(DELETE, text("btnAddDevice"));

        host.click("btnAddDevice");
        host.dialogButton(YES);
        // C moves up into the first row with its own icon, and the second row is hidden because
        // one device remains.
        assertEquals("C", text("textViewNameDevEMCTM1_1"));
        assertEquals(R.drawable.house_3, art("btnDevEMCTM1_1"));
        assertFalse(shown("btnDevEMCTM1_2"));
        assertEquals(ADD, text("btnAddDevice"));
        // The count read back drops from 3 to 1, while the other kind's device stays as it was.
        MainActivity.readDeviceConfig();
        assertEquals(1, Global.EMCTM1.numDev);
        assertEquals("C", Global.EMCTM1.nameDev[0]);
        assertEquals("X", Global.EMCTM8.nameDev[0]);
    }

    @Test
    public void editingAnEmctm8SavesItsNameIconAndPorts() throws Exception {
        Steps.emctm1(0, "A", "house_1");
        Steps.emctm8(0, "X", "house_4");
        home();
        host.hold("btnDevEMCTM8_1");
        host.click("btnEditDeviceInfo");
        // The edit screen opens with the current name and shows the port-name rows, since the
        // marked device is an EMCTM8.
        assertEquals("X", text("EditTextEditDeviceInfoNameDevice"));
        assertTrue(shown("layoutEditDeviceInfoNamePortEMCTM8"));

        host.type("EditTextEditDeviceInfoNameDevice", "");
        host.click("buttonEditDeviceInfo");
        assertEquals("Vui lòng nhập tên mới cho thiết bị!", AppHost.lastToast());
        // This name has 17 characters, one more than the 16 the toast names, so it is refused and
        // the edit screen stays on top.
        host.type("EditTextEditDeviceInfoNameDevice", "Tủ lạnh phòng bếp");
        host.click("buttonEditDeviceInfo");
        assertEquals("Tên thiết bị dài hơn 16 ký tự! Vui lòng nhập lại!", AppHost.lastToast());
        assertTrue(host.top() instanceof EditDeviceInfo);

        // Picks a new icon, after which the form is still filled in on the edit screen.
        host.click("buttonEditDeviceInfoSelectIcon");
        host.click("buttonIcon_tulanh_3");
        host.type("EditTextEditDeviceInfoNameDevice", "Tủ lạnh bếp");
        // Quotes in a port name test that the text survives saving and reading back unchanged.
        host.type("EditTextEditDeviceInfoNamePort8Data", "Đèn \"bếp\"");
        host.click("buttonEditDeviceInfo");
        assertTrue(host.top() instanceof Fragment_home);
        assertEquals("Tủ lạnh bếp", text("textViewNameDevEMCTM8_1"));
        assertEquals(R.drawable.tulanh_3, art("btnDevEMCTM8_1"));
        assertEquals(ADD, text("btnAddDevice"));
        MainActivity.readDeviceConfig();
        assertEquals("tulanh_3", Global.EMCTM8.nameIcon[0]);
        // The eighth port, at index 7, holds the typed name, while index 6 keeps the default
        // Steps.emctm8 gave it and the other kind is untouched.
        assertEquals("Đèn \"bếp\"", Global.EMCTM8.namePort[0][7]);
        assertEquals("Port_7", Global.EMCTM8.namePort[0][6]);
        assertEquals("A", Global.EMCTM1.nameDev[0]);
    }

    @Test
    public void addButtonPromptsWhenAKindHasEightDevices() throws Exception {
        // Fills EMCTM1 slots 0 to 7, so that kind holds eight devices.
        for (int slot = 0; slot < 8; slot++) {
            Steps.emctm1(slot, "D" + slot, "plug_6");
        }
        home();
        // With one kind full, the add button shows a dialog instead of opening the add screen.
        host.click("btnAddDevice");
        assertTrue(host.screenText().contains("App ch\u1ec9 h\u1ed7 tr\u1ee3 t\u1ed1i \u0111a 8 thi\u1ebft b\u1ecb. "
                + "B\u1ea1n ch\u1ec9 c\u00f3 th\u1ec3 th\u00eam thi\u1ebft b\u1ecb 8 k\u00eanh."));
        // The permission is granted before the confirm; the move to AddNewDevice below is checked
        // with it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        host.dialogButton(YES);
        assertTrue(host.top() instanceof AddNewDevice);
    }
}
