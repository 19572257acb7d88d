package device;

import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * Stands in for the device's Wi-Fi access point as the phone meets it: when the app joins a network
 * (WifiManager.reconnect / connect), the phone keeps the DHCP lease the start gave it, whose gateway
 * is the device stand-in (DeviceServer at DeviceServer.ADDRESS). Robolectric's own join would hand
 * out a lease of its own instead.
 */
@Implements(WifiManager.class)
public class DeviceAccessPoint extends ShadowWifiManager {

    @Implementation
    @Override
    protected void connect(WifiConfiguration config, WifiManager.ActionListener listener) {
        DhcpInfo lease = getDhcpInfo();
        super.connect(config, listener);
        if (lease != null) {
            setDhcpInfo(lease);
        }
    }
}
