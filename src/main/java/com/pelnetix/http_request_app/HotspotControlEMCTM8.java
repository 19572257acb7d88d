/*
 * Shows an eight-port control screen for one device reached over the device's own Wi-Fi hotspot,
 * and drives it with plain HTTP GET requests. On creation the activity joins the hotspot if the
 * phone is not already on it and shows a cancelable progress dialog. On resume, a one-second timer
 * reads the server address from the Wi-Fi gateway, then polls the device root until a reply
 * carries a device status. Toggle clicks and the exit dialog send on, off and disconnect requests
 * through communication_hotspot_http, whose response handler updates the toggles, hides the dialog
 * and writes debug text. That handler works only through static fields (SERVER_IP, btnToggle,
 * dialog, textView, isDeviceConnected), and pausing cancels the timer, drops the dialog and
 * finishes the activity.
 */
package com.pelnetix.http_request_app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.pelnetix.http_request.HttpRequest;
import com.pelnetix.http_request.HttpRequestTask;
import com.pelnetix.http_request.HttpResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class HotspotControlEMCTM8 extends AppCompatActivity
{
    private WifiManager wifiManager;
    private Button buttonExit;

    /**
     * One toggle per port, indexed by the same port number that goes into the request path; static
     * so the response handler can set them, and filled in onCreate.
     */
    public static ToggleButton[] btnToggle = new ToggleButton[Global.EMCTM8.MAX_DEV_EMCTM8_PORT];
    TextView textViewTitle;
    /**
     * Target of onSetDebugStatus; static for the same reason as btnToggle. It is hidden unless the
     * user is MasterAdmin, but it is written on every reply regardless.
     */
    public static TextView textView;
    TextView textViewNamePort1, textViewNamePort2, textViewNamePort3, textViewNamePort4;
    TextView textViewNamePort5, textViewNamePort6, textViewNamePort7, textViewNamePort8;

    TextView textViewEMCLink;

    /**
     * Stays false until a poll reply contains a device status. The timer tick branches on it, and
     * onCreate and onResume reset it.
     */
    public static boolean isDeviceConnected = false;
    int countCycleTimer=0;

    public static boolean flagHotspotControlEMCTM8Existed = false;
    /**
     * Progress dialog built by setProgressDialog. While unconnected, the timer reads "non-null but
     * not showing" as the user having cancelled it. onUpdateDeviceConnected hides it, and onPause
     * dismisses it and nulls it.
     */
    static AlertDialog dialog;
    static boolean isAlertDialogOpen = false;
    public static String nameDevice;

    public static String hotspotSSID;
    public static String hotspotPW;

    /**
     * Host part of every request URL. It is emptied on create and resume so the gateway is read
     * again for the current connection.
     */
    public static String SERVER_IP="";

    Timer timer;
    TimerTask timerTask;
    final Handler handler = new Handler();


    /**
     * Called from onResume; each call replaces the timer field, and the first tick comes 20 ms
     * after scheduling.
     */
    public void startTimer()
    {
        //set a new Timer
        timer = new Timer();
        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, to wake up every 1 second
        timer.schedule(timerTask, 20, 1000);
    }


    /**
     * Builds the tick loop: until connected, learn SERVER_IP from the gateway, then poll with
     * status 3 on later ticks; stop on connection or once the user has dismissed the progress
     * dialog.
     */
    public void initializeTimerTask()
    {
        timerTask = new TimerTask()
        {
            public void run()
            {
                //use a handler to run the connection check on the main thread
                handler.post(new Runnable()
                {
                    public void run()
                    {
                        if (!isDeviceConnected) //not connected
                        {
                            if (SERVER_IP.isEmpty()) {
                                // the device's hotspot is the gateway of the current wifi connection
                                DhcpInfo dhcp = wifiManager.getDhcpInfo();
                                String ipAddress = Formatter.formatIpAddress(dhcp.gateway);
                                if (!ipAddress.contains(".0.0")) {
                                    SERVER_IP = ipAddress;
                                    try {
                                        MainActivity.writeLogfile(String.format("connectToWifi finished: SERVER_IP = %s\n", SERVER_IP));
                                    }
                                    catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A negative curDevID skips polling. Otherwise each tick sends a
                                // status-3 request for port 0, and a reply with a status flips
                                // isDeviceConnected through onUpdateDeviceConnected.
                                if (MainControl_EMCTM8.curDevID >= 0)
                                    communication_hotspot_http(MainControl_EMCTM8.curDevID, 0, 3);
                            }

                            // The dialog is cancelable, so "not showing while still unconnected"
                            // means the user closed it; the timer stops and the screen backs out.
                            // After a connection the dialog is also hidden, but that case takes
                            // the else branch instead.
                            if (dialog != null && !dialog.isShowing()) {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                                onBackPressed();
                            }
                        }
                        else {    //device connected successfully
                            // Shown only once, because the timer is cancelled right after.
                            Toast.makeText(getApplicationContext(), "Thiết bị đã kết nối!", Toast.LENGTH_LONG).show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                });
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            MainActivity.readDeviceConfig();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            MainActivity.readLoginConf();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // Resets state so each resume starts a fresh search: the tick loop reads the gateway again
        // and polls until a new reply arrives.
        isDeviceConnected = false;
        isAlertDialogOpen = false;
        SERVER_IP = "";

        startTimer();
    }
    @Override
    public void onPause() {
        // finish() below means a paused screen is never resumed. The timer is cancelled first so
        // no further ticks are scheduled, and the static dialog is cleared so the next instance
        // starts without it.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        flagHotspotControlEMCTM8Existed = false;
        finish();
        super.onPause();
    }

    /**
     * A saved copy of the hotspot is removed first; the user's other networks stay saved. While
     * Wi-Fi is still starting the list is null.
     */
    private void connectToWifi(final String networkSSID, String networkPassword) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

        List<WifiConfiguration> mWifiConfigList = wifiManager.getConfiguredNetworks();
        if (mWifiConfigList != null) for(WifiConfiguration i : mWifiConfigList) {
            if (!String.format("\"%s\"", networkSSID).equals(i.SSID))
                continue;
            wifiManager.removeNetwork(i.networkId);
            wifiManager.saveConfiguration();
        }

        // SSID and key are wrapped in double quotes, the form WifiConfiguration uses for ASCII
        // names and passphrases; the saved-list match above compares against the same quoted form.
        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = String.format("\"%s\"", networkSSID);
        conf.preSharedKey = String.format("\"%s\"", networkPassword);
        int netId = wifiManager.addNetwork(conf);
        wifiManager.disconnect();
        // Passing true asks the system to connect to this network and disable the others, so the
        // reconnect that follows picks the hotspot.
        wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
    }


    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotspot_control_emctm8);

        try {
            MainActivity.readDeviceConfig();
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // Same resets as onResume. The existence flag stays true while this screen is alive and is
        // cleared in onPause.
        isDeviceConnected = false;
        flagHotspotControlEMCTM8Existed = true;

        isAlertDialogOpen = false;
        SERVER_IP = "";


        textViewTitle = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8Title);
        textViewTitle.setText("ĐIỀU KHIỂN THIẾT BỊ HOTSPOT\n" + "(" + nameDevice + ")");
        textView = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8ControlStatus);

        textViewNamePort1 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_1);
        textViewNamePort2 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_2);
        textViewNamePort3 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_3);
        textViewNamePort4 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_4);

        textViewNamePort5 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_5);
        textViewNamePort6 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_6);
        textViewNamePort7 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_7);
        textViewNamePort8 = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8_SPO1_8);

        // curDevID selects the row of port names, so it must be a valid index here, unlike
        // communication_hotspot_http, which tolerates -1.
        textViewNamePort1.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][0]);
        textViewNamePort2.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][1]);
        textViewNamePort3.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][2]);
        textViewNamePort4.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][3]);

        textViewNamePort5.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][4]);
        textViewNamePort6.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][5]);
        textViewNamePort7.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][6]);
        textViewNamePort8.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][7]);

        // Debug status text is visible only to the MasterAdmin account.
        if (Global.userActive_username.equals("MasterAdmin"))
            textView.setVisibility(View.VISIBLE);
        else
            textView.setVisibility(View.GONE);

        textViewEMCLink = (TextView) findViewById(R.id.textViewHotspotControlEMCTM8EMCLink);
        textViewEMCLink.setMovementMethod(LinkMovementMethod.getInstance());

        // The listener runs after the button has flipped its own checked state. Checked therefore
        // means the user asked for on (status 1), and unchecked means off (status 2); the second
        // argument is the port index.
        btnToggle[0] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_1);
        btnToggle[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if (btnToggle[0].isChecked())
            {
                Toast.makeText(v.getContext(), "btnToggle[0] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 0, 1);
            }
            else
            {
                Toast.makeText(v.getContext(), "btnToggle[0] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 0, 2);
            }
        }
    });

    // Same pattern for port 1; the toggles for ports 2 to 7 below repeat it with their own index.
    btnToggle[1] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_2);
        btnToggle[1].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (btnToggle[1].isChecked()) {
                Toast.makeText(v.getContext(), "btnToggle[1] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 1, 1);
            }
            else {
                Toast.makeText(v.getContext(), "btnToggle[1] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 1, 2);
            }
        }
    });

    btnToggle[2] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_3);
        btnToggle[2].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (btnToggle[2].isChecked()) {
                Toast.makeText(v.getContext(), "btnToggle[2] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 2, 1);
            }
            else {
                Toast.makeText(v.getContext(), "btnToggle[2] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 2, 2);
            }
        }
    });

    btnToggle[3] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_4);
        btnToggle[3].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (btnToggle[3].isChecked()) {
                Toast.makeText(v.getContext(), "btnToggle[3] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 3, 1);
            }
            else {
                Toast.makeText(v.getContext(), "btnToggle[3] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 3, 2);
            }
        }
    });

    btnToggle[4] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_5);
        btnToggle[4].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (btnToggle[4].isChecked()) {
                Toast.makeText(v.getContext(), "btnToggle[4] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 4, 1);
            }
            else {
                Toast.makeText(v.getContext(), "btnToggle[4] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 4, 2);
            }
        }
    });

    btnToggle[5] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_6);
        btnToggle[5].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (btnToggle[5].isChecked()) {
                Toast.makeText(v.getContext(), "btnToggle[5] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 5, 1);
            }
            else {
                Toast.makeText(v.getContext(), "btnToggle[5] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 5, 2);
            }
        }
    });

    btnToggle[6] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_7);
        btnToggle[6].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (btnToggle[6].isChecked()) {
                Toast.makeText(v.getContext(), "btnToggle[6] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 6, 1);
            }
            else {
                Toast.makeText(v.getContext(), "btnToggle[6] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 6, 2);
            }
        }
    });

    btnToggle[7] = (ToggleButton)findViewById(R.id.toggleButtonHotspotControlEMCTM8_SPO1_8);
        btnToggle[7].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (btnToggle[7].isChecked()) {
                Toast.makeText(v.getContext(), "btnToggle[7] ON", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 7, 1);
            }
            else {
                Toast.makeText(v.getContext(), "btnToggle[7] OFF", Toast.LENGTH_LONG).show();
                communication_hotspot_http(MainControl_EMCTM8.curDevID, 7, 2);
            }
        }
    });

    buttonExit = (Button) findViewById(R.id.btnHotspotControlEMCTM8Exit);
        buttonExit.setTextColor(Color.WHITE);
        buttonExit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
            builder.setTitle("Xác nhận");
            builder.setMessage("Bạn có muốn thoát khỏi chế độ điều khiển thông qua wifi hotspot không?");
            builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Status 4 requests /disconnect (the port argument does not appear in that
                    // path), then leaves the screen. Disabling the button stops a second
                    // disconnect while the screen closes.
                    communication_hotspot_http(MainControl_EMCTM8.curDevID, 0, 4);
                    buttonExit.setBackgroundColor(Color.GRAY);
                    buttonExit.setEnabled(false);
                    onBackPressed();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("Bỏ qua", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    });
    buttonExit.setBackgroundColor(Color.BLUE);

    // The dialog goes up before the hotspot join and stays until a status reply hides it or the
    // user cancels it, which the timer treats as giving up.
    setProgressDialog();
    // Skips joining when the phone is already on hotspotSSID.
    if (!MainControl_EMCTM8.curWifiSSID.equals(hotspotSSID)) {
        connectToWifi(hotspotSSID, hotspotPW);
    }
}

    /**
     * setChecked does not fire the OnClickListener, so updating from a reply never sends a new
     * on/off request. Values other than 1 and 2 leave the button unchanged.
     */
    public static void onUpdateButtonStatus(int id_port, int dev_status) {
        if (dev_status == 1)
            btnToggle[id_port].setChecked(true);
        else if (dev_status == 2)
            btnToggle[id_port].setChecked(false);
    }

    /**
     * hide() leaves dialog non-null but not showing. Setting isDeviceConnected right after keeps
     * the timer from reading that state as a user cancel.
     */
    public static void onUpdateDeviceConnected() {
        if (dialog != null) {
            dialog.hide();
        }
        isDeviceConnected = true;
    }

    public static void onSetDebugStatus(String data) {
        textView.setText(data);
    }


    /**
     * Builds a spinner plus a text row and shows it as the connecting dialog, stored in the static
     * dialog field for the timer and response handler.
     */
    private void setProgressDialog() {

        int llPadding = 30;
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText("Kết nối thiết bị ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(ll);

        dialog = builder.create();
        dialog.show();
        // The window size is set after show(): the shown window's attributes are copied and its
        // width and height shrunk to fit the content.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }


    public static String communication_hotspot_http(final int id_dev, final int id_port, final int status)
    {
        if (id_dev == -1)
            return null;

        // A one-element array lets the anonymous response handler assign into a captured final
        // variable. The returned value is whatever text[0] holds when execute() returns.
        final String[] text = {""};
        String data_http = "";

        if (status == 1) {
            data_http = "http://" + SERVER_IP + "/devon_" + String.format("%d", id_port);
        }
        if (status == 2) {
            data_http = "http://" + SERVER_IP + "/devoff_" + String.format("%d", id_port);
        }
        if (status == 3) {
            data_http = "http://" + SERVER_IP + "/";
        }
        if (status == 4) {
            data_http = "http://" + SERVER_IP + "/disconnect";
        }

        try {
            MainActivity.writeLogfile(String.format("data request = %s\n", data_http));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        new HttpRequestTask(
                new HttpRequest(data_http),
                new HttpRequest.Handler() {
                    @Override
                    public void response(HttpResponse response) {
                        text[0] = "HTTP GET -> " + response.body + "\n\n";
                        try {
                            MainActivity.writeLogfile(String.format("HTTP Received: %s", text[0]));
                        }
                        catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String devStatus = "";
                        // The "HTTP GET -> " prefix added above is 12 characters, so a match is
                        // never at 0 and the > 0 test works as a found test. Example: body "Device
                        // Status: ON" gives index 12 and start 12+15=27 (the 14-character label
                        // plus a space). The substring up to 30 is "ON\n", which trims to "ON".
                        int devon_index = text[0].indexOf("Device Status:");
                        // take up to 3 characters after "Device Status: " (ON or OFF) and drop trailing whitespace
                        if (devon_index > 0)
                            devStatus = text[0].substring(devon_index+15, Math.min(devon_index+15+3, text[0].length())).trim();

                        // stat 3 means no ON or OFF was found. Only 1 or 2 touch the toggle for
                        // id_port, but any non-empty status text counts as a connection.
                        int stat = 3;
                        if (devStatus.equals("ON"))
                            stat = 1;
                        else if (devStatus.equals("OFF"))
                            stat = 2;

                        if (stat == 1 || stat == 2) {
                            onUpdateButtonStatus(id_port, stat);
                        }
                        if (!devStatus.isEmpty()) {
                            onUpdateDeviceConnected();
                        }

                        // Every reply, with or without a status, is shown as debug text.
                        onSetDebugStatus(String.format("%s", text[0]));
                    }
                }
        ).execute();

        return text[0];
    }
}
