/*
 * Tests the login screen from a fresh install: which accounts reach home, how a wrong password or
 * an empty field is refused with a toast and a status line, and how the remember-me box decides
 * whether the next start skips the login. Each Steps.start launches a new activity, so anything
 * that carries over between starts is what the app itself saved.
 */
package com.pelnetix.http_request_app;

import android.widget.TextView;

import com.pelnetix.http_request_app.host.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void freshInstall() throws Exception {
        Steps.freshInstall();
    }

    /**
     * Launches the app anew and logs in, returning the host so that the screen on top can be
     * checked.
     */
    private AppHost logIn(String username, String password) {
        return Steps.logIn(Steps.start(), username, password);
    }

    @Test
    public void adminAndMasterAdminOpenHome() {
        assertTrue(logIn("Admin", "123456").top() instanceof Fragment_home);
        assertTrue(logIn("MasterAdmin", "MASTER_ADMIN_PASSWORD").top() instanceof Fragment_home);
    }

    @Test
    public void wrongPasswordAndEmptyFieldAreRefused() {
        AppHost host = logIn("Admin", "654321");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Tên truy cập hoặc password không đúng!", AppHost.lastToast());
        assertEquals("Xin vui lòng đăng nhập lại!", host.<TextView>view("textViewStatus").getText().toString());

        // Reuses the same login screen; an empty password gives a different toast from a wrong
        // one.
        Steps.logIn(host, "Admin", "");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Tên truy cập và password không được để trống!", AppHost.lastToast());
    }

    @Test
    public void rememberMeOpensHomeAtTheNextStart() {
        AppHost host = Steps.start();
        host.click("checkBoxLogin");
        Steps.logIn(host, "Admin", "123456");
        host = Steps.start();
        assertTrue(host.top() instanceof Fragment_home);

        host.back(); // to the login screen below, its box ticked
        // Unticking the box before logging in again makes the next start stop at the login screen.
        host.click("checkBoxLogin");
        Steps.logIn(host, "Admin", "123456");
        assertTrue(Steps.start().top() instanceof MainActivity);
    }
}
