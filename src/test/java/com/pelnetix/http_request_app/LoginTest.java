package com.pelnetix.http_request_app;

import com.pelnetix.http_request_app.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppHost logIn(String username, String password) {
        AppHost host = new AppHost().launch(MainActivity.class);
        host.type("editTextLoginUsername", username);
        host.type("editTextLoginPassword", password);
        host.click("buttonLogin");
        return host;
    }

    @Test
    public void defaultAdminOpensHome() {
        assertTrue(logIn("Admin", "123456").top() instanceof Fragment_home);
    }

    @Test
    public void wrongPasswordIsRefused() {
        AppHost host = logIn("Admin", "654321");
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("Tên truy cập hoặc password không đúng!", AppHost.lastToast());
    }
}
