/*
 * Connects the phone to a device's own Wi-Fi hotspot and controls the device over plain HTTP GET
 * requests once connected. onCreate saves the hotspot network and shows a cancelable "connecting"
 * dialog, and onResume starts a one-second timer whose ticks run on the main thread. Each tick
 * first learns the device address from the Wi-Fi DHCP gateway, then polls the device until a reply
 * with a "Device Status:" field arrives. That reply's static callbacks hide the dialog, set
 * isDeviceConnected and redraw the on/off button, after which the next tick stops the timer. The
 * on/off and exit buttons send their own commands through the same request method.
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

import com.pelnetix.http_request.HttpRequest;
import com.pelnetix.http_request.HttpRequestTask;
import com.pelnetix.http_request.HttpResponse;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class HotspotControlEMCTM1  extends AppCompatActivity {
       //EMCTM1
    public static String hotspotSSID;
    public static String hotspotPW;
    public static String nameDevice;

    /**
     * The progress dialog built by setProgressDialog; static so the HTTP response callback can
     * hide it, and watched by each timer tick to see whether the user cancelled it.
     */
    static AlertDialog dialog;
    /**
     * Set only by onUpdateDeviceConnected and reset to false in onCreate and onResume; while
     * false, the timer keeps polling.
     */
    public static boolean isDeviceConnected = false; //Thiết bị đã được kết nối chưa?
    static boolean isAlertDialogOpen = false;

    Timer timer; //For Timer setup
    TimerTask timerTask; //For TimerTask setup
    int countCycleTimer = 0;
    /**
     * Created when the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread, where the Toast, dialog and onBackPressed calls in a tick are allowed.
     */
    final Handler handler = new Handler();
    /**
     * Empty means "not known yet"; the first tick whose DHCP gateway is a real address fills it,
     * and every request URL is built from it.
     */
    public static String SERVER_IP = ""; //IP address of the device
    Button buttonExit;
    TextView textViewTitle, textViewCopyright, textViewEMCLink;
    private WifiManager wifiManager;
    public static TextView textView; //TextView bên dưới button on/off
    /**
     * Static, like textView, so the static response callbacks can change its background without an
     * activity reference.
     */
    static Button buttonDeviceOnOff;
    /**
     * Called from onResume, so a new timer starts each time the activity resumes; onPause cancels
     * and clears the previous one first.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 20ms the TimerTask will run every second
        timer.schedule(timerTask, 20, 1000);

        countCycleTimer = 0;
    }

    /**
     * Builds the task run on each timer tick; it stops itself once the device is connected or the
     * user has cancelled the progress dialog.
     */
    public void initializeTimerTask() {
       timerTask = new TimerTask() {
            @Override public void run() {
                handler.post(new Runnable() { // Handler nay đảm bảo chỉ có 1 tiến trình đang thực hiện trong handler chứ không bị outbreak các tiến trình gọi timer cùng lúc.
                    @Override public void run() {

                        // Only counted; nothing in this class reads the count.
                        countCycleTimer++;
                        if (!isDeviceConnected) {
                            if (SERVER_IP.isEmpty()) {
                                DhcpInfo dhcp = wifiManager.getDhcpInfo();
                                String ipAddress = Formatter.formatIpAddress(dhcp.gateway);
                                if (!ipAddress.contains(".0.0")) {
                                    SERVER_IP = ipAddress;
                                    try {
                                        MainActivity.writeLogfile(String.format("connectToWifi finished: SERVER_IP = %s\n", SERVER_IP));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            else {
                                // Once the address is known, each tick sends a status request (3);
                                // curDevID of -1 would be dropped by communication_hotspot_http
                                // anyway.
                                if (MainControl_EMCTM1.curDevID >= 0) {
                                    communication_hotspot_http(MainControl_EMCTM1.curDevID, 3);
                                }
                            }


                           // The dialog is cancelable, so it is no longer showing while still
                           // unconnected only when the user dismissed it; the screen is then left.
                           // After a successful reply the dialog is hidden too, but
                           // isDeviceConnected is already true and the else branch runs instead.
                           if ((dialog != null) && !dialog.isShowing()) {
                               if (timer != null) {
                                   timer.cancel();
                                   timer = null;
                               }
                               onBackPressed();
                           }


                        }
                        else {
                            // Reached on the first tick after a successful reply; cancelling here
                            // makes the toast appear only once.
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
    public void onPause() {
        // Stops polling and removes the dialog window before the activity goes away, since
        // finish() below ends it whenever it is paused.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        finish(); //!!onDestroy will not be called until finish() method is called!
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            MainActivity.readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            MainActivity.readLoginConf();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Clears state left from an earlier visit so the gateway lookup and the connection check
        // start again.
        isDeviceConnected = false;
        isAlertDialogOpen = false;
        SERVER_IP = "";

        startTimer();

        // isButtonOn may have been changed by MainControl_EMCTM1 while this screen was away, so
        // the icon is redrawn from it.
        if (MainControl_EMCTM1.isButtonOn) {
            buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
        }
        else buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
    }



    /**
     * Saves the hotspot as a WPA pre-shared-key network and switches to it; the connection
     * finishes in the background, and the timer picks up the gateway once a lease arrives.
     */
    private void connectToWifi(final String networkSSID, final String networkPassword) {
        if (!wifiManager.isWifiEnabled()) wifiManager.setWifiEnabled(true);
        List<WifiConfiguration> listAP = wifiManager.getConfiguredNetworks();
        // A saved copy of the hotspot is removed first; the user's other networks stay saved, and
        // enableNetwork(netId, true) below keeps the system from falling back to one of them.
        // While Wi-Fi is still starting the list is null.
        if (listAP != null) for (WifiConfiguration conf : listAP) {
            // Saved SSIDs are stored wrapped in double quotes, so the plain name is quoted before
            // comparing.
            if (!String.format("\"%s\"", networkSSID).equals(conf.SSID))
                continue;
            wifiManager.removeNetwork(conf.networkId);
            wifiManager.saveConfiguration();
        }

            WifiConfiguration conf = new WifiConfiguration();
            // Both SSID and key are written in quoted form, which WifiConfiguration reads as ASCII
            // text rather than hex.
            conf.SSID = String.format("\"%s\"", networkSSID);
            conf.preSharedKey = String.format("\"%s\"", networkPassword);

            // addNetwork returns the new network id, or -1 on failure, which enableNetwork then
            // receives unchanged.
            int netId = wifiManager.addNetwork(conf);
            wifiManager.disconnect();
            wifiManager.enableNetwork(netId, true);
            wifiManager.reconnect();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hotspot_control_emctm1);

        try {
            MainActivity.readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The application context is used to get the Wi-Fi service, so the service does not hold
        // this activity.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        isDeviceConnected = false;
        isAlertDialogOpen = false;
        SERVER_IP = "";

       // Tiêu đề
        textViewTitle = (TextView)findViewById(R.id.textViewHotspotControlEMCTM1Title);  //emctm1 id
        // nameDevice is read once here; a change after onCreate is not shown.
        textViewTitle.setText("ĐIỀU KHIỂN THIẾT BỊ HOTSPOT\n" + "(" + nameDevice + ")");

        textView = (TextView) findViewById(R.id.textViewHotspotControlEMCTM1ControlStatus);     // 1/4
        // Allow admin (only!) to view debug text
        if (Global.userActive_username.equals("MasterAdmin")) {
            textView.setVisibility(View.VISIBLE);
        } else{
            textView.setVisibility(View.GONE);    //will take no space
        }


        textViewCopyright = (TextView) findViewById(R.id.textViewHotspotControlEMCTM1Copyright); // 2/4
        textViewEMCLink = (TextView)findViewById(R.id.textViewHotspotControlEMCTM1EMCLink); // 3/4
        textViewEMCLink.setMovementMethod(LinkMovementMethod.getInstance());
        //Nút tác động vô để khởi động và tắt thiết bị
        buttonDeviceOnOff = (Button) findViewById(R.id.btnHotspotControlEMCTM1DeviceOnOff);  // 4/4
        // Sends the command and flips the icon and isButtonOn at once, without waiting for the
        // device's answer; a later reply changes only the icon, never isButtonOn.
        buttonDeviceOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MainControl_EMCTM1.isButtonOn) {
                    // Turn ON
                    communication_hotspot_http(MainControl_EMCTM1.curDevID, 1);
                    buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
                    MainControl_EMCTM1.isButtonOn = true;
                }
                else {
                    buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
                    // Turn OFF
                    communication_hotspot_http(MainControl_EMCTM1.curDevID, 2);
                    MainControl_EMCTM1.isButtonOn = false;
                }

                MainControl_EMCTM1.countDelay = 0;  //!!! Don't allow autoClickButton during human clicking
            }
        });///buttonDeviceOnOff

        if (MainControl_EMCTM1.isButtonOn) {
            buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
        }
        else {
            buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
        }


        buttonExit = (Button) findViewById(R.id.btnHotspotControlEMCTM1Exit); //btn exit
        buttonExit.setTextColor(Color.WHITE);
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The confirmation dialog is local and not stored in the static dialog field, so
                // the timer's dismissed-dialog check does not see it.
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("Xác nhận");
                builder.setMessage("Bạn có muốn thoát khỏi chế độ điều khiển thông qua wifi hotspot không?");

                builder.setPositiveButton("Đồng ý",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                               // Yes button clicked

                                // Tell the device to disconnect
                                communication_hotspot_http(MainControl_EMCTM1.curDevID, 4);


                                // Greyed and disabled so the disconnect command cannot be sent
                                // again while the screen is closing.
                                buttonExit.setBackgroundColor(Color.GRAY);
                                buttonExit.setEnabled(false);

                                // Going back pauses this activity, and onPause then cancels the
                                // timer and calls finish().
                                onBackPressed();
                                dialog.dismiss();

                            }
                        });

                builder.setNegativeButton("Bỏ qua", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        buttonExit.setBackgroundColor(Color.BLUE);

        // Shown before the Wi-Fi switch starts and stays up until a status reply hides it or the
        // user cancels it.
        setProgressDialog();
        // When the phone is already on the device hotspot, no network change is made; the timer
        // still reads the gateway.
        if (!MainControl_EMCTM1.curWifiSSID.equals(hotspotSSID)) { //Khong can ket noi wifi neu may da ket noi vao hotspot cua thiet bi
            connectToWifi(hotspotSSID, hotspotPW);
        }
    } //OnCreate() ends here

    /**
     * state 1 shows the on icon, and any other value shows the off icon; the null check covers
     * calls made before onCreate has found the button.
     */
    public static void onUpdateBackgroundButtonDeviceOnOff(final int state) {
        if (state == 1) {
            if (buttonDeviceOnOff != null) {
                buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
            }
        }
        else {  //state ==2 OFF
            if (buttonDeviceOnOff != null) {
                buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
            }
        }
    }



    /**
     * Only hides the dialog, so the next timer tick finds isDeviceConnected true, shows the toast
     * and stops the timer.
     */
    public static void onUpdateDeviceConnected() {
        if (dialog != null) {
            dialog.hide(); //Only Dismiss or hide the Progressdialog
        }
        isDeviceConnected = true;
    }

    /**
     * Writes the raw reply even when the text view is hidden for non-admin users; it expects
     * onCreate to have assigned textView.
     */
    public static void onSetDebugStatus(final String str) {
        textView.setText(str); //testing only!
    }


    /**
     * Builds a spinner with a label in a horizontal layout and shows it as an AlertDialog body,
     * since AlertDialog has no built-in progress view.
     */
    private void setProgressDialog() {

        int llPadding = 30;
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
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
        // Window size is set after show(), once the dialog's window attributes exist, so the
        // dialog shrinks to its content instead of the default width.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }

    // Raw Http Protocol
    public static String communication_hotspot_http(final int id_dev, final int status) {
        // Don't send to default device
        if (id_dev == -1) return null;

        // Sends one GET to the device and handles the reply in a callback; a one-element array is
        // used because the anonymous handler cannot assign a local variable. id -1 returns null
        // before any request is made.
        final String text[] = {""};

        // Build request URL from SERVER_IP
        String postUrl = "";
        // Status codes map to paths: 1 /devon, 2 /devoff, 3 / for the status page and 4
        // /disconnect; any other value leaves postUrl empty.
        if (status == 1)  postUrl = "http://" + SERVER_IP +"/devon";
        if (status == 2)  postUrl = "http://" + SERVER_IP +"/devoff";
        if (status == 3)  postUrl = "http://" + SERVER_IP +"/";  //devstatus
        if (status == 4)  postUrl = "http://" + SERVER_IP +"/disconnect";  //disconnect

        try {
            MainActivity.writeLogfile(String.format("data request = %s\n", postUrl));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final HttpRequest request = new HttpRequest(postUrl);

        new HttpRequestTask(request, new HttpRequest.Handler() {
            @Override
            public void response(HttpResponse response) {
                // Because of the "HTTP GET -> " prefix, the marker can never be at index 0, so the
                // index_begin > 0 test below only rejects a missing marker.
                text[0] = "HTTP GET -> " + response.body + "\n\n";
                try {
                    MainActivity.writeLogfile(String.format("HTTP Received: %s", text[0]));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                int stat;
                String devStatus = "";

                // "Device Status:" is 14 characters, so +15 also skips the following space; for a
                // body ending "Device Status: ON" the window is "ON\n", trimmed to "ON", and for
                // "OFF" it is "OFF". Math.min stops the window at the string's end.
                int index_begin = text[0].indexOf("Device Status:");
                if (index_begin > 0) {
                    // Status is "ON" or "OFF"; take up to 3 characters and drop trailing whitespace
                    devStatus = text[0].substring(index_begin + 15, Math.min(index_begin + 15 + 3, text[0].length())).trim();
                }
                // Any other non-empty text gives 3, which leaves the icon unchanged but still
                // counts as a successful connection below.
                if (devStatus.equals("ON")) stat = 1;
                else if (devStatus.equals("OFF")) stat = 2;
                    else stat = 3;
                // Cập nhật trạng thái ON/OFF.
                if ((stat == 1) || (stat == 2)) {
                    onUpdateBackgroundButtonDeviceOnOff(stat);
                }

                // A reply without the marker, or with nothing after it, leaves devStatus empty, so
                // the device is not yet treated as connected.
                if (!devStatus.isEmpty()) { //Khi ket qua tra ve khong rong
                    onUpdateDeviceConnected(); //An hop thoai dang ket noi
                }

                onSetDebugStatus(String.format("%s", text[0]));
            }
        }).execute();

        // Returns whatever text[0] holds when execute() returns; the reply itself is handled in
        // the callback above.
        return text[0];
    }
}
