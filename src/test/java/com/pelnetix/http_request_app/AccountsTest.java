/*
 * Drives the account screens through AppHost as a user would and checks the toast each action
 * leaves and which screen ends on top. Before each test, Steps.freshInstall runs and Steps.start
 * gives a new host, so every test begins from the same start. The helpers type into fields and
 * then click the screen's button. Adding users, deleting them and changing passwords go through
 * the app's own screens, except in addUserScreenRefuses, which sets the Global user slots and
 * calls MainActivity.writeLoginConf before logging in. A refused login leaves MainActivity on top;
 * a successful one reaches Fragment_home.
 */
package com.pelnetix.http_request_app;

import com.pelnetix.http_request_app.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Users: adding, deleting, changing a password, and the menu's About and Help. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private AppHost host;

    @Before
    public void freshInstall() throws Exception {
        Steps.freshInstall();
        host = Steps.start();
    }

    /**
     * Each call overwrites all three fields, so typing an empty string clears one, which is how
     * the blank-field cases are made.
     */
    private void fill(String username, String password, String confirm) {
        host.type("editTextAddUserUsername", username);
        host.type("EditTextAddUserPasswordNew", password);
        host.type("EditTextAddUserPasswordNewConfirm", confirm);
    }

    /** Logged in as the given account, adds a user; the app then returns to the login screen. */
    private void addUser(String admin, String adminPassword, String username, String password) {
        // Both passwords typed are the same, so this path never hits the mismatch check.
        Steps.logIn(host, admin, adminPassword).menu("action_addUser");
        fill(username, password, password);
        host.click("buttonAddUser");
    }

    /**
     * All four fields are typed each time, so nothing left over from an earlier attempt counts;
     * the outcome is read from AppHost.lastToast.
     */
    private void changePassword(String username, String old, String password, String confirm) {
        host.type("editTextChangePWUsername", username);
        host.type("editTextChangePWPasswordOld", old);
        host.type("EditTextChangePWPasswordNew", password);
        host.type("EditTextChangePWPasswordNewConfirm", confirm);
        host.click("buttonChangePWPassword");
    }

    @Test
    public void addedUserLogsInButMayNotAddUsers() {
        addUser("MasterAdmin", "MASTER_ADMIN_PASSWORD", "an", "111");
        assertEquals("Đã thêm xong!", AppHost.lastToast());
        assertTrue(host.top() instanceof MainActivity);

        // The new account can log in, but asking for the add-user screen leaves Fragment_home on
        // top with a refusal toast.
        Steps.logIn(host, "an", "111").menu("action_addUser");
        assertTrue(host.top() instanceof Fragment_home);
        assertEquals("B\u1ea1n kh\u00f4ng c\u00f3 \u0111\u1ee7 quy\u1ec1n t\u1ea1o account m\u1edbi!", AppHost.lastToast());
    }

    @Test
    public void deletedUserCannotLogIn() {
        addUser("Admin", "123456", "an", "111");
        Steps.logIn(host, "Admin", "123456").menu("action_addUser");
        host.type("editTextAddUserUsername", "an");
        // Only the username field is needed to delete; the later login as an is refused, so
        // MainActivity stays on top.
        host.click("buttonAddUserDeleteUser");
        assertEquals("Đã xóa xong!", AppHost.lastToast());

        Steps.logIn(host, "an", "111");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void addUserScreenRefuses() throws Exception {
        // The app then meets four taken names, an, binh, chi and dung, each with password 1, and
        // an empty fifth slot.
        Global.numUser = 5; // four users made earlier
        Global.user1_username = "an";
        Global.user1_password = Global.user2_password = Global.user3_password = Global.user4_password = "1";
        Global.user2_username = "binh";
        Global.user3_username = "chi";
        Global.user4_username = "dung";
        Global.user5_username = Global.user5_password = "";
        MainActivity.writeLoginConf();
        Steps.logIn(host, "Admin", "123456").menu("action_addUser");

        // The refusals are checked in turn: confirm left blank, a name already taken (chi), then
        // new passwords that differ.
        fill("em", "1", "");
        host.click("buttonAddUser");
        assertEquals("Vui lòng nhập đầy đủ các thông tin!", AppHost.lastToast());
        fill("chi", "1", "1");
        host.click("buttonAddUser");
        assertEquals("Tên đăng nhập này đã được sử dụng! Vui lòng nhập tên khác!", AppHost.lastToast());
        fill("em", "1", "2");
        host.click("buttonAddUser");
        assertEquals("Password mới không khớp nhau! Vui lòng nhập lại.", AppHost.lastToast());

        // The delete checks are, in turn: no name, the two protected accounts Admin and
        // MasterAdmin, then a name that no slot holds.
        fill("", "", "");
        host.click("buttonAddUserDeleteUser");
        assertEquals("Vui lòng nhập tên User cần xóa!", AppHost.lastToast());
        for (String name : new String[] {"Admin", "MasterAdmin"}) {
            host.type("editTextAddUserUsername", name);
            host.click("buttonAddUserDeleteUser");
            assertEquals("Bạn không được phép xóa tài khoản này!", AppHost.lastToast());
        }
        host.type("editTextAddUserUsername", "giang");
        host.click("buttonAddUserDeleteUser");
        assertEquals("Tên User này không tồn tại! Vui lòng nhập tên khác!", AppHost.lastToast());

        fill("em", "1", "1"); // the fifth user, the sixth account
        host.click("buttonAddUser");
        // Adding em returns to the login screen, as addUser expects, so addUser can log in again;
        // giang is then refused with the over-limit toast.
        addUser("Admin", "123456", "giang", "1");
        assertEquals("Quá số lượng tài khoản cho phép! Bạn không thể tạo thêm tài khoản mới!", AppHost.lastToast());
    }

    @Test
    public void newPasswordLogsIn() {
        Steps.logIn(host, "Admin", "123456").menu("action_changePW");
        changePassword("Admin", "123456", "abc", "abc");
        assertEquals("Mật khẩu đã được thay đổi!", AppHost.lastToast());

        // Once changed, the old password is refused and MainActivity stays on top, while the new
        // one reaches Fragment_home.
        assertTrue(Steps.logIn(host, "Admin", "123456").top() instanceof MainActivity);
        assertTrue(Steps.logIn(host, "Admin", "abc").top() instanceof Fragment_home);
    }

    @Test
    public void changePasswordRules() {
        addUser("Admin", "123456", "an", "111");
        Steps.logIn(host, "an", "111").menu("action_changePW");
        // Logged in as an, changing another user's password, MasterAdmin's, with a wrong old
        // password or with new passwords that differ each gives its own refusal.
        changePassword("Admin", "123456", "abc", "abc");
        assertEquals("Bạn không được phép thay đổi mật khẩu của người khác!", AppHost.lastToast());
        changePassword("MasterAdmin", "MASTER_ADMIN_PASSWORD", "abc", "abc");
        assertEquals("Bạn không được phép thay đổi mật khẩu của MasterAdmin!", AppHost.lastToast());
        changePassword("an", "222", "abc", "abc");
        assertEquals("Password không đúng! Vui lòng nhập lại.", AppHost.lastToast());
        changePassword("an", "111", "abc", "abd");
        assertEquals("Password mới không khớp nhau! Vui lòng nhập lại.", AppHost.lastToast());
        // Goes back twice before logging in again as MasterAdmin, who may change an's password.
        host.back();
        host.back();

        Steps.logIn(host, "MasterAdmin", "MASTER_ADMIN_PASSWORD").menu("action_changePW");
        changePassword("an", "111", "abc", "abc");
        assertEquals("Mật khẩu đã được thay đổi!", AppHost.lastToast());
        assertTrue(Steps.logIn(host, "an", "abc").top() instanceof Fragment_home);
    }

    @Test
    public void aboutAndHelpOpenFromTheMenu() {
        // About opens as the top activity; after back, the help menu item opens Fragment_Help.
        Steps.logIn(host, "Admin", "123456").menu("action_about");
        assertTrue(host.top() instanceof About);
        host.back();
        host.menu("help");
        assertTrue(host.top() instanceof Fragment_Help);
    }
}
