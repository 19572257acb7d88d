/*
 * Runs the timer-control screen for one device: it shows a single tab for the selected device,
 * scans nearby Wi-Fi, and exchanges state with a remote HTTP endpoint. onCreate reads the current
 * SSID, registers the scan receiver and builds the tab and pager. onDestroy unregisters that
 * receiver. The static communication_http builds a GET request from a device index and a status
 * code, and parses the reply into the shared device arrays in Global.EMCTM1. It then updates
 * Fragment_timer1 through its static methods. State is shared with the fragments through public
 * static fields rather than instances, so curDevID must hold a valid device index before the
 * activity starts.
 */
package com.pelnetix.http_request_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelnetix.http_request.HttpRequest;
import com.pelnetix.http_request.HttpRequestTask;
import com.pelnetix.http_request.HttpResponse;

import java.net.Socket;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Hosts one tab whose page comes from MyAdapter_EMCTM1, and exposes static fields and methods that
 * the fragments read and call directly.
 */
public class MainControl_EMCTM1 extends AppCompatActivity {

    // All global variables
    public static String SERVER_IP = "";
    public static int SERVER_PORT = 23;
    // Create a mutex object
    private static final Lock _mutex = new ReentrantLock(true);
    private Socket socket;

    private String strConfig;
    public String strUserActive;

    public static int num_timer = 0;
    /**
     * Index into the per-device arrays of Global.EMCTM1; onCreate uses it to index nameDev, so the
     * default of -1 must be replaced before this activity is launched.
     */
    public static int curDevID = -1;
    /**
     * Per-timer scratch storage, sized by MAX_NUM_TIMER and indexed by timer number rather than by
     * device.
     */
    public static int[] myOnDay = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOnMonth = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOnYear = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOnHour = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOnMinute = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOffDay = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOffMonth = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOffYear = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOffHour = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static int[] myOffMinute = new int[Global.EMCTM1.MAX_NUM_TIMER];
    public static String[] timeOnTmp = new String[Global.EMCTM1.MAX_NUM_TIMER];
    public static String[] timeOffTmp = new String[Global.EMCTM1.MAX_NUM_TIMER];
    public static String[] enableTimerTmp = new String[Global.EMCTM1.MAX_NUM_TIMER];
    /**
     * Set per timer page; the Wi-Fi receiver checks entry 0 before calling Fragment_timer1, so
     * that fragment is not reached before its page exists.
     */
    public static boolean[] flagFragmentExisted = new boolean[Global.EMCTM1.MAX_NUM_TIMER];

    public static TabLayout tabLayoutEMCTM1;
    public static ViewPager viewPagerEMCTM1;

    public static boolean isButtonOn = false;
    public static int countDelay = 10;

    /**
     * Latest state digits parsed from the server reply in communication_http; devSPO is also what
     * the current device's on/off button background is drawn from.
     */
    public static int phoneSPO = 0;
    public static int devSPO = 0;

    public static WifiManager mWifiManager = null;
    public static String curWifiSSID;

    /**
     * ColorStateList.valueOf yields one colour for every state, so both selected and unselected
     * tab text become gray whatever index is passed.
     */
    public static void setTabTextColors(int index) {
        tabLayoutEMCTM1.setTabTextColors(ColorStateList.valueOf(Color.GRAY));
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the home fragment has raised its back flag, returning to this screen immediately
        // backs out of it as well.
        if (Fragment_home.onBackEvent) {
            onBackPressed();
        }
    }

    @Override
    public void onPause(){
        // Closing the activity on every pause means leaving the screen destroys it; the next visit
        // goes through onCreate again with a fresh receiver and tab.
        finish();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate; the receiver is registered once per
        // instance, so it is removed exactly once here.
        unregisterReceiver(mWifiScanReceiver);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_control_emctm1);

        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        // getSSID returns a named network wrapped in double quotes, so the next line strips them
        // to leave the bare name.
        curWifiSSID = wifiInfo.getSSID();
        curWifiSSID = curWifiSSID.replace("\"","");

        // The receiver must be registered before startScan so the SCAN_RESULTS_AVAILABLE_ACTION
        // broadcast from this scan is not missed.
        registerReceiver(mWifiScanReceiver,
                new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mWifiManager.startScan();


        strUserActive = Global.userActive_username;
        tabLayoutEMCTM1 = findViewById(R.id.tabLayoutEMCTM1);
        viewPagerEMCTM1 = findViewById(R.id.viewPagerEMCTM1);

        // The tab title embeds the selected device's name, looked up with curDevID, and the line
        // break puts the name on its own line.
        tabLayoutEMCTM1.addTab(tabLayoutEMCTM1.newTab().setText(String.format("HẸN GIỜ ĐIỀU KHIỂN THIẾT BỊ\n(%s)", Global.EMCTM1.nameDev[curDevID])));
        tabLayoutEMCTM1.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter is given the tab count, which is one at this point, so the pager holds
        // exactly as many pages as tabs.
        final MyAdapter_EMCTM1 adapter_emctm1 = new MyAdapter_EMCTM1(this, getSupportFragmentManager(), tabLayoutEMCTM1.getTabCount());
        viewPagerEMCTM1.setAdapter(adapter_emctm1);
        // The page listener and the tab listener below keep pager and tabs in sync in both
        // directions.
        viewPagerEMCTM1.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayoutEMCTM1));
        tabLayoutEMCTM1.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPagerEMCTM1.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Moving away from the tab ends the activity instead of just switching pages.
                finish();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_addUser) {
            // Only the usernames MasterAdmin and Admin may open AddUser; any other user gets a
            // toast and the item is reported as not handled.
            if (strUserActive.equals("MasterAdmin") || strUserActive.equals("Admin")) {
                Intent intent_addUser = new Intent(this, AddUser.class);
                startActivity(intent_addUser);
                return true;
            } else {
                Toast.makeText(this, "Bạn không có đủ quyền tạo account mới!", Toast.LENGTH_LONG).show();
                return false;
            }
        }

        if (id == R.id.action_changePW) {
            Intent intent_changePW = new Intent(this, ChangePW.class);
            startActivity(intent_changePW);
            return true;
        }
        if (id == R.id.action_about) {
            Intent intent_about = new Intent(this, About.class);
            startActivity(intent_about);
            return true;
        }

        if (id == R.id.action_add_new_device) {
            onAddNewDevice();
            return true;
        }

        if (id == R.id.help) {
            Intent intent_help = new Intent(this, Fragment_Help.class);
            startActivity(intent_help);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean onAddNewDevice() {
        Intent intent_addNewDevice = new Intent(this, AddNewDevice.class);
        startActivity(intent_addNewDevice);
        return true;
    }

    /**
     * Rebuilds the global SSID list from each scan result and sends a comma-joined summary to the
     * timer fragment's debug status.
     */
    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                List<ScanResult> mScanResults = mWifiManager.getScanResults();
                String strListWifi = "List SSID wifi";

                // The count is reset before filling, so each scan replaces the previous list
                // instead of appending to it.
                Global.numSSIDInList = 0;
                for (int i=0; i< mScanResults.size(); i++) {
                    // Entries beyond MAX_SSID_IN_LIST are not stored in Global.listSSID, yet every
                    // SSID is still appended to the summary string.
                    if (Global.numSSIDInList < Global.MAX_SSID_IN_LIST) {
                        Global.listSSID[Global.numSSIDInList++] = mScanResults.get(i).SSID;
                    }
                    strListWifi +=  (", " + mScanResults.get(i).SSID);
                }

                if (flagFragmentExisted[0]) {
                    Fragment_timer1.onSetDebugStatus(String.format("%s", strListWifi));
                }
            }
        }
    };

    // Perform request sonoff
    public static String communication_http(int id_dev, int id_timer, int status) {
        // The lock is taken before the id check, so the early return must unlock too or every
        // later call would block.
        _mutex.lock();

        if (id_dev == -1) {
            _mutex.unlock();
            return null;
        }

        // A one-element array lets the anonymous response handler write the reply text, which a
        // captured local variable could not do.
        final String[] text = {""};
        String url = "";

        // Statuses 1, 2 and 3 build the same query and differ only in the phoneS5 value; any
        // status outside 1 to 5 leaves url empty.
        if (status == 1) {

            url = "http://www.smartdevice.example/sonoff/getdemo.php?serial=" + Global.EMCTM1.serialDev[id_dev]
                    + "&phoneS5=1&phoneNum=" + Global.EMCTM1.phoneNumber[id_dev]
                    + "&wifiSSID=" + Uri.encode(Global.EMCTM1.wifiSSID[id_dev])
                    + "&wifiPassword=" + Uri.encode(Global.EMCTM1.wifiPassword[id_dev]);
        }

        if (status == 2) {
            url = "http://www.smartdevice.example/sonoff/getdemo.php?serial=" + Global.EMCTM1.serialDev[id_dev]
                    + "&phoneS5=2&phoneNum=" + Global.EMCTM1.phoneNumber[id_dev]
                    + "&wifiSSID=" + Uri.encode(Global.EMCTM1.wifiSSID[id_dev])
                    + "&wifiPassword=" + Uri.encode(Global.EMCTM1.wifiPassword[id_dev]);
        }

        // Get devS
        if (status == 3) {
            url = "http://www.smartdevice.example/sonoff/getdemo.php?serial=" + Global.EMCTM1.serialDev[id_dev]
                    + "&phoneS5=3&phoneNum=" + Global.EMCTM1.phoneNumber[id_dev]
                    + "&wifiSSID=" + Uri.encode(Global.EMCTM1.wifiSSID[id_dev])
                    + "&wifiPassword=" + Uri.encode(Global.EMCTM1.wifiPassword[id_dev]);
        }

        // Send configure to device
        if (status == 4) {

            // Packs all five timers of the device into one string, ten fields per timer in the
            // order enable, on time, off time, Monday to Sunday, for example "Timer1En: …,
            // Timer1On: …, Timer1Off: …, T1RMon: …".
            String command = String.format("Timer1En: %s, Timer1On: %s, Timer1Off: %s, T1RMon: %s, T1RTue: %s, T1RWed: %s, T1RThu: %s, T1RFri: %s, T1RSat: %s, T1RSun: %s, " +
                            "Timer2En: %s, Timer2On: %s, Timer2Off: %s, T2RMon: %s, T2RTue: %s, T2RWed: %s, T2RThu: %s, T2RFri: %s, T2RSat: %s, T2RSun: %s, " +
                            "Timer3En: %s, Timer3On: %s, Timer3Off: %s, T3RMon: %s, T3RTue: %s, T3RWed: %s, T3RThu: %s, T3RFri: %s, T3RSat: %s, T3RSun: %s, " +
                            "Timer4En: %s, Timer4On: %s, Timer4Off: %s, T4RMon: %s, T4RTue: %s, T4RWed: %s, T4RThu: %s, T4RFri: %s, T4RSat: %s, T4RSun: %s, " +
                            "Timer5En: %s, Timer5On: %s, Timer5Off: %s, T5RMon: %s, T5RTue: %s, T5RWed: %s, T5RThu: %s, T5RFri: %s, T5RSat: %s, T5RSun: %s",
                    Global.EMCTM1.enableTimer[id_dev][0], Global.EMCTM1.timeOn[id_dev][0], Global.EMCTM1.timeOff[id_dev][0], Global.EMCTM1.repeatMon[id_dev][0], Global.EMCTM1.repeatTue[id_dev][0], Global.EMCTM1.repeatWed[id_dev][0], Global.EMCTM1.repeatThu[id_dev][0],
                    Global.EMCTM1.repeatFri[id_dev][0], Global.EMCTM1.repeatSat[id_dev][0], Global.EMCTM1.repeatSun[id_dev][0],
                    Global.EMCTM1.enableTimer[id_dev][1], Global.EMCTM1.timeOn[id_dev][1], Global.EMCTM1.timeOff[id_dev][1], Global.EMCTM1.repeatMon[id_dev][1], Global.EMCTM1.repeatTue[id_dev][1], Global.EMCTM1.repeatWed[id_dev][1], Global.EMCTM1.repeatThu[id_dev][1],
                    Global.EMCTM1.repeatFri[id_dev][1], Global.EMCTM1.repeatSat[id_dev][1], Global.EMCTM1.repeatSun[id_dev][1],
                    Global.EMCTM1.enableTimer[id_dev][2], Global.EMCTM1.timeOn[id_dev][2], Global.EMCTM1.timeOff[id_dev][2], Global.EMCTM1.repeatMon[id_dev][2], Global.EMCTM1.repeatTue[id_dev][2], Global.EMCTM1.repeatWed[id_dev][2], Global.EMCTM1.repeatThu[id_dev][2],
                    Global.EMCTM1.repeatFri[id_dev][2], Global.EMCTM1.repeatSat[id_dev][2], Global.EMCTM1.repeatSun[id_dev][2],
                    Global.EMCTM1.enableTimer[id_dev][3], Global.EMCTM1.timeOn[id_dev][3], Global.EMCTM1.timeOff[id_dev][3], Global.EMCTM1.repeatMon[id_dev][3], Global.EMCTM1.repeatTue[id_dev][3], Global.EMCTM1.repeatWed[id_dev][3], Global.EMCTM1.repeatThu[id_dev][3],
                    Global.EMCTM1.repeatFri[id_dev][3], Global.EMCTM1.repeatSat[id_dev][3], Global.EMCTM1.repeatSun[id_dev][3],
                    Global.EMCTM1.enableTimer[id_dev][4], Global.EMCTM1.timeOn[id_dev][4], Global.EMCTM1.timeOff[id_dev][4], Global.EMCTM1.repeatMon[id_dev][4], Global.EMCTM1.repeatTue[id_dev][4], Global.EMCTM1.repeatWed[id_dev][4], Global.EMCTM1.repeatThu[id_dev][4],
                    Global.EMCTM1.repeatFri[id_dev][4], Global.EMCTM1.repeatSat[id_dev][4], Global.EMCTM1.repeatSun[id_dev][4]
            );
            // Uri.encode escapes the SSID, password and command so their spaces, commas and colons
            // stay inside their own query parameters.
            url = "http://www.smartdevice.example/sonoff/getdemo.php?serial=" + Global.EMCTM1.serialDev[id_dev]
                    + "&phoneS5=4&phoneNum=" + Global.EMCTM1.phoneNumber[id_dev]
                    + "&wifiSSID=" + Uri.encode(Global.EMCTM1.wifiSSID[id_dev])
                    + "&wifiPassword=" + Uri.encode(Global.EMCTM1.wifiPassword[id_dev])
                    + "&command=" + Uri.encode(command);
        }

        // Status 5 sends the fields as empty strings and does not read them from the device
        // arrays.
        if (status == 5) {
            String phoneNumber = "";
            String wifiSSID = "";
            String wifiPassword = "";
            String username = "";
            String password = "";

            url = "http://www.smartdevice.example/sonoff/getdemo.php?serial=" + Global.EMCTM1.serialDev[id_dev]
                    + "&phoneS5=5&phoneNumber=" + phoneNumber + "&wifiSSID=" + wifiSSID + "&wifiPassword=" + wifiPassword + "&username=" + username + "&password=" + password;
        }

        // The handler parses the reply as "key:value" pieces separated by semicolons and only acts
        // when the reply names the same device serial.
        HttpRequestTask task = new HttpRequestTask(
                new HttpRequest(url), new HttpRequest.Handler() {
            @Override
            public void response(HttpResponse response) {
                text[0] = "HTTP GET -> http://www.smartdevice.example/sonoff/getdemo.php\n" + response.body+"\n\n";
                String serial = "";
                // text[0] always begins with the fixed prefix, so a found key has an index above
                // zero; 7 skips "serial:". For "…serial:AB12;devS5:1" the value is "AB12", and
                // with no later semicolon it runs to the end.
                int i = text[0].indexOf("serial:");
                if (i > 0) {
                    int j = text[0].substring(i + 7).indexOf(";");
                    if (j > 0) {
                        serial = text[0].substring(i+7, i+7 + j);
                    } else {
                        serial = text[0].substring(i + 7);
                    }
                }

                if (serial.contains(Global.EMCTM1.serialDev[id_dev])) {

                    // For switch requests the server's confirmation is trusted as the new device
                    // state, and the requested status is stored directly.
                    if ((status == 1) || (status == 2)) {
                        devSPO = status;
                        Global.EMCTM1.devS[id_dev] = status;
                    }

                    if (status == 3) {
                        String StrTmp = "";

                        // 8 skips "phoneS5:", and one character is taken; subtracting 48, the code
                        // of '0', turns a digit into its value, so "phoneS5:2" gives 2. The devS5
                        // block works the same with a 6-character key.
                        int a = text[0].indexOf("phoneS5:");
                        if (a > 0) {
                            StrTmp = text[0].substring(a + 8, a + 9);
                            if (StrTmp != null) {
                                phoneSPO = StrTmp.charAt(0) - 48;
                                Global.EMCTM1.phoneS[id_dev] = StrTmp.charAt(0) - 48;
                            }
                        }

                        a = text[0].indexOf("devS5:");
                        if (a > 0) {
                            StrTmp = text[0].substring(a + 6, a + 7);
                            if (StrTmp != null) {
                                devSPO = StrTmp.charAt(0) - 48;
                                Global.EMCTM1.devS[id_dev] = StrTmp.charAt(0) - 48;
                            }
                        }
                    }

                    // Date and time checks run only for the device on screen, so replies for other
                    // devices do not touch the timer fragment.
                    if (id_dev == MainControl_EMCTM1.curDevID) {
                        String strDate = "";
                        String strTime = "";
                        String strCurDate = "";
                        String strCurTime = "";

                        // Each key is skipped by its length (7 for "; Date:", 10 for ";
                        // curDate:"), then 10 characters are taken for a date and 5 for a time
                        // such as hh:mm.
                        int b = text[0].indexOf("; Date:");
                        if (b > 0)
                            strDate = text[0].substring(b + 7, b + 7 + 10);

                        b = text[0].indexOf("; Time:");
                        if (b > 0)
                            strTime = text[0].substring(b + 7, b + 7 + 5);

                        b = text[0].indexOf("; curDate:");
                        if (b > 0)
                            strCurDate = text[0].substring(b + 10, b + 10 + 10);

                        b = text[0].indexOf("; curTime:");
                        if (b > 0)
                            strCurTime = text[0].substring(b + 10, b + 10 + 5);

                        if ((strCurDate.isEmpty() == false) && (strCurTime.isEmpty() == false)
                                && (strDate.isEmpty() == false) && (strTime.isEmpty() == false)) {
                            // The device is marked connected only when all four fields were found
                            // and the reported date and time both appear in the server's current
                            // date and time.
                            if (strCurDate.contains(strDate) && strCurTime.contains(strTime)) {
                                Fragment_timer1.onUpdateDeviceConnected();
                            }

                        }


                        // This runs for the current device whether or not the connection check
                        // passed, redrawing the button from the latest devSPO.
                        Fragment_timer1.onUpdateBackgroundButtonDeviceOnOff(devSPO);
                    }
                }
            }
        });

        // The lock is released right after execute returns, and the method returns whatever
        // text[0] holds at that moment.
        task.execute();
        _mutex.unlock();
        return text[0];
    }
}
