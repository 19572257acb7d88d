/*
 * Runs the control screen for one eight-port device. On creation it reads the current Wi-Fi name,
 * starts a Wi-Fi scan, clears the per-port status tables and builds a single tab whose page comes
 * from MyAdapter_EMCTM8. The static communication_http builds a GET request from the device's
 * entry in Global.EMCTM8 and starts it. Its response handler parses the reply into devSPO and
 * phoneSPO, then pushes port states and the connection state to Fragment_SPO1. The scan receiver,
 * registered in onCreate and unregistered in onDestroy, copies found network names into
 * Global.listSSID. curDevID must hold a valid device index before this activity is created.
 */
package com.pelnetix.http_request_app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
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

import org.json.JSONException;

public class MainControl_EMCTM8 extends AppCompatActivity
{
    public static final String FILE_CONFIG = "nfcconf.txt";
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String SERVER_IP = "";
    public static int SERVER_PORT = 23;

    private Socket socket;

    public String strCommandHeader ="UserName:Password;Date;Time";
    public String strCommandData ="Command;Data#";

    private String strConfig;

    public String strUserActive;

    private static TabLayout tabLayout;
    private ViewPager viewPager;

    public static String curWifiSSID;
    public static WifiManager mWifiManager = null;

    public static int num_device = 1;
    /**
     * Stays -1 until set from outside this class; onCreate and the response handler both index
     * Global.EMCTM8 arrays with it, so a valid index must be set first.
     */
    public static int curDevID = -1;

    /**
     * Port states indexed [device][port] with rows 0 to 8, so id_dev passed to communication_http
     * must be below 9. devSPO holds the state the device reports or was last set to, and phoneSPO
     * the values read back from the phoneS fields.
     */
    public static int[][] devSPO = new int[9][Global.EMCTM8.MAX_DEV_EMCTM8_PORT];
    public static int[][] phoneSPO = new int[9][Global.EMCTM8.MAX_DEV_EMCTM8_PORT];

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_control_emctm8);

        // Kept static so the scan receiver can read scan results through the same manager.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = mWifiManager.getConnectionInfo ();
        curWifiSSID = info.getSSID();

        // WifiInfo.getSSID wraps a UTF-8 network name in double quotes; they are stripped so the
        // name can be compared and logged as plain text.
        curWifiSSID = curWifiSSID.replace("\"","");

        try {
            MainActivity.writeLogfile(String.format("MainControl_EMCTM1: curWifiSSID = %s\n", curWifiSSID));
        }
        catch(JSONException e){
            e.printStackTrace();
        }

        // The receiver is registered before startScan so the results broadcast for this scan is
        // not missed; onDestroy unregisters it.
        registerReceiver(mWifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        mWifiManager.startScan();

        // Both tables are static and keep values from an earlier instance, so all 9 device rows
        // are zeroed on each creation.
        for (int i=0; i<9;i++)
            for (int j=0; j<Global.EMCTM8.MAX_DEV_EMCTM8_PORT; j++)
            {
                devSPO[i][j] = 0;
                phoneSPO[i][j] = 0;
            }

        strUserActive = Global.userActive_username;

        num_device = 1;

        tabLayout = (TabLayout) findViewById(R.id.tabLayoutEMCTM8);
        viewPager = (ViewPager) findViewById(R.id.viewPagerEMCTM8);

        // The tab title includes the name at curDevID; with curDevID still -1 this index throws.
        tabLayout.addTab(tabLayout.newTab().setText(String.format("ĐIỀU KHIỂN THIẾT BỊ 8 KÊNH\n(%s)", Global.EMCTM8.nameDev[curDevID])));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The adapter receives the tab count, 1 here, so Fragment_SPO1 at page 0 is the only page.
        final MyAdapter_EMCTM8 adapter = new MyAdapter_EMCTM8(this, getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // This keeps the tab indicator in step with swipes, while the listener below moves the
        // pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselecting the only tab closes the activity.
                finish();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    @Override
    public void onResume()
    {
        super.onResume();  // Always call the superclass method first

        // When the home fragment has set its back flag, this screen goes back as soon as it
        // resumes, so the flag carries a back action through to it.
        if (Fragment_home.onBackEvent)
            onBackPressed();
    }

    @Override
    public void onPause()
    {
        // The activity finishes whenever it is paused, so returning to it goes through onCreate
        // again with fresh tables and a new scan.
        finish();
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(mWifiScanReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_addUser)
        {
            // Only the MasterAdmin and Admin accounts may open the add-user screen; any other user
            // gets a toast and the item returns false.
            if ((strUserActive.equals("MasterAdmin")) || ((strUserActive.equals("Admin"))))
            {
                Intent intent = new Intent(this, AddUser.class);
                startActivity(intent);
                return true;
            } else
            {
                Toast.makeText(this, "Bạn không có đủ quyền tạo account mới!", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        else if (id==R.id.action_changePW)
        {
            Intent intent = new Intent(this,ChangePW.class);
            startActivity(intent);
            return true;
        }
        else if (id==R.id.action_about)
        {
            Intent intent = new Intent(this,About.class);
            startActivity(intent);
            return true;
        }
        else if (id==R.id.action_add_new_device)
        {
            Intent intent = new Intent(this,AddNewDevice.class);
            startActivity(intent);
            return true;
        }
        else if (id==R.id.help)
        {
            Intent intent = new Intent(this,Fragment_Help.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the same screen as the action_add_new_device menu item, but can be called without the
     * menu.
     */
    public boolean onAddNewDevice()
    {
        Intent intent = new Intent(this,AddNewDevice.class);
        startActivity(intent);

        return true;
    }

    /**
     * A fair lock, so callers take turns in arrival order. It covers building and starting the
     * request; the response handler runs separately from it.
     */
    private static final Lock _mutex = new ReentrantLock(true);


    /**
     * Sends one command for port id_port of device id_dev. status 1 or 2 stores that state for the
     * port once the reply arrives, 3 reads every port back from the reply, and 4 uploads the full
     * timer schedule. Returns text[0] as it stands when the method returns; the handler writes the
     * reply into it.
     */
    public static String communication_http(final int id_dev, final int id_port, final int status)
    {
        _mutex.lock();

        // A one-element array lets the anonymous handler write into a variable the method captures
        // as final.
        final String[] text = {""};

        // The base query sets all eight phoneS fields to 0. The device's SSID and password are
        // URI-encoded, while the serial and phone number go in unchanged.
        String url = String.format("http://www.relayhub.example/sonoff/getdemo.php?serial=%s&phoneS1=0&phoneS2=0&phoneS3=0&phoneS4=0&phoneS5=0&phoneS6=0&phoneS7=0&phoneS8=0&phoneNum=%s&wifiSSID=%s&wifiPassword=%s",
                Global.EMCTM8.serialDev[id_dev], Global.EMCTM8.phoneNumber[id_dev], Uri.encode(Global.EMCTM8.wifiSSID[id_dev]), Uri.encode(Global.EMCTM8.wifiPassword[id_dev]));

        // Put the requested status into the selected port's parameter
        String strS_old  = String.format("phoneS%d=0", id_port + 1);
        // For id_port 2 and status 1 this turns phoneS3=0 into phoneS3=1 and leaves the other
        // seven at 0. Ports are 0-based here and 1-based in the query.
        String strS_new  = String.format("phoneS%d=%d", id_port + 1, status);
        url = url.replace(strS_old,strS_new);

        // Status 4: send the timer schedule of all ports
        if (status==4)
        {
            // Packs ten fields per port in port order: the enable flag, the on and off times, and
            // the seven weekday repeat flags.
            String command = String.format("Timer1En: %s, Timer1On: %s, Timer1Off: %s, T1RMon: %s, T1RTue: %s, T1RWed: %s, T1RThu: %s, T1RFri: %s, T1RSat: %s, T1RSun: %s," +
                    " Timer2En: %s, Timer2On: %s, Timer2Off: %s, T2RMon: %s, T2RTue: %s, T2RWed: %s, T2RThu: %s, T2RFri: %s, T2RSat: %s, T2RSun: %s," +
                    " Timer3En: %s, Timer3On: %s, Timer3Off: %s, T3RMon: %s, T3RTue: %s, T3RWed: %s, T3RThu: %s, T3RFri: %s, T3RSat: %s, T3RSun: %s," +
                    " Timer4En: %s, Timer4On: %s, Timer4Off: %s, T4RMon: %s, T4RTue: %s, T4RWed: %s, T4RThu: %s, T4RFri: %s, T4RSat: %s, T4RSun: %s," +
                    " Timer5En: %s, Timer5On: %s, Timer5Off: %s, T5RMon: %s, T5RTue: %s, T5RWed: %s, T5RThu: %s, T5RFri: %s, T5RSat: %s, T5RSun: %s," +
                    " Timer6En: %s, Timer6On: %s, Timer6Off: %s, T6RMon: %s, T6RTue: %s, T6RWed: %s, T6RThu: %s, T6RFri: %s, T6RSat: %s, T6RSun: %s," +
                    " Timer7En: %s, Timer7On: %s, Timer7Off: %s, T7RMon: %s, T7RTue: %s, T7RWed: %s, T7RThu: %s, T7RFri: %s, T7RSat: %s, T7RSun: %s," +
                    " Timer8En: %s, Timer8On: %s, Timer8Off: %s, T8RMon: %s, T8RTue: %s, T8RWed: %s, T8RThu: %s, T8RFri: %s, T8RSat: %s, T8RSun: %s",
                    Global.EMCTM8.enableTimerPort[id_dev][0], Global.EMCTM8.timeOnPort[id_dev][0],Global.EMCTM8.timeOffPort[id_dev][0],
                    Global.EMCTM8.repeatMon[id_dev][0], Global.EMCTM8.repeatTue[id_dev][0], Global.EMCTM8.repeatWed[id_dev][0], Global.EMCTM8.repeatThu[id_dev][0], Global.EMCTM8.repeatFri[id_dev][0], Global.EMCTM8.repeatSat[id_dev][0], Global.EMCTM8.repeatSun[id_dev][0],
                    Global.EMCTM8.enableTimerPort[id_dev][1], Global.EMCTM8.timeOnPort[id_dev][1],Global.EMCTM8.timeOffPort[id_dev][1],
                    Global.EMCTM8.repeatMon[id_dev][1], Global.EMCTM8.repeatTue[id_dev][1], Global.EMCTM8.repeatWed[id_dev][1], Global.EMCTM8.repeatThu[id_dev][1], Global.EMCTM8.repeatFri[id_dev][1], Global.EMCTM8.repeatSat[id_dev][1], Global.EMCTM8.repeatSun[id_dev][1],
                    Global.EMCTM8.enableTimerPort[id_dev][2], Global.EMCTM8.timeOnPort[id_dev][2],Global.EMCTM8.timeOffPort[id_dev][2],
                    Global.EMCTM8.repeatMon[id_dev][2], Global.EMCTM8.repeatTue[id_dev][2], Global.EMCTM8.repeatWed[id_dev][2], Global.EMCTM8.repeatThu[id_dev][2], Global.EMCTM8.repeatFri[id_dev][2], Global.EMCTM8.repeatSat[id_dev][2], Global.EMCTM8.repeatSun[id_dev][2],
                    Global.EMCTM8.enableTimerPort[id_dev][3], Global.EMCTM8.timeOnPort[id_dev][3],Global.EMCTM8.timeOffPort[id_dev][3],
                    Global.EMCTM8.repeatMon[id_dev][3], Global.EMCTM8.repeatTue[id_dev][3], Global.EMCTM8.repeatWed[id_dev][3], Global.EMCTM8.repeatThu[id_dev][3], Global.EMCTM8.repeatFri[id_dev][3], Global.EMCTM8.repeatSat[id_dev][3], Global.EMCTM8.repeatSun[id_dev][3],
                    Global.EMCTM8.enableTimerPort[id_dev][4], Global.EMCTM8.timeOnPort[id_dev][4],Global.EMCTM8.timeOffPort[id_dev][4],
                    Global.EMCTM8.repeatMon[id_dev][4], Global.EMCTM8.repeatTue[id_dev][4], Global.EMCTM8.repeatWed[id_dev][4], Global.EMCTM8.repeatThu[id_dev][4], Global.EMCTM8.repeatFri[id_dev][4], Global.EMCTM8.repeatSat[id_dev][4], Global.EMCTM8.repeatSun[id_dev][4],
                    Global.EMCTM8.enableTimerPort[id_dev][5], Global.EMCTM8.timeOnPort[id_dev][5],Global.EMCTM8.timeOffPort[id_dev][5],
                    Global.EMCTM8.repeatMon[id_dev][5], Global.EMCTM8.repeatTue[id_dev][5], Global.EMCTM8.repeatWed[id_dev][5], Global.EMCTM8.repeatThu[id_dev][5], Global.EMCTM8.repeatFri[id_dev][5], Global.EMCTM8.repeatSat[id_dev][5], Global.EMCTM8.repeatSun[id_dev][5],
                    Global.EMCTM8.enableTimerPort[id_dev][6], Global.EMCTM8.timeOnPort[id_dev][6],Global.EMCTM8.timeOffPort[id_dev][6],
                    Global.EMCTM8.repeatMon[id_dev][6], Global.EMCTM8.repeatTue[id_dev][6], Global.EMCTM8.repeatWed[id_dev][6], Global.EMCTM8.repeatThu[id_dev][6], Global.EMCTM8.repeatFri[id_dev][6], Global.EMCTM8.repeatSat[id_dev][6], Global.EMCTM8.repeatSun[id_dev][6],
                    Global.EMCTM8.enableTimerPort[id_dev][7], Global.EMCTM8.timeOnPort[id_dev][7],Global.EMCTM8.timeOffPort[id_dev][7],
                    Global.EMCTM8.repeatMon[id_dev][7], Global.EMCTM8.repeatTue[id_dev][7], Global.EMCTM8.repeatWed[id_dev][7], Global.EMCTM8.repeatThu[id_dev][7], Global.EMCTM8.repeatFri[id_dev][7], Global.EMCTM8.repeatSat[id_dev][7], Global.EMCTM8.repeatSun[id_dev][7]
            );

            // The schedule request replaces the base URL entirely. It carries only phoneS5=4 plus
            // the encoded command, whatever id_port was.
            url = String.format("http://www.relayhub.example/sonoff/getdemo.php?serial=%s&phoneS5=4&phoneNum=%s&wifiSSID=%s&wifiPassword=%s&command=%s",
                    Global.EMCTM8.serialDev[id_dev], Global.EMCTM8.phoneNumber[id_dev], Uri.encode(Global.EMCTM8.wifiSSID[id_dev]), Uri.encode(Global.EMCTM8.wifiPassword[id_dev]), Uri.encode(command));
        }


        new HttpRequestTask(
                new HttpRequest(url),
                new HttpRequest.Handler() {
                    @Override
                    public void response(HttpResponse response) {
                        // The body is prefixed with a fixed header, so every marker found in the
                        // body lies past index 0 and the > 0 checks below accept it.
                        text[0] = String.format("HTTP GET -> http://www.relayhub.example/sonoff/getdemo.php\n%s\n\n", response.body);

                        String strDev = "";
                        int index_begin = text[0].indexOf("serial:");
                        if (index_begin > 0) {
                            // The serial runs from just after the 7-character "serial:" to the
                            // next semicolon, or to the end of the text if no semicolon follows.
                            int index_end = text[0].substring(index_begin+7).indexOf(";");
                            if (index_end > 0) {
                                strDev = text[0].substring(index_begin + 7, index_begin+7+index_end);
                            } else {
                                strDev = text[0].substring(index_begin + 7);
                            }
                        }
                        // Updates apply only when the parsed serial contains the serial of the
                        // device at curDevID.
                        if (strDev.contains(Global.EMCTM8.serialDev[curDevID])) {
                            if (status == 3)
                                for (int i = 0; i < Global.EMCTM8.MAX_DEV_EMCTM8_PORT; i++)
                                {
                                    index_begin = text[0].indexOf(String.format("phoneS%d:", i+1));
                                    if (index_begin > 0) {
                                        // "phoneSn:" is 8 characters for ports 1 to 8, so the
                                        // single character after it is the port's value; '2'
                                        // becomes 2 through charAt(0) - '0'.
                                        String strDevS = text[0].substring(index_begin + 8, index_begin + 9); //Dev status
                                        if (strDevS != null) {
                                            phoneSPO[id_dev][i] = strDevS.charAt(0) - '0';
                                        }
                                    }

                                    index_begin = text[0].indexOf(String.format("devS%d:", i+1));
                                    if (index_begin > 0) {
                                        // "devSn:" is 6 characters, so the character after it is
                                        // the port state digit.
                                        String strDevS = text[0].substring(index_begin + 6, index_begin + 7); //Dev status
                                        if (strDevS != null) {
                                            devSPO[id_dev][i] = strDevS.charAt(0) - '0';
                                        }
                                    }
                                }

                            if ((status == 1) || (status == 2)) {
                                // For set commands the requested status is stored directly rather
                                // than read from the reply.
                                devSPO[id_dev][id_port] = status;
                            }
                            String strDate = "";
                            String strTime = "";
                            String strCurDate = "";
                            String strCurTime = "";
                            // Date fields take the 10 characters after their marker and time
                            // fields take 5. A missing marker leaves that string empty, which
                            // blocks the connected check.
                            index_begin = text[0].indexOf("; Date:");
                            if (index_begin > 0) {
                                strDate = text[0].substring(index_begin + 7, index_begin + 17);
                            }
                            index_begin = text[0].indexOf("; Time:");
                            if (index_begin > 0) {
                                strTime = text[0].substring(index_begin + 7, index_begin + 12);
                            }
                            index_begin = text[0].indexOf("; curDate:");
                            if (index_begin > 0) {
                                strCurDate = text[0].substring(index_begin + 10, index_begin + 20);
                            }
                            index_begin = text[0].indexOf("; curTime:");
                            if (index_begin > 0) {
                                strCurTime = text[0].substring(index_begin + 10, index_begin + 15);
                            }

                            // Device counts as connected when its last report matches the server's current date and time
                            if (!strCurDate.isEmpty() && !strDate.isEmpty() && strCurDate.contains(strDate) && !strCurTime.isEmpty() && !strTime.isEmpty() && strCurTime.contains(strTime))
                                Fragment_SPO1.onUpdateDeviceConnected();

                            // A read refreshes all eight buttons; any other status refreshes only
                            // the addressed port.
                            if (status == 3)
                            {
                                for (int i=0; i<Global.EMCTM8.MAX_DEV_EMCTM8_PORT; i++)
                                    Fragment_SPO1.onUpdateButtonStatus(i, devSPO[id_dev][i]);
                            }
                            else
                                Fragment_SPO1.onUpdateButtonStatus(id_port, devSPO[id_dev][id_port]);
                        }
                    }
                }
        ).execute();

        _mutex.unlock();
        return text[0];
    }

    private final BroadcastReceiver mWifiScanReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
            {
                List<ScanResult> mScanResults = mWifiManager.getScanResults ();
                String strListWifi = "List SSID wifi";

                // The list is rebuilt from zero on each scan. Names beyond MAX_SSID_IN_LIST are
                // left out of Global.listSSID but still appear in the debug text.
                Global.numSSIDInList = 0;
                for (int i=0; i < mScanResults.size(); i++)
                {
                    if (Global.numSSIDInList < Global.MAX_SSID_IN_LIST)
                        Global.listSSID[Global.numSSIDInList++] = mScanResults.get(i).SSID;

                    strListWifi += ", " + mScanResults.get(i).SSID;
                }

                // The debug text is sent only while Fragment_SPO1 reports that it exists.
                if (Fragment_SPO1.flagFragmentSPO1Existed == true) {
                    Fragment_SPO1.onSetDebugStatus(String.format("%s", strListWifi));

                }
            }
        }
    };
}
