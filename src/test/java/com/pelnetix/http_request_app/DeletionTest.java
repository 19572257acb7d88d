/*
 * Checks what deletion leaves in the app's state by driving the real screens through AppHost under
 * Robolectric. One test adds and deletes the same user five times, then checks that a new user can
 * still be added and log in. The other saves two devices of each kind and deletes the first of
 * each from the home screen. It then reads the saved configuration back to check that the survivor
 * moved into slot 0 with its own name, button state and repeat days.
 */
package com.pelnetix.http_request_app;

import com.pelnetix.http_request_app.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What a delete leaves behind: the count of users, and the repeat days and state of a device moved up. */
@RunWith(RobolectricTestRunner.class)
public class DeletionTest {

    /**
     * Runs before each test because the device tables, marks and saved files are statics and files
     * shared by the whole run.
     */
    @Before
    public void freshInstall() throws Exception {
        Steps.freshInstall();
    }

    /**
     * Logs in as the administrator on the login screen on top, opens the add-user screen from the
     * menu, fills the name and the same password twice, then presses whichever button the caller
     * names.
     */
    private static void onAddUserScreen(AppHost host, String username, String button) {
        Steps.logIn(host, "Admin", "123456").menu("action_addUser");
        host.type("editTextAddUserUsername", username);
        host.type("EditTextAddUserPasswordNew", "1");
        host.type("EditTextAddUserPasswordNewConfirm", "1");
        host.click(button);
    }

    @Test
    public void deletedUsersFreeTheirPlaces() {
        AppHost host = Steps.start();
        // Each round adds and then deletes the same name, so any place a deleted user failed to
        // free would pile up before the final add below.
        for (int round = 0; round < 5; round++) {
            onAddUserScreen(host, "an", "buttonAddUser");
            onAddUserScreen(host, "an", "buttonAddUserDeleteUser");
        }
        // With every added user deleted, one more delete must be refused with the toast checked
        // next.
        onAddUserScreen(host, "an", "buttonAddUserDeleteUser");
        assertEquals("Không có User nào đang tồn tại!", AppHost.lastToast());
        // The two backs leave the screens the last call opened before the helper logs in again.
        host.back();
        host.back();

        onAddUserScreen(host, "binh", "buttonAddUser");
        assertEquals("Đã thêm xong!", AppHost.lastToast());
        // Logging in as the new user with the password the helper types must reach home, so the
        // add really stored the user.
        assertTrue(Steps.logIn(host, "binh", "1").top() instanceof Fragment_home);
    }

    @Test
    public void movedDeviceKeepsItsOwnRepeatDays() throws Exception {
        Steps.emctm1(0, "A", "house_1");
        Steps.emctm1(1, "B", "house_2");
        Steps.emctm8(0, "X", "house_3");
        Steps.emctm8(1, "Y", "house_4");
        // Gathers the seven repeat tables of each kind, Monday first, indexed as kind, day, device
        // slot, then entries, so that one loop can fill them and another can check them.
        int[][][][] days = {
            {Global.EMCTM1.repeatMon, Global.EMCTM1.repeatTue, Global.EMCTM1.repeatWed, Global.EMCTM1.repeatThu,
                Global.EMCTM1.repeatFri, Global.EMCTM1.repeatSat, Global.EMCTM1.repeatSun},
            {Global.EMCTM8.repeatMon, Global.EMCTM8.repeatTue, Global.EMCTM8.repeatWed, Global.EMCTM8.repeatThu,
                Global.EMCTM8.repeatFri, Global.EMCTM8.repeatSat, Global.EMCTM8.repeatSun}};
        for (int[][][] kind : days) {
            for (int day = 0; day < 7; day++) {
                Arrays.fill(kind[day][0], 1); // the device to delete repeats every day
                Arrays.fill(kind[day][1], day % 2); // the one after it on Tue, Thu, Sat
            }
        }
        Global.EMCTM1.isButtonOn[0] = 0; // its button off, the next one's on
        Global.EMCTM1.isButtonOn[1] = 1;
        // Distinct states, 2 for the device to delete and 1 for the next, let the check below tell
        // whose value ended up in slot 0.
        Global.EMCTM1.devS[0] = 2;
        Global.EMCTM1.devS[1] = 1;
        // The second kind keeps an array of button states per device: all off for the one deleted,
        // all on for the next.
        Arrays.fill(Global.EMCTM8.isButtonOn[0], 0);
        Arrays.fill(Global.EMCTM8.isButtonOn[1], 1);
        // Saved before the app starts, because the app loads its devices from the config file.
        MainActivity.writeDeviceConf();
        AppHost host = Steps.logIn(Steps.start(), "Admin", "123456");
        // Holding marks the first device of each kind; the add button then deletes the marked
        // devices once the dialog is confirmed.
        host.hold("btnDevEMCTM1_1");
        host.hold("btnDevEMCTM8_1");
        host.click("btnAddDevice");
        host.dialogButton("\u0110\u1ed3ng \u00fd");

        // Reloads the statics from the saved file, so the checks see what the delete wrote rather
        // than what stayed in memory.
        MainActivity.readDeviceConfig();
        assertEquals("B", Global.EMCTM1.nameDev[0]);
        assertEquals("Y", Global.EMCTM8.nameDev[0]);
        assertEquals(1, Global.EMCTM1.isButtonOn[0]);
        assertEquals(1, Global.EMCTM1.devS[0]);
        assertArrayEquals(new int[]{1, 1, 1, 1, 1, 1, 1, 1}, Global.EMCTM8.isButtonOn[0]);
        // Slot 0 must now hold the second device's pattern: every entry 0 on Monday (day 0) and 1
        // on Tuesday (day 1), not the all-ones of the deleted device.
        for (int[][][] kind : days) {
            for (int day = 0; day < 7; day++) {
                int[] expected = new int[kind[day][0].length];
                Arrays.fill(expected, day % 2);
                assertArrayEquals(expected, kind[day][0]);
            }
        }
    }
}
