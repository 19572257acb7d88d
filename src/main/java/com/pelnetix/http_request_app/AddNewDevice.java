/*
 * Runs the add-device screen: the user fills in the home Wi-Fi name and password, a serial number,
 * a phone number, a device name and an icon. The phone then joins the access point "idnumber1234",
 * opens a TCP socket to that network's gateway on port 23 and sends the details as one message.
 * ConnectThread joins Wi-Fi and opens the socket, then posts to the UI thread, which starts
 * SendThread; ConnectThread then starts ReceiveThread, and a received line that contains the
 * serial counts as the acknowledgement that triggers processFinished. A Timer from
 * checkSocketConnecting checks every 5 s and restarts the sequence when a socket attempt stays
 * stuck. The threads coordinate through the flags wifiConnected, socketConnecting, socketConnected
 * and sendConfigSuccessed and the static SERVER_IP, output and input.
 */
package com.pelnetix.http_request_app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class AddNewDevice extends AppCompatActivity {
    /**
     * Filled in by connectDirectWifi from the DHCP gateway address of the joined network, and used
     * by ConnectThread as the socket host.
     */
    public static String SERVER_IP = "";
    public static int SERVER_PORT = 23;

    /**
     * Bound by ConnectThread to the latest socket; SendThread writes through output and
     * ReceiveThread reads lines from input.
     */
    private static PrintWriter output;
    private static BufferedReader input;

    public static TextView textView;

    private Button mButtonAddNewDevice;
    /**
     * Static so that the static setBackgroundButtonIcon can reach it; it holds the button from the
     * most recent onCreate.
     */
    private static Button mButtonSelectIcon;

    private EditText mEditTextAddNewDeviceSSID,
            mEditTextAddNewDevicePassword,
            mEditTextAddNewDeviceSerialNumber,
            mEditTextAddNewDevicePhoneNumber,
            mEditTextAddNewDeviceNameDevice;
    
    /**
     * Copied from the form on each click and then read by the worker threads and processFinished.
     * Because they are static, MY_SERIAL and PHONE_NUM keep their values and prefill the form the
     * next time the screen is created.
     */
    public static String
            CLIENT_SSID = "",
            CLIENT_PW = "",
            PHONE_NUM = "",
            MY_SERIAL = "";

    /**
     * ICON_NAME is cleared in onCreate and set by setBackgroundButtonIcon; submission is refused
     * while it is empty.
     */
    public static String
            ICON_NAME = "",
            DEVICE_NAME = "";

    /**
     * Device counts saved at click time; processFinished increments a count only while it still
     * equals this snapshot, so one submission adds at most one to each count.
     */
    private static int numDev1BK = 0, numDev8BK = 0;
    private Socket socket;

    String userSSID = null;

    WifiManager wifiManager = null;
    Thread connectThread = null;

    /**
     * Progress dialog created by setProgressDialog and dismissed on acknowledgement or on a reply
     * without the serial.
     */
    AlertDialog dialog;

    /**
     * Set only by connectDirectWifi, once a gateway address without ".0.0" has been read.
     */
    boolean wifiConnected = false;
    
    /**
     * True from just before the blocking socket constructor until the UI thread marks the socket
     * connected; the timer counts ticks while it stays true.
     */
    boolean socketConnecting = false;
    boolean socketConnected = false;
    /**
     * Set on the UI thread when the device echoes the serial; ReceiveThread stops starting new
     * connection cycles once it is true.
     */
    boolean sendConfigSuccessed = false;
    
    /**
     * Timer ticks seen while socketConnecting was true, reset to 0 whenever a fresh attempt
     * starts.
     */
    int countCycleCheckSocketConnecting = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_new_device);

        mEditTextAddNewDeviceSSID = (EditText) findViewById(R.id.editTextAddNewDeviceSSID);
        mEditTextAddNewDevicePassword = (EditText) findViewById(R.id.EditTextAddNewDevicePassword);
        mEditTextAddNewDeviceSerialNumber = (EditText) findViewById(R.id.EditTextAddNewDeviceSerialNumber);
        mEditTextAddNewDevicePhoneNumber = (EditText) findViewById(R.id.EditTextAddNewDevicePhoneNumber);
        mEditTextAddNewDeviceNameDevice = (EditText) findViewById(R.id.EditTextAddNewDeviceNameDevice);
        mButtonAddNewDevice = (Button) findViewById(R.id.buttonAddNewDevice);
        textView = (TextView) findViewById(R.id.textViewDebugAddNewDevice);

        try {
            // A JSONException here is only printed, so the screen carries on with whatever device
            // state already exists.
            MainActivity.readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //set default icon when add new device
        ICON_NAME = "";
        // ICON_NAME stays empty until setBackgroundButtonIcon runs, and the add button refuses to
        // proceed until then.
        mButtonSelectIcon = (Button) findViewById(R.id.buttonSelectIcon);
        mButtonSelectIcon.setBackgroundResource(R.drawable.no_image);

        mButtonSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectIcon.parentClassName = "AddNewDevice";

                Intent intent = new Intent(v.getContext(), SelectIcon.class);
                v.getContext().startActivity(intent);
            }
        });

        // The password is never prefilled; the SSID field is set again below from the current
        // connection.
        mEditTextAddNewDeviceSSID.setText("");
        mEditTextAddNewDevicePassword.setText("");

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // With Wi-Fi off, the screen closes, and the return skips the remaining setup, so no click
        // listener is attached to the add button.
        if (!wifiManager.isWifiEnabled()) {
            Toast.makeText(this, "Vui lòng mở wifi trên thiết bị của bạn!", Toast.LENGTH_LONG).show();
            
            mButtonAddNewDevice.setEnabled(true);

            onBackPressed();

            return;
        }
        
        List<WifiConfiguration> currentConfigDevice = wifiManager.getConfiguredNetworks();

        // forget a saved copy of the device's own access point before joining it
        for (WifiConfiguration i : currentConfigDevice) {
            // WifiConfiguration stores SSIDs with surrounding quotes, hence the escaped quotes;
            // each matching entry is removed so that connectDirectWifi adds a fresh one.
            if (!"\"idnumber1234\"".equals(i.SSID))
                continue;
            wifiManager.removeNetwork(i.networkId);
            wifiManager.saveConfiguration();
        }

        // On API 23 and later without coarse location permission, the four permissions are
        // requested and the screen closes right away, so the form is only usable on a later visit
        // after permission is granted.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);

            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    new String[] {
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.ACCESS_NETWORK_STATE
                    },
                    123);

                try {
                    MainActivity.writeLogfile(
                        String.format("permission1 != PackageManager.PERMISSION_GRANTED\n"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onBackPressed();

                return;
            }
        }

        WifiInfo currentWifiDevice = wifiManager.getConnectionInfo();
        // getSSID wraps a readable name in quotes, and replaceAll strips them: for example
        // "\"Home\"" becomes Home, which prefills the field with the phone's current network.
        CLIENT_SSID = currentWifiDevice.getSSID();
        CLIENT_SSID = CLIENT_SSID.replaceAll("\"", "");

        mEditTextAddNewDeviceSSID.setText(CLIENT_SSID);
        mEditTextAddNewDeviceSerialNumber.setText(MY_SERIAL);
        mEditTextAddNewDevicePhoneNumber.setText(PHONE_NUM);

        mButtonAddNewDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled during validation; each failing check re-enables it,
                // shows a toast and returns.
                mButtonAddNewDevice.setEnabled(false);

                CLIENT_SSID = mEditTextAddNewDeviceSSID.getText().toString();
                CLIENT_PW = mEditTextAddNewDevicePassword.getText().toString();
                MY_SERIAL = mEditTextAddNewDeviceSerialNumber.getText().toString();
                PHONE_NUM = mEditTextAddNewDevicePhoneNumber.getText().toString();
                DEVICE_NAME = mEditTextAddNewDeviceNameDevice.getText().toString();

                closeKeyBoard();

                // The checks run in a fixed order and stop at the first failure: SSID, password,
                // serial, per-type device limit, phone number, name, name length and icon.
                if (CLIENT_SSID.isEmpty()){
                    Toast.makeText(v.getContext(), "Vui lòng nhập tên wifi!", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if(CLIENT_PW.isEmpty()){
                    Toast.makeText(v.getContext(), "Vui lòng nhập mật khẩu wifi!", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if(MY_SERIAL.isEmpty()){
                    Toast.makeText(v.getContext(), "Vui lòng nhập số serial trên thiết bị!", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if((MY_SERIAL.contains("EMCTM1")) && (Global.EMCTM1.numDev == Global.EMCTM1.MAX_DEV_EMCTM1)){
                    Toast.makeText(v.getContext(), "Số thiết bị 1 kênh đã đạt mức tối đa, bạn không thể thêm thiết bị mới.", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if((MY_SERIAL.contains("EMCTM8")) && (Global.EMCTM8.numDev == Global.EMCTM8.MAX_DEV_EMCTM8)){
                    Toast.makeText(v.getContext(), "Số thiết bị 8 kênh đã đạt mức tối đa, bạn không thể thêm thiết bị mới.", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if(PHONE_NUM.isEmpty()){
                    Toast.makeText(v.getContext(), "Vui lòng nhập số điện thoại đăng ký!", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if(DEVICE_NAME.isEmpty()){
                    Toast.makeText(v.getContext(), "Vui lòng nhập tên cho thiết bị!", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if(DEVICE_NAME.length() > 16){
                    Toast.makeText(v.getContext(), "Tên thiết bị dài hơn 16 ký tự! Vui lòng nhập lại!", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                else if(ICON_NAME.isEmpty()){
                    Toast.makeText(v.getContext(), "Vui lòng chọn icon cho thiết bị!", Toast.LENGTH_LONG).show();
                    mButtonAddNewDevice.setEnabled(true);
                    return;
                }
                
                //check 'MY_SERIAL' does not exist on any registered device
                for(int i = 0; i < Global.EMCTM1.MAX_DEV_EMCTM1; i++){
                    // Empty slots are skipped so equals is never called on null; the match is
                    // exact, and both tables are searched whatever the serial contains.
                    if (Global.EMCTM1.serialDev[i] == null)
                        continue;

                    if (Global.EMCTM1.serialDev[i].equals(MY_SERIAL)){
                        Toast.makeText(v.getContext(), "Thiết bị đã có sẵn! Vui lòng xóa thiết bị và cài lại nếu cần!", Toast.LENGTH_LONG).show();
                        mButtonAddNewDevice.setEnabled(true);
                        return;
                    }
                }

                for(int i = 0; i < Global.EMCTM8.MAX_DEV_EMCTM8; i++){
                    if (Global.EMCTM8.serialDev[i] == null)
                        continue;
                    
                    if (Global.EMCTM8.serialDev[i].equals(MY_SERIAL)){
                        Toast.makeText(v.getContext(), "Thiết bị đã có sẵn! Vui lòng xóa thiết bị và cài lại nếu cần!", Toast.LENGTH_LONG).show();
                        mButtonAddNewDevice.setEnabled(true);
                        return;
                    }
                }
                
                // Snapshot for processFinished, taken after validation and before any background
                // work starts.
                numDev1BK = Global.EMCTM1.numDev;
                numDev8BK = Global.EMCTM8.numDev;

                setProgressDialog();

                // All flags are reset so that every click restarts from joining the device's
                // Wi-Fi, even after an earlier attempt connected.
                wifiConnected = false;
                socketConnected = false;
                sendConfigSuccessed = false;
                
                socketConnecting = false;
                
                countCycleCheckSocketConnecting = 0;

                // ConnectThread sleeps and does network I/O, so it must run off the main thread.
                new Thread(new ConnectThread()).start();
                
                // Each click starts another Timer, and a Timer only cancels itself once the
                // activity is finishing.
                checkSocketConnecting();
                
                // The button is re-enabled as soon as the background work starts, not when it
                // completes.
                mButtonAddNewDevice.setEnabled(true);
            }
        });
    }

    /**
     * Stores the name first and then picks the first drawable whose key the name contains; a name
     * that matches no key leaves the background unchanged but still sets ICON_NAME, which
     * satisfies the icon check.
     */
    public static void setBackgroundButtonIcon(String strNameIcon){
        ICON_NAME = strNameIcon;

        if(strNameIcon.contains("house_1"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_1);
        else if(strNameIcon.contains("house_2"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_2);
        else if(strNameIcon.contains("house_3"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_3);
        else if(strNameIcon.contains("house_4"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_4);

        else if(strNameIcon.contains("light_red"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_red);
        else if(strNameIcon.contains("light_green"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_green);
        else if(strNameIcon.contains("light_blue"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_blue);
        else if(strNameIcon.contains("light_yellow"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_yellow);

        else if(strNameIcon.contains("maylanh_1"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.maylanh_1);

        else if(strNameIcon.contains("pump_1"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.pump_1);
        else if(strNameIcon.contains("pump_2"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.pump_2);

        else if(strNameIcon.contains("quat_1"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.quat_1);

        else if(strNameIcon.contains("tulanh_1"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.tulanh_1);
        else if(strNameIcon.contains("tulanh_3"))
            mButtonSelectIcon.setBackgroundResource(R.drawable.tulanh_3);
    }

    /**
     * Polls from time 0 every 5000 ms on the Timer's own thread. Example: ticks at 0, 5 and 10 s
     * that all see socketConnecting true raise the count to 1, 2 and then 3, and on the third tick
     * a new ConnectThread starts from scratch.
     */
    private void checkSocketConnecting(){
        Timer timer = new Timer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Cancelling here is what stops the timer once the screen is closing; otherwise it
                // would keep polling.
                if (isFinishing())
                    timer.cancel();
                else if (socketConnecting){
                    // The count is not reset when socketConnecting turns false, only when a new
                    // attempt starts.
                    countCycleCheckSocketConnecting++;

                    try {
                        MainActivity.writeLogfile(
                            String.format(
                                "Socket(SERVER_IP = %s, SERVER_PORT: %s, countCycleCheckSocketConnecting = %d) connecting...",
                                SERVER_IP,
                                SERVER_PORT,
                                countCycleCheckSocketConnecting)
                        );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // socket stuck connecting for too long: restart the whole connection sequence
                    if (countCycleCheckSocketConnecting > 2){
                        wifiConnected = false;
                        socketConnected = false;
                        sendConfigSuccessed = false;

                        socketConnecting = false;

                        countCycleCheckSocketConnecting = 0;

                        new Thread(new ConnectThread()).start();
                    }
                }
            }
        };

        // schedule the timer, after the first 0ms the TimerTask will run every 5000ms
        timer.scheduleAtFixedRate(task, 0, 5000);
    }

    /**
     * Hides the soft keyboard from whichever view has focus; it does nothing when no view is
     * focused.
     */
    private void closeKeyBoard() {
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Returns the phone's own Wi-Fi IPv4 address in dotted form from the integer held by WifiInfo.
     */
    private String getLocalIpAddress() throws UnknownHostException {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        int ipInt = wi.getIpAddress();

        String ip = Formatter.formatIpAddress(ipInt);

        return ip;
    }

    /**
     * Runs on a ConnectThread. It returns at once if Wi-Fi is already marked connected, and
     * otherwise leaves wifiConnected false whenever joining or reading the gateway fails, which
     * makes the thread cycle try again.
     */
    private void connectDirectWifi(){
        if(wifiConnected)
            return;

        String networkSSID = "idnumber1234";
        String networkPass = "idnumber1234";

        WifiConfiguration conf = new WifiConfiguration();
        // WifiConfiguration expects the SSID and the WPA key wrapped in double quotes.
        conf.SSID = String.format("\"%s\"", networkSSID);
        conf.preSharedKey = String.format("\"%s\"", networkPass);

        int netId = wifiManager.addNetwork(conf);
        wifiManager.saveConfiguration();

        // enableNetwork with true disables the other saved networks, so the phone leaves the home
        // network for the device's access point.
        wifiManager.disconnect();
        wifiManager.enableNetwork(netId, true);

        boolean r = wifiManager.reconnect();
        
        if (!r) {
            // After reassociate the method returns without setting wifiConnected; ConnectThread
            // then skips the socket, and ReceiveThread starts a new cycle after about a second.
            wifiManager.reassociate();
        } else {
            try {
                // Fixed 8 s wait for association and DHCP before the gateway is read.
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            DhcpInfo dhcp = wifiManager.getDhcpInfo();
            SERVER_IP = Formatter.formatIpAddress(dhcp.gateway);

            // wait until DHCP hands out a real gateway address
            for (int i = 0; i < 10; i++) {
                // At most 10 extra reads, 1 s apart, so after the 8 s wait this adds up to about
                // 10 s more.
                if (!SERVER_IP.contains(".0.0"))
                    break;
                
                SERVER_IP = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            
            // Only a gateway that passes this check marks Wi-Fi as connected; otherwise the next
            // cycle calls this method again.
            if (!SERVER_IP.contains(".0.0")) {
                wifiConnected = true;

                try {
                    MainActivity.writeLogfile(String.format("Connect wifi successful"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the UI thread after the acknowledgement. It stores the device in the first free slot
     * of the table matching its serial, then writes the config, dismisses the dialog and leaves
     * the screen.
     */
    private void processFinished(){
        // EMCTM1 is tested first, so a serial containing both substrings goes to the EMCTM1 table.
        // A serial containing neither changes no table, but the config is still written and the
        // screen still closes.
        if(MY_SERIAL.contains("EMCTM1")){
            // Stays -1 when every slot is registered; nothing is stored in that case.
            int idDev = -1;

            for(int i = 0; i < Global.EMCTM1.MAX_DEV_EMCTM1; i++){
                if (Global.EMCTM1.registered[i] == 0){
                    idDev = i;
                    break;
                }
            }
            
            if(idDev >= 0) {
                Global.EMCTM1.phoneNumber[idDev] = PHONE_NUM;
                Global.EMCTM1.wifiSSID[idDev] = CLIENT_SSID;
                Global.EMCTM1.wifiPassword[idDev] = CLIENT_PW;
                Global.EMCTM1.serialDev[idDev] = MY_SERIAL;
                Global.EMCTM1.registered[idDev] = 1;
                Global.EMCTM1.nameDev[idDev] = DEVICE_NAME;
                Global.EMCTM1.nameIcon[idDev] = ICON_NAME;

                // Every timer slot of the new device starts disabled ("0") with empty on and off
                // times.
                Global.EMCTM1.numTimerDev[idDev] = Global.EMCTM1.MAX_NUM_TIMER;

                for(int j = 0; j < Global.EMCTM1.MAX_NUM_TIMER; j++){
                    Global.EMCTM1.enableTimer[idDev][j] = "0";
                    Global.EMCTM1.timeOn[idDev][j] = "";
                    Global.EMCTM1.timeOff[idDev][j] = "";
                }

                // Increments only if no other change happened since the click snapshot, so a
                // repeated call adds nothing to the count.
                if (Global.EMCTM1.numDev == numDev1BK)
                    Global.EMCTM1.numDev++;

                try {
                    MainActivity.writeLogfile(String.format("Global.EMCTM1.numDev = %d", Global.EMCTM1.numDev));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else if(MY_SERIAL.contains("EMCTM8")){
            int idDev = -1;

            for(int i = 0; i < Global.EMCTM8.MAX_DEV_EMCTM8; i++){
                if (Global.EMCTM8.registered[i] == 0){
                    idDev = i;
                    break;
                }
            }

            if(idDev >= 0) {
                Global.EMCTM8.phoneNumber[idDev] = PHONE_NUM;
                Global.EMCTM8.wifiSSID[idDev] = CLIENT_SSID;
                Global.EMCTM8.wifiPassword[idDev] = CLIENT_PW;
                Global.EMCTM8.serialDev[idDev] = MY_SERIAL;
                Global.EMCTM8.nameDev[idDev] = DEVICE_NAME;
                Global.EMCTM8.nameIcon[idDev] = ICON_NAME;
                // Every port gets default values: index 0 is named "Port_1", with icon house_1,
                // timer flag "en" and both times "00:00:00".
                Global.EMCTM8.numDevPort[idDev] = Global.EMCTM8.MAX_DEV_EMCTM8_PORT;
                Global.EMCTM8.registered[idDev] = 1;

                for(int port = 0; port < Global.EMCTM8.MAX_DEV_EMCTM8_PORT; port++) {
                    Global.EMCTM8.namePort[idDev][port] = String.format("Port_%d", port + 1);
                    Global.EMCTM8.nameIconPort[idDev][port] = "house_1";
                    Global.EMCTM8.enableTimerPort[idDev][port] = "en";
                    Global.EMCTM8.timeOnPort[idDev][port] = "00:00:00";
                    Global.EMCTM8.timeOffPort[idDev][port] = "00:00:00";
                }

                if (Global.EMCTM8.numDev == numDev8BK)
                    Global.EMCTM8.numDev++;
            }
        }

        //write config device
        try {
            // A JSONException is only printed; the dialog is dismissed and the screen closes
            // either way.
            MainActivity.writeDeviceConf();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dialog.dismiss();

        onBackPressed();
    }

    /**
     * Builds a horizontal layout in code with a spinner and the text "Dò thiết bị ..." and shows
     * it in an AlertDialog.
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

        // A new params object for the text, so the progress bar keeps the first object.
        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(this);
        tvText.setText("Dò thiết bị ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancelable, so Back closes the dialog, while the worker threads and the timer keep
        // running.
        builder.setCancelable(true);
        builder.setView(ll);

        dialog = builder.create();
        dialog.show();
        // Width and height are set to wrap content on a copy of the shown window's attributes, and
        // the copy is applied back.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
    
    /**
     * Writes one message to the socket on its own thread, because network writes are not allowed
     * on the main thread.
     */
    class SendThread implements Runnable {
        private String message;

        SendThread(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            try {
                MainActivity.writeLogfile(String.format("SendThread write message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // PrintWriter does not throw on I/O errors, so a failed write is not reported here;
            // flush pushes the buffered text to the socket.
            output.write(this.message);
            output.flush();
            
            // The success log entry is written from the UI thread after the flush returns.
            AddNewDevice.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        MainActivity.writeLogfile(String.format("SendThread write message successful"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads at most one line per pass. After a 1 s pause it either closes the socket and ends,
     * once acknowledged or finishing, or starts a new ConnectThread and ends. It loops again only
     * after an IOException.
     */
    class ReceiveThread implements Runnable {
        @Override
        public void run() {
            try {
                MainActivity.writeLogfile(String.format("ReceiveThread implements Runnable"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            while (true) {
                try {
                    // When either flag is false, reading is skipped, and the thread goes straight
                    // to the pause and the restart.
                    if(wifiConnected && socketConnected) {
                        final String message = input.readLine();
                        // readLine blocks until a newline, end of stream or an error; null means
                        // the peer closed the stream, so the socket is marked disconnected.
                        if (message != null) {
                            AddNewDevice.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        MainActivity.writeLogfile(String.format("[ReceiveThread] Send message successful: st = %s", message));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    
                                    // device acknowledges the configuration by echoing its serial
                                    if (message.contains(MY_SERIAL)){
                                        sendConfigSuccessed = true;
                                        
                                        try {
                                            MainActivity.writeLogfile(String.format("ReceiveThread ACK Device config successful"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        processFinished();
                                    }
                                    else{
                                        // The screen stays open; socketConnected is still true, so
                                        // the next ConnectThread skips the socket setup and starts
                                        // another ReceiveThread on the same socket.
                                        Toast.makeText(getApplicationContext(), String.format("Không tìm thấy thiết bị có serial %s.", MY_SERIAL), Toast.LENGTH_LONG).show();
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                        else
                            socketConnected = false;
                    }
                    
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    try {
                        MainActivity.writeLogfile(String.format("new Thread(new ConnectThread()) again"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // This test runs on this thread about 1 s after the line was posted, and
                    // sendConfigSuccessed is set from the UI thread.
                    if (sendConfigSuccessed || isFinishing()) {
                        if (socket != null)
                            socket.close();
                        return;
                    }

                    // Starting a new ConnectThread and returning keeps one receive cycle at a time
                    // instead of looping on this thread.
                    connectThread = new Thread(new ConnectThread());
                    connectThread.start();
                    
                    return;
                } catch (IOException e) {
                    // socketConnected becomes false, so the next pass skips the read and goes to
                    // the restart.
                    e.printStackTrace();
                    socketConnected = false;
                }
            }
        }
    }

    /**
     * Joins Wi-Fi if needed and opens the socket when Wi-Fi is up and none is connected, then
     * starts a ReceiveThread after 1 s. An IOException from the socket ends the thread without a
     * ReceiveThread and leaves socketConnecting true, so the timer restarts the sequence later.
     */
    class ConnectThread implements Runnable {
        public void run() {
            try {
                if(!wifiConnected)
                    connectDirectWifi();

                if(wifiConnected && !socketConnected) {
                    try {
                        MainActivity.writeLogfile(
                            String.format("new Socket(SERVER_IP = %s, SERVER_PORT: %s)", SERVER_IP, SERVER_PORT));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                    // Set before the blocking constructor, so that the timer can see an attempt
                    // that hangs.
                    socketConnecting = true;
                    // Any earlier socket is closed before the field and the static streams are
                    // replaced.
                    if (socket != null)
                        socket.close();
                    // Blocks until the TCP connection to the gateway on SERVER_PORT succeeds or
                    // throws.
                    socket = new Socket(SERVER_IP, SERVER_PORT);
                    output = new PrintWriter(socket.getOutputStream());
                    input = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    AddNewDevice.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flags change on the UI thread; until this runnable runs,
                            // ReceiveThread sees socketConnected as false.
                            socketConnecting = false;
                            socketConnected = true;
                            
                            // Each value follows a quoted marker letter, and the message ends with
                            // "e". For example, SSID Home, password abc, serial S1 and phone 0123
                            // give "n"Home"p"abc"s"S1"d"0123"e". The values are inserted as typed.
                            String message = String.format("\"n\"%s\"p\"%s\"s\"%s\"d\"%s\"e\"", CLIENT_SSID, CLIENT_PW, MY_SERIAL, PHONE_NUM);
                            // same message with the wifi password masked, for the log file
                            String logMessage = String.format("\"n\"%s\"p\"%s\"s\"%s\"d\"%s\"e\"", CLIENT_SSID, "***", MY_SERIAL, PHONE_NUM);

                            try {
                                MainActivity.writeLogfile(
                                    String.format("Socket connected, start SendThread send message: %s", logMessage));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            
                            // This runnable runs on the main thread, so the write is handed to a
                            // SendThread.
                            new Thread(new SendThread(message)).start();
                        }
                    });
                }
                
                // The pause gives the posted runnable time to set socketConnected; if it has not
                // run yet, ReceiveThread skips reading and starts another cycle.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                try {
                    MainActivity.writeLogfile(String.format("new Thread(new ReceiveThread()).start()"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Thread receiveThread = new Thread(new ReceiveThread());

                receiveThread.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
