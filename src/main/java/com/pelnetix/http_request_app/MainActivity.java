/*
 * Serves as the app's login screen and also holds the static helpers that load and save its JSON
 * configuration files in an emc folder on external storage. At start-up onCreate resets the device
 * counters in Global, loads the device file and the login file into Global's static fields, writes
 * a masked debug copy of the device data, and then either opens Fragment_home straight away or
 * waits for the login button. All file access goes through readConfigFile and writeDataConfig, so
 * the key names each read method looks up must match those its write method produces. Global is
 * the shared state: the read methods fill it, the write methods serialise it and the sort methods
 * compact its device slot arrays.
 */
package com.pelnetix.http_request_app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose static methods are also called as plain utilities, so they touch only static
 * fields and Global, never the views of an instance.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Root of external storage, resolved once when the class loads; every config file path is this
     * root plus "/emc/" plus one of the file names below.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String TAG = "NfcDemo";

    /**
     * Bare file names, each joined to FILE_PATH + "/emc/" by writeDataConfig and readConfigFile.
     */
    public static final String FILE_TIMER = "timerconf.txt";
    public static final String FILE_CONFIG = "nfcconf.txt";
    public static final String FILE_REGISTRATION = "registrationconf.txt";
    public static final String FILE_DEVICE = "deviceconf.txt";
    public static final String FILE_LOGIN = "login.txt";
    public static final String FILE_LOG = "logfile.txt";
    public static final String FILE_DEBUG = "debugconf.txt";

    private static Context context;

    private TextView textView, mTextViewStatus, mTextViewLogin,
            mTextViewUsername, mTextViewPassword;
    private EditText mEditTextUsername, mEditTextPassword;
    private CheckBox mCheckBoxLogin;
    private Button mButtonLogin;
    private String strSetting, strConfig, strUsername , strPassword;

    /**
     * Builds the screen, loads persisted state into Global and decides between auto login and
     * manual login. The order matters: counters are reset before the device file is read so a
     * missing or unparsable file leaves zero devices, and the login file is read before the
     * auto-login test because that test uses the credentials it loads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        textView = (TextView)findViewById(R.id.text);
        // request permission to access to External storage
        int permission_storage =
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // requestPermissions returns at once and does not wait for the user's answer, so the file
        // reads below run whether or not access is granted on this launch.
        if (permission_storage != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            makeRequest();
        }

        mTextViewStatus = (TextView) findViewById(R.id.textViewStatus);

        mTextViewLogin = (TextView) findViewById(R.id.textViewLogin);
        mTextViewUsername  = (TextView) findViewById(R.id.textViewLoginUsername);
        mTextViewPassword  = (TextView) findViewById(R.id.textViewLoginPassword);

        mEditTextUsername =  (EditText) findViewById(R.id.editTextLoginUsername);
        mEditTextPassword = (EditText) findViewById(R.id.editTextLoginPassword);

        mButtonLogin = (Button) findViewById(R.id.buttonLogin);

        mCheckBoxLogin = (CheckBox) findViewById(R.id.checkBoxLogin);

        // These two fields capture the boxes' text only once, at creation; the click listener
        // reads the boxes again into its own locals and does not use these.
        strUsername = mEditTextUsername.getText().toString();
        strPassword = mEditTextPassword.getText().toString();

        // Defaults that apply when readDeviceConfig fails: no devices, every slot unregistered,
        // and MAX_NUM_TIMER timers per slot, which is also the value sortDeviceEMCTM1Conf puts
        // back into a slot it empties.
        Global.EMCTM1.numDev = 0;
        for (int i = 0; i < Global.EMCTM1.MAX_DEV_EMCTM1; i++) {
            Global.EMCTM1.registered[i] = 0;
            Global.EMCTM1.numTimerDev[i] = Global.EMCTM1.MAX_NUM_TIMER;
        }

        // Same reset for the EMCTM8 slots, with every port count set to MAX_DEV_EMCTM8_PORT.
        Global.EMCTM8.numDev = 0;
        for (int i = 0; i < Global.EMCTM8.MAX_DEV_EMCTM8; i++) {
            Global.EMCTM8.registered[i] = 0;
            Global.EMCTM8.numDevPort[i] = Global.EMCTM8.MAX_DEV_EMCTM8_PORT;
        }


        // Read config File
        try {
            // With no device file readConfigFile returns "", the JSONObject constructor throws
            // JSONException on it, and the exception is only printed, so the reset values above
            // stay. If parsing fails partway through, the slots already read keep their new
            // values.
            readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Read config Login
        try {
            // On the first run this also creates login.txt with default accounts, because
            // readLoginConf writes them back when the file is empty.
            readLoginConf();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // write config Debug
        try {
            // Runs after readDeviceConfig, so debugconf.txt mirrors what was just loaded from the
            // device file, or the reset state when that failed.
            writeDebugConf();
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // If Enable Auto login is TRUE, check username and password for login
        if (Global.enableAutoLogin == 1) {
            // Set to 1 only when the stored active user matches one of the accounts checked below;
            // the checkbox is ticked so that a later manual login keeps auto login on unless the
            // user unticks it.
            int flag_autologin = 0;
            mCheckBoxLogin.setChecked(true);

            // Check Active User
            if((!Global.userActive_username.isEmpty())
                    && (!Global.userActive_password.isEmpty())) {
                // Check ADMIN
                if ((Global.userActive_username.equals(Global.admin_username)
                        && Global.userActive_password.equals(Global.admin_password))
                        // Check USER1
                        || (Global.userActive_username.equals(Global.user1_username)
                        && Global.userActive_password.equals(Global.user1_password))
                        // Check USER2
                        || (Global.userActive_username.equals(Global.user2_username)
                        && Global.userActive_password.equals(Global.user2_password))
                        // Check USER3
                        || (Global.userActive_username.equals(Global.user3_username)
                        && Global.userActive_password.equals(Global.user3_password))
                        // Check USER4
                        || (Global.userActive_username.equals(Global.user4_username)
                        && Global.userActive_password.equals(Global.user4_password))
                        // Check USER5
                        || (Global.userActive_username.equals(Global.user5_username)
                        && Global.userActive_password.equals(Global.user5_password))
                        ) {
                    flag_autologin = 1;
                }
            }
            // Auto login compares the stored pair against the admin and user1 to user5 slots only.
            // Empty user slots hold "", which the isEmpty tests above keep from matching an empty
            // stored pair.
            if(flag_autologin == 1)
            {
                Intent intent = new Intent(MainActivity.this, Fragment_home.class);
                startActivity(intent);
            }
            else {
                // The screen stays open and the user signs in by hand through the button below.
                mTextViewStatus.setText("Xin vui lòng đăng nhập!");
            }
        } else {
            mCheckBoxLogin.setChecked(false);
        }

        // Checks the typed pair against the accounts in a fixed order: master admin, admin, then
        // user1 to user5. On a match it stores that account as the active user, saves the
        // auto-login choice to login.txt and opens Fragment_home; otherwise it only shows a
        // message.
        mButtonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fresh local copies of the boxes' text that shadow the fields of the same name.
                String strUsername = mEditTextUsername.getText().toString();
                String strPassword = mEditTextPassword.getText().toString();
                try {
                    // Reloads login.txt on every click so that accounts saved to the file since
                    // onCreate are used in the comparisons below.
                    readLoginConf();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int flag_enable_login = 0;
                String strUserNameActiveNew = null;
                String strPasswordActiveNew = null;
                // Rejecting empty input first also keeps a blank entry from matching an unused
                // user slot whose username and password are both "". With user1 stored as "" and
                // "", an empty username and password would otherwise pass the user1 test.
                if((!strUsername.isEmpty()) && (!strPassword.isEmpty())) {
                    // Check MASTER ADMIN
                    if((strUsername.equals(Global.masterAdmin_username))
                    && (strPassword.equals(Global.masterAdmin_password))) {
                        strUserNameActiveNew = Global.masterAdmin_username;
                        strPasswordActiveNew = Global.masterAdmin_password;
                        flag_enable_login = 1;
                    }
                    // Check ADMIN
                    else if((strUsername.equals(Global.admin_username))
                            && (strPassword.equals(Global.admin_password))) {
                        strUserNameActiveNew = Global.admin_username;
                        strPasswordActiveNew = Global.admin_password;
                        flag_enable_login = 1;
                    }

                    // Check USER1
                    else if((strUsername.equals(Global.user1_username))
                            && (strPassword.equals(Global.user1_password))) {
                        strUserNameActiveNew = Global.user1_username;
                        strPasswordActiveNew = Global.user1_password;
                        flag_enable_login = 1;
                    }

                    // Check USER2
                    else if((strUsername.equals(Global.user2_username))
                            && (strPassword.equals(Global.user2_password))) {
                        strUserNameActiveNew = Global.user2_username;
                        strPasswordActiveNew = Global.user2_password;
                        flag_enable_login = 1;
                    }

                    // Check USER3
                    else if((strUsername.equals(Global.user3_username))
                            && (strPassword.equals(Global.user3_password))) {
                        strUserNameActiveNew = Global.user3_username;
                        strPasswordActiveNew = Global.user3_password;
                        flag_enable_login = 1;
                    }

                    // Check USER4
                    else if((strUsername.equals(Global.user4_username))
                            && (strPassword.equals(Global.user4_password))) {
                        strUserNameActiveNew = Global.user4_username;
                        strPasswordActiveNew = Global.user4_password;
                        flag_enable_login = 1;
                    }

                    // Check USER5
                    else if((strUsername.equals(Global.user5_username))
                            && (strPassword.equals(Global.user5_password))) {
                        strUserNameActiveNew = Global.user5_username;
                        strPasswordActiveNew = Global.user5_password;
                        flag_enable_login = 1;
                    }
                    // Only the first account in the chain whose username and password both match
                    // is taken. If admin and user1 both have the username "Ann" but different
                    // passwords, the password alone picks the slot, and the admin slot wins when
                    // both passwords also match.
                    if(flag_enable_login == 1) {
                        Global.userActive_username = strUserNameActiveNew;
                        Global.userActive_password = strPasswordActiveNew;
                        // The checkbox state is read at click time, so unticking it before logging
                        // in turns auto login off for later launches.
                        if(mCheckBoxLogin.isChecked()) {
                            Global.enableAutoLogin = 1;
                        } else {
                            Global.enableAutoLogin = 0;
                        }

                        try {
                            // The whole login record is rewritten, including every account, with
                            // only the active user and enableAutoLogin changed.
                            writeLoginConf();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Cleared before Fragment_home starts, as onResume also does, so that the
                        // next activity starts with the flag false.
                        Fragment_home.onBackEvent = false;

                        Intent intent = new Intent(v.getContext(), Fragment_home.class);
                        v.getContext().startActivity(intent);
                    } else {
                        // Wrong username or password: a long toast plus a status line; nothing is
                        // saved and no screen is opened.
                        Toast.makeText(v.getContext(),
                                "Tên truy cập hoặc password không đúng!",
                                Toast.LENGTH_LONG).show();
                        mTextViewStatus.setText("Xin vui lòng đăng nhập lại!");
                    }
                } else {
                    Toast.makeText(v.getContext(),
                            "Tên truy cập và password không được để trống!",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Resets the shared Fragment_home flag whenever this screen comes back to the front, for
     * example after returning from Fragment_home.
     */
    @Override
    public void onResume() {
        super.onResume();
        Fragment_home.onBackEvent = false;
    }

    /**
     * Asks for write access to external storage with request code 1; this class does not override
     * the result callback, so the answer is not handled here.
     */
    protected void makeRequest() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                1);
    }

    /**
     * Overwrites fileName in the emc folder with data, creating the folder first if needed.
     * Nothing is appended: callers that want to keep old content, such as writeLogfile, must read
     * it first and pass the whole text. Failures are printed and not passed on, so callers cannot
     * tell whether the write succeeded.
     */
    public static void writeDataConfig(String fileName, String data)
    {
        String path = FILE_PATH + "/emc/" + fileName;
        try {
            // Make sure the emc directory exists.
            File path_dir = new File(FILE_PATH + "/emc/");
            // mkdirs creates FILE_PATH/emc together with any missing parent folders;
            // FileOutputStream below would fail with FileNotFoundException if the folder did not
            // exist.
            if(!path_dir.exists()) {
                path_dir.mkdirs();
            }
        } catch (Exception e) {
            Log.w("creating dir error", e.toString());
        }
        OutputStreamWriter outputStreamWriter = null;
        try {
            // FileOutputStream without an append flag truncates an existing file, and the writer
            // uses the platform's default character set.
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(path));
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the file's whole text with line breaks removed, "" when the file does not exist, and
     * whatever was read before an IOException if reading fails partway. A file holding the two
     * lines "{\"a\":" and "1}" comes back as "{\"a\":1}", which still parses as JSON.
     */
    public static String readConfigFile(String fileName)
    {
        String path = FILE_PATH + "/emc/";
        File file = new File(path, fileName);
        // A missing file is the usual case on the first run; callers test for "" or let the JSON
        // parser throw on it.
        if(!file.exists()){
            return "";
        }
        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            // readLine drops the line terminator and the text is appended with nothing in its
            // place, so lines are joined end to end.
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        }
        catch (IOException e) {
        }

        return text.toString();
    }

    /**
     * Turns each character into two upper-case hex digits from the low 8 bits of its code, so "A"
     * (65) becomes "41" and "AB" becomes "4142". Characters above 255 lose their high byte, so the
     * result always has exactly twice the input length.
     */
    public static String strAscii2strHex(String strdata) {
        StringBuilder sb = new StringBuilder(strdata.length() * 2); // two hex digits per character

        for (int i = 0; i < strdata.length(); i++) {
            // "%02X" pads to two digits, so a character with code 10 becomes "0A" and not "A",
            // which keeps every character at a fixed two-digit width.
            sb.append(String.format("%02X", strdata.charAt(i) & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Reverses strAscii2strHex: reads the string two characters at a time as a high and a low hex
     * digit and appends the character with that code. "4A" gives 4*16 + 10 = 74, which is 'J'. The
     * input must have an even length, because the second digit is read at i + 1, and only 0-9 and
     * upper-case A-F are decoded.
     */
    public static String strHex2strAscii(String strdata) {
        StringBuilder sb = new StringBuilder(strdata.length() / 2 + 1);
        int i, c, tmp, tmpHi=0, tmpLo=0;
        for (i = 0; i < strdata.length(); i += 2) {
            // Codes 48 to 57 are the digits '0' to '9' and 65 to 70 are 'A' to 'F'. Any other
            // character, lower-case hex included, leaves tmpHi holding the value from the previous
            // pair, or 0 for the first pair.
            c = (int)strdata.charAt(i);//get this character
            if (c >= 48 && c <=57)
                tmpHi = c - 48; //if character is a number then convert to a number
            else if (c >=65 && c <=70)
                tmpHi = c - 65 + 10;//if character is hex alphabet (uppercase A-F) do conversion to 10..15
            // The low digit follows the same rules, and an unmatched character keeps the previous
            // tmpLo.
            c = (int)strdata.charAt(i + 1);//get other character
            if (c >= 48 && c <=57)
                tmpLo = c - 48;
            else if (c >=65 && c <=70)
                tmpLo = c - 65 + 10;
            // The high digit is worth 16 times the low one, so "7F" gives 7*16 + 15 = 127; the
            // result is always in 0..255 and the & 0xFF does not change it.
            tmp = tmpHi * 16 + tmpLo;//assemble the byte value
            sb.append(String.format("%c", tmp & 0xFF));
        }

        return sb.toString();
    }

    /**
     * Loads deviceconf.txt into Global's EMCTM1 and EMCTM8 slot arrays. Keys carry 1-based
     * suffixes, so the third timer of the first EMCTM1 device is read from "timeOnEMCTM1_1_3". Any
     * missing key or wrong type throws JSONException at that point, leaving the slots read before
     * it already filled in.
     */
    public static void readDeviceConfig() throws JSONException
    {
        // Turns each escaped "\/" back into "/" before parsing; in the Java source the regex \\/
        // matches one backslash followed by a slash.
        String strtmp = readConfigFile(FILE_DEVICE).toString().replaceAll("\\\\/", "/");
        // The file wraps everything in a top-level "Device" object, as writeDeviceConf writes it;
        // getJSONObject throws JSONException when that key is absent, so the null test below never
        // sees null.
        JSONObject configObj = (new JSONObject(strtmp)).getJSONObject("Device");
        if(configObj != null) {

            // The count is set before its loop, and the loop then reads exactly numDev slots;
            // slots from numDev upward keep whatever values they held before the call.
            Global.EMCTM1.numDev = configObj.getInt("numDevEMCTM1");
            for (int i = 0; i < Global.EMCTM1.numDev; i++) {
                // Slot i in the arrays corresponds to suffix i + 1 in the key names, in this file
                // and in every write method.
                Global.EMCTM1.registered[i] = configObj.getInt(String.format("registeredEMCTM1_%d",(i+1)));
                Global.EMCTM1.phoneNumber[i] = configObj.getString(String.format("phoneNumberEMCTM1_%d",(i+1)));
                Global.EMCTM1.wifiSSID[i]  = configObj.getString(String.format("wifiSSIDEMCTM1_%d",(i+1)));
                Global.EMCTM1.wifiPassword[i]  = configObj.getString(String.format("wifiPasswordEMCTM1_%d",(i+1)));
                Global.EMCTM1.serialDev[i]  = configObj.getString(String.format("serialDevEMCTM1_%d",(i+1)));
                Global.EMCTM1.nameDev[i]  = configObj.getString(String.format("nameDevEMCTM1_%d",(i+1)));
                Global.EMCTM1.nameIcon[i] = configObj.getString(String.format("nameIconEMCTM1_%d",(i+1)));

                // The timer count is read per device and bounds the inner loop, so a device saved
                // with fewer timers only needs that many sets of timer keys.
                Global.EMCTM1.numTimerDev[i] = configObj.getInt(String.format("numTimerDevEMCTM1_%d",(i+1)));
                // Each timer has its enable flag and on/off times as strings and one int per
                // weekday for repetition.
                for (int j = 0; j < Global.EMCTM1.numTimerDev[i]; j++) {
                    Global.EMCTM1.enableTimer[i][j] = configObj.getString(String.format("enableTimerEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.timeOn[i][j] = configObj.getString(String.format("timeOnEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.timeOff[i][j] = configObj.getString(String.format("timeOffEMCTM1_%d_%d",(i+1),(j+1)));

                    Global.EMCTM1.repeatMon[i][j] = configObj.getInt(String.format("repeatMonEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.repeatTue[i][j] = configObj.getInt(String.format("repeatTueEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.repeatWed[i][j] = configObj.getInt(String.format("repeatWedEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.repeatThu[i][j] = configObj.getInt(String.format("repeatThuEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.repeatFri[i][j] = configObj.getInt(String.format("repeatFriEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.repeatSat[i][j] = configObj.getInt(String.format("repeatSatEMCTM1_%d_%d",(i+1),(j+1)));
                    Global.EMCTM1.repeatSun[i][j] = configObj.getInt(String.format("repeatSunEMCTM1_%d_%d",(i+1),(j+1)));
                }

                // These four per-device values are read after the timer loop; in the EMCTM8
                // section the same kinds of values are kept per port instead.
                Global.EMCTM1.isButtonOn[i] = configObj.getInt(String.format("isButtonOnDevEMCTM1_%d",(i+1)));
                Global.EMCTM1.countDelay[i] = configObj.getInt(String.format("countDelayDevEMCTM1_%d",(i+1)));
                Global.EMCTM1.phoneS[i] = configObj.getInt(String.format("phoneSDevEMCTM1_%d",(i+1)));
                Global.EMCTM1.devS[i] = configObj.getInt(String.format("devSDevEMCTM1_%d",(i+1)));
            }

            // The EMCTM8 section follows the same pattern, with ports in place of timers and a
            // name and icon for each port.
            Global.EMCTM8.numDev = configObj.getInt("numDevEMCTM8");
            for (int i = 0; i < Global.EMCTM8.numDev; i++) {
                Global.EMCTM8.registered[i] = configObj.getInt(String.format("registeredEMCTM8_%d",(i+1)));
                Global.EMCTM8.phoneNumber[i] = configObj.getString(String.format("phoneNumberEMCTM8_%d",(i+1)));
                Global.EMCTM8.wifiSSID[i]  = configObj.getString(String.format("wifiSSIDEMCTM8_%d",(i+1)));
                Global.EMCTM8.wifiPassword[i]  = configObj.getString(String.format("wifiPasswordEMCTM8_%d",(i+1)));
                Global.EMCTM8.serialDev[i]  = configObj.getString(String.format("serialDevEMCTM8_%d",(i+1)));
                Global.EMCTM8.nameDev[i]  = configObj.getString(String.format("nameDevEMCTM8_%d",(i+1)));
                Global.EMCTM8.nameIcon[i] = configObj.getString(String.format("nameIconEMCTM8_%d",(i+1)));

                // numDevPort[i] bounds the port loop, so it is the number of sets of port keys
                // read for device i.
                Global.EMCTM8.numDevPort[i] = configObj.getInt(String.format("numDevPortEMCTM8_%d",(i+1)));
                for (int j = 0; j < Global.EMCTM8.numDevPort[i]; j++) {
                    Global.EMCTM8.namePort[i][j] = configObj.getString(String.format("namePortEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.nameIconPort[i][j] = configObj.getString(String.format("nameIconPortEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.enableTimerPort[i][j] = configObj.getString(String.format("enableTimerEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.timeOnPort[i][j] = configObj.getString(String.format("timeOnEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.timeOffPort[i][j] = configObj.getString(String.format("timeOffEMCTM8_%d_%d",(i+1),(j+1)));

                    Global.EMCTM8.repeatMon[i][j] = configObj.getInt(String.format("repeatMonEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.repeatTue[i][j] = configObj.getInt(String.format("repeatTueEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.repeatWed[i][j] = configObj.getInt(String.format("repeatWedEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.repeatThu[i][j] = configObj.getInt(String.format("repeatThuEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.repeatFri[i][j] = configObj.getInt(String.format("repeatFriEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.repeatSat[i][j] = configObj.getInt(String.format("repeatSatEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.repeatSun[i][j] = configObj.getInt(String.format("repeatSunEMCTM8_%d_%d",(i+1),(j+1)));

                    Global.EMCTM8.isButtonOn[i][j] = configObj.getInt(String.format("isButtonOnDevEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.countDelay[i][j] = configObj.getInt(String.format("countDelayDevEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.phoneS[i][j] = configObj.getInt(String.format("phoneSDevEMCTM8_%d_%d",(i+1),(j+1)));
                    Global.EMCTM8.devS[i][j] = configObj.getInt(String.format("devSDevEMCTM8_%d_%d",(i+1),(j+1)));
                }
            }
        }
    }

    /**
     * Serialises Global's EMCTM1 and EMCTM8 slots into the key layout readDeviceConfig reads and
     * overwrites deviceconf.txt with the result. Only the first numDev slots of each kind are
     * written, so slots must be compacted to the front, as the sort methods do, before saving.
     * JSONException is caught here, so the throws clause never fires.
     */
    public static void writeDeviceConf() throws JSONException {
        try {
            JSONObject configObj = new JSONObject();
            configObj.put("numDevEMCTM1", Global.EMCTM1.numDev);
            for(int i = 0; i < Global.EMCTM1.numDev; i++) {
                configObj.put(String.format("registeredEMCTM1_%d",(i+1)), Global.EMCTM1.registered[i]);
                configObj.put(String.format("phoneNumberEMCTM1_%d",(i+1)), Global.EMCTM1.phoneNumber[i]);
                configObj.put(String.format("wifiSSIDEMCTM1_%d",(i+1)), Global.EMCTM1.wifiSSID[i]);
                configObj.put(String.format("wifiPasswordEMCTM1_%d",(i+1)), Global.EMCTM1.wifiPassword[i]);
                configObj.put(String.format("serialDevEMCTM1_%d",(i+1)), Global.EMCTM1.serialDev[i]);
                configObj.put(String.format("nameDevEMCTM1_%d",(i+1)), Global.EMCTM1.nameDev[i]);
                configObj.put(String.format("nameIconEMCTM1_%d",(i+1)), Global.EMCTM1.nameIcon[i]);

                configObj.put(String.format("numTimerDevEMCTM1_%d",(i+1)), Global.EMCTM1.numTimerDev[i]);
                // For each device this writes MAX_NUM_TIMER sets of timer keys, not
                // numTimerDev[i]; the reader only looks up numTimerDev[i] of them.
                for (int j = 0; j < Global.EMCTM1.MAX_NUM_TIMER; j++) {
                    configObj.put(String.format("enableTimerEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.enableTimer[i][j]);
                    configObj.put(String.format("timeOnEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.timeOn[i][j]);
                    configObj.put(String.format("timeOffEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.timeOff[i][j]);

                    configObj.put(String.format("repeatMonEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.repeatMon[i][j]);
                    configObj.put(String.format("repeatTueEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.repeatTue[i][j]);
                    configObj.put(String.format("repeatWedEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.repeatWed[i][j]);
                    configObj.put(String.format("repeatThuEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.repeatThu[i][j]);
                    configObj.put(String.format("repeatFriEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.repeatFri[i][j]);
                    configObj.put(String.format("repeatSatEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.repeatSat[i][j]);
                    configObj.put(String.format("repeatSunEMCTM1_%d_%d",(i+1),(j+1)), Global.EMCTM1.repeatSun[i][j]);
                }
                configObj.put(String.format("isButtonOnDevEMCTM1_%d",(i+1)), Global.EMCTM1.isButtonOn[i]);
                configObj.put(String.format("countDelayDevEMCTM1_%d",(i+1)), Global.EMCTM1.countDelay[i]);
                configObj.put(String.format("phoneSDevEMCTM1_%d",(i+1)), Global.EMCTM1.phoneS[i]);
                configObj.put(String.format("devSDevEMCTM1_%d",(i+1)), Global.EMCTM1.devS[i]);
            }

            configObj.put("numDevEMCTM8", Global.EMCTM8.numDev);
            for(int i = 0; i < Global.EMCTM8.numDev; i++) {
                configObj.put(String.format("registeredEMCTM8_%d",(i+1)), Global.EMCTM8.registered[i]);
                configObj.put(String.format("phoneNumberEMCTM8_%d",(i+1)), Global.EMCTM8.phoneNumber[i]);
                configObj.put(String.format("wifiSSIDEMCTM8_%d",(i+1)), Global.EMCTM8.wifiSSID[i]);
                configObj.put(String.format("wifiPasswordEMCTM8_%d",(i+1)), Global.EMCTM8.wifiPassword[i]);
                configObj.put(String.format("serialDevEMCTM8_%d",(i+1)), Global.EMCTM8.serialDev[i]);
                configObj.put(String.format("nameDevEMCTM8_%d",(i+1)), Global.EMCTM8.nameDev[i]);
                configObj.put(String.format("nameIconEMCTM8_%d",(i+1)), Global.EMCTM8.nameIcon[i]);

                // Port keys are written for exactly numDevPort[i] ports, matching the reader's
                // loop bound.
                configObj.put(String.format("numDevPortEMCTM8_%d",(i+1)), Global.EMCTM8.numDevPort[i]);
                for (int j = 0; j < Global.EMCTM8.numDevPort[i]; j++) {
                    configObj.put(String.format("namePortEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.namePort[i][j]);
                    configObj.put(String.format("nameIconPortEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.nameIconPort[i][j]);
                    configObj.put(String.format("enableTimerEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.enableTimerPort[i][j]);
                    configObj.put(String.format("timeOnEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.timeOnPort[i][j]);
                    configObj.put(String.format("timeOffEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.timeOffPort[i][j]);

                    configObj.put(String.format("repeatMonEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.repeatMon[i][j]);
                    configObj.put(String.format("repeatTueEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.repeatTue[i][j]);
                    configObj.put(String.format("repeatWedEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.repeatWed[i][j]);
                    configObj.put(String.format("repeatThuEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.repeatThu[i][j]);
                    configObj.put(String.format("repeatFriEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.repeatFri[i][j]);
                    configObj.put(String.format("repeatSatEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.repeatSat[i][j]);
                    configObj.put(String.format("repeatSunEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.repeatSun[i][j]);

                    configObj.put(String.format("isButtonOnDevEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.isButtonOn[i][j]);
                    configObj.put(String.format("countDelayDevEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.countDelay[i][j]);
                    configObj.put(String.format("phoneSDevEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.phoneS[i][j]);
                    configObj.put(String.format("devSDevEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.devS[i][j]);
                }
            }

            // toString gives the bare object, which is wrapped by hand as {"Device":{...}} to give
            // the top-level key readDeviceConfig unwraps.
            writeDataConfig(FILE_DEVICE, String.format("{\"Device\":%s}", configObj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compacts the EMCTM8 slot arrays so registered devices come first, in their original order.
     * Each pass moves the first registered slot found after the first empty slot into that empty
     * slot, and the loop ends when no registered slot follows an empty one. With registered flags
     * [1,0,0,1], pass one moves slot 3 to slot 1 and gives [1,1,0,0]; pass two finds slot 2 empty
     * with nothing registered after it and stops. numDev is not changed here.
     */
    public static void sortDeviceEMCTM8Conf() {
        while(true) {
            // Find the first index with registered = 0
            int idEmpty = -1;
            int idFull = -1;
            // Only the value 0 counts as empty here, and only 1 counts as registered in the search
            // below.
            for(int i = 0; i < Global.EMCTM8.MAX_DEV_EMCTM8; i++) {
                if(Global.EMCTM8.registered[i] == 0) {
                    idEmpty = i;
                    break;
                }
            }

            if(idEmpty >= 0) {
                // The search starts after the empty slot, so a slot is only ever moved to a lower
                // index and each pass shifts one device toward the front.
                for(int i = idEmpty + 1; i < Global.EMCTM8.MAX_DEV_EMCTM8; i++) {
                    if(Global.EMCTM8.registered[i] == 1) {
                        idFull = i;
                        break;
                    }
                }
                // No registered slot after the first empty one means the arrays are already
                // compacted.
                if(idFull < 0) {
                    break;
                } else {
                    // Move data from idFull to idEmpty
                    Global.EMCTM8.registered[idEmpty] = Global.EMCTM8.registered[idFull];
                    Global.EMCTM8.phoneNumber[idEmpty] = Global.EMCTM8.phoneNumber[idFull];
                    Global.EMCTM8.wifiSSID[idEmpty] = Global.EMCTM8.wifiSSID[idFull];
                    Global.EMCTM8.wifiPassword[idEmpty] = Global.EMCTM8.wifiPassword[idFull];
                    Global.EMCTM8.serialDev[idEmpty] = Global.EMCTM8.serialDev[idFull];
                    Global.EMCTM8.nameDev[idEmpty] = Global.EMCTM8.nameDev[idFull];
                    Global.EMCTM8.nameIcon[idEmpty] = Global.EMCTM8.nameIcon[idFull];

                    Global.EMCTM8.numDevPort[idEmpty] = Global.EMCTM8.numDevPort[idFull];
                    // numDevPort[idEmpty] has just been set to the moved device's count, so the
                    // loop copies exactly that device's ports.
                    for(int j = 0; j < Global.EMCTM8.numDevPort[idEmpty]; j++) {
                        Global.EMCTM8.namePort[idEmpty][j] = Global.EMCTM8.namePort[idFull][j];
                        Global.EMCTM8.nameIconPort[idEmpty][j] = Global.EMCTM8.nameIconPort[idFull][j];
                        Global.EMCTM8.enableTimerPort[idEmpty][j] = Global.EMCTM8.enableTimerPort[idFull][j];
                        Global.EMCTM8.timeOnPort[idEmpty][j] = Global.EMCTM8.timeOnPort[idFull][j];
                        Global.EMCTM8.timeOffPort[idEmpty][j] = Global.EMCTM8.timeOffPort[idFull][j];
                        Global.EMCTM8.repeatMon[idEmpty][j] = Global.EMCTM8.repeatMon[idFull][j];
                        Global.EMCTM8.repeatTue[idEmpty][j] = Global.EMCTM8.repeatTue[idFull][j];
                        Global.EMCTM8.repeatWed[idEmpty][j] = Global.EMCTM8.repeatWed[idFull][j];
                        Global.EMCTM8.repeatThu[idEmpty][j] = Global.EMCTM8.repeatThu[idFull][j];
                        Global.EMCTM8.repeatFri[idEmpty][j] = Global.EMCTM8.repeatFri[idFull][j];
                        Global.EMCTM8.repeatSat[idEmpty][j] = Global.EMCTM8.repeatSat[idFull][j];
                        Global.EMCTM8.repeatSun[idEmpty][j] = Global.EMCTM8.repeatSun[idFull][j];
                        Global.EMCTM8.isButtonOn[idEmpty][j] = Global.EMCTM8.isButtonOn[idFull][j];
                        Global.EMCTM8.countDelay[idEmpty][j] = Global.EMCTM8.countDelay[idFull][j];
                        Global.EMCTM8.phoneS[idEmpty][j] = Global.EMCTM8.phoneS[idFull][j];
                        Global.EMCTM8.devS[idEmpty][j] = Global.EMCTM8.devS[idFull][j];
                    }
                    // Clear device idFull
                    Global.EMCTM8.registered[idFull] = 0;
                    // The emptied slot has its strings set to "" and its port count to 0; the
                    // per-port repeat, isButtonOn, countDelay, phoneS and devS values keep their
                    // old contents.
                    Global.EMCTM8.phoneNumber[idFull] = "";
                    Global.EMCTM8.wifiSSID[idFull] = "";
                    Global.EMCTM8.wifiPassword[idFull] = "";
                    Global.EMCTM8.serialDev[idFull] = "";
                    Global.EMCTM8.nameDev[idFull] = "";
                    Global.EMCTM8.nameIcon[idFull] = "";
                    // Port count 0 for an emptied EMCTM8 slot, whereas the EMCTM1 sort puts
                    // MAX_NUM_TIMER back, the same value onCreate uses.
                    Global.EMCTM8.numDevPort[idFull] = 0;
                    for(int j = 0; j < Global.EMCTM8.MAX_DEV_EMCTM8_PORT; j++) {
                        Global.EMCTM8.namePort[idFull][j] = "";
                        Global.EMCTM8.nameIconPort[idFull][j] = "";
                        Global.EMCTM8.enableTimerPort[idFull][j] = "";
                        Global.EMCTM8.timeOnPort[idFull][j] = "";
                        Global.EMCTM8.timeOffPort[idFull][j] = "";
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Same compaction as sortDeviceEMCTM8Conf for the EMCTM1 slots, with timer arrays in place of
     * port arrays and the four per-device values moved outside the timer loop. Registered devices
     * end up at the front in their original order.
     */
    public static void sortDeviceEMCTM1Conf() {
        while(true) {
            // Find the first index with registered = 0
            int idEmpty = -1;
            int idFull = -1;
            for(int i = 0; i < Global.EMCTM1.MAX_DEV_EMCTM1; i++) {
                if(Global.EMCTM1.registered[i] == 0) {
                    idEmpty = i;
                    break;
                }
            }

            if(idEmpty >= 0) {
                for(int i = idEmpty + 1; i < Global.EMCTM1.MAX_DEV_EMCTM1; i++) {
                    if(Global.EMCTM1.registered[i] == 1) {
                        idFull = i;
                        break;
                    }
                }
                if(idFull < 0) {
                    break;
                } else {
                    // Move data from idFull to idEmpty
                    Global.EMCTM1.registered[idEmpty] = Global.EMCTM1.registered[idFull];
                    Global.EMCTM1.phoneNumber[idEmpty] = Global.EMCTM1.phoneNumber[idFull];
                    Global.EMCTM1.wifiSSID[idEmpty] = Global.EMCTM1.wifiSSID[idFull];
                    Global.EMCTM1.wifiPassword[idEmpty] = Global.EMCTM1.wifiPassword[idFull];
                    Global.EMCTM1.serialDev[idEmpty] = Global.EMCTM1.serialDev[idFull];
                    Global.EMCTM1.nameDev[idEmpty] = Global.EMCTM1.nameDev[idFull];
                    Global.EMCTM1.nameIcon[idEmpty] = Global.EMCTM1.nameIcon[idFull];

                    // All MAX_NUM_TIMER timer entries are copied, not just numTimerDev of them, so
                    // every stored timer value moves with the device.
                    Global.EMCTM1.numTimerDev[idEmpty] = Global.EMCTM1.numTimerDev[idFull];
                    for(int j = 0; j < Global.EMCTM1.MAX_NUM_TIMER; j++) {
                        Global.EMCTM1.enableTimer[idEmpty][j] = Global.EMCTM1.enableTimer[idFull][j];
                        Global.EMCTM1.timeOn[idEmpty][j] = Global.EMCTM1.timeOn[idFull][j];
                        Global.EMCTM1.timeOff[idEmpty][j] = Global.EMCTM1.timeOff[idFull][j];
                        Global.EMCTM1.repeatMon[idEmpty][j] = Global.EMCTM1.repeatMon[idFull][j];
                        Global.EMCTM1.repeatTue[idEmpty][j] = Global.EMCTM1.repeatTue[idFull][j];
                        Global.EMCTM1.repeatWed[idEmpty][j] = Global.EMCTM1.repeatWed[idFull][j];
                        Global.EMCTM1.repeatThu[idEmpty][j] = Global.EMCTM1.repeatThu[idFull][j];
                        Global.EMCTM1.repeatFri[idEmpty][j] = Global.EMCTM1.repeatFri[idFull][j];
                        Global.EMCTM1.repeatSat[idEmpty][j] = Global.EMCTM1.repeatSat[idFull][j];
                        Global.EMCTM1.repeatSun[idEmpty][j] = Global.EMCTM1.repeatSun[idFull][j];
                    }
                    Global.EMCTM1.isButtonOn[idEmpty] = Global.EMCTM1.isButtonOn[idFull];
                    Global.EMCTM1.countDelay[idEmpty] = Global.EMCTM1.countDelay[idFull];
                    Global.EMCTM1.phoneS[idEmpty] = Global.EMCTM1.phoneS[idFull];
                    Global.EMCTM1.devS[idEmpty] = Global.EMCTM1.devS[idFull];

                    // Clear device idFull
                    Global.EMCTM1.registered[idFull] = 0;
                    Global.EMCTM1.phoneNumber[idFull] = "";
                    Global.EMCTM1.wifiSSID[idFull] = "";
                    Global.EMCTM1.wifiPassword[idFull] = "";
                    Global.EMCTM1.serialDev[idFull] = "";
                    Global.EMCTM1.nameDev[idFull] = "";
                    Global.EMCTM1.nameIcon[idFull] = "";

                    // An emptied slot goes back to the default timer count used by onCreate; only
                    // the timer strings are cleared, and the weekday repeat values stay.
                    Global.EMCTM1.numTimerDev[idFull] = Global.EMCTM1.MAX_NUM_TIMER;
                    for(int j = 0; j < Global.EMCTM1.MAX_NUM_TIMER; j++) {
                        Global.EMCTM1.enableTimer[idFull][j] = "";
                        Global.EMCTM1.timeOn[idFull][j] = "";
                        Global.EMCTM1.timeOff[idFull][j] = "";
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Writes a readable dump of the device slots to debugconf.txt, close to the device file's
     * layout but with every Wi-Fi password replaced by "***". Each EMCTM1 device's timers are
     * stored as three arrays, not as numbered keys, and the EMCTM8 weekday and button values are
     * left out, so readDeviceConfig cannot read this file.
     */
    public static void writeDebugConf() throws JSONException {
        try {
            JSONObject configObj = new JSONObject();
            configObj.put("numDevEMCTM1", Global.EMCTM1.numDev);
            for(int i = 0; i < Global.EMCTM1.numDev; i++) {
                configObj.put(String.format("registeredEMCTM1_%d",(i+1)), Global.EMCTM1.registered[i]);
                configObj.put(String.format("phoneNumberEMCTM1_%d",(i+1)), Global.EMCTM1.phoneNumber[i]);
                configObj.put(String.format("wifiSSIDEMCTM1_%d",(i+1)), Global.EMCTM1.wifiSSID[i]);
                // The real password from Global never reaches this file; the key is kept so the
                // layout still lines up with deviceconf.txt.
                configObj.put(String.format("wifiPasswordEMCTM1_%d",(i+1)), "***");
                configObj.put(String.format("serialDevEMCTM1_%d",(i+1)), Global.EMCTM1.serialDev[i]);
                configObj.put(String.format("nameDevEMCTM1_%d",(i+1)), Global.EMCTM1.nameDev[i]);
                configObj.put(String.format("nameIconEMCTM1_%d",(i+1)), Global.EMCTM1.nameIcon[i]);
                // The whole timer row of the device goes into each array, so its length is the
                // length of the row in Global and not numTimerDev[i].
                configObj.put(String.format("enableTimerEMCTM1_%d",(i+1)), new JSONArray(Global.EMCTM1.enableTimer[i]));
                configObj.put(String.format("timeOnEMCTM1_%d",(i+1)), new JSONArray(Global.EMCTM1.timeOn[i]));
                configObj.put(String.format("timeOffEMCTM1_%d",(i+1)), new JSONArray(Global.EMCTM1.timeOff[i]));
            }

            configObj.put("numDevEMCTM8", Global.EMCTM8.numDev);
            for(int i = 0; i < Global.EMCTM8.numDev; i++) {
                configObj.put(String.format("registeredEMCTM8_%d",(i+1)), Global.EMCTM8.registered[i]);
                configObj.put(String.format("phoneNumberEMCTM8_%d",(i+1)), Global.EMCTM8.phoneNumber[i]);
                configObj.put(String.format("wifiSSIDEMCTM8_%d",(i+1)), Global.EMCTM8.wifiSSID[i]);
                configObj.put(String.format("wifiPasswordEMCTM8_%d",(i+1)), "***");
                configObj.put(String.format("serialDevEMCTM8_%d",(i+1)), Global.EMCTM8.serialDev[i]);
                configObj.put(String.format("nameDevEMCTM8_%d",(i+1)), Global.EMCTM8.nameDev[i]);
                configObj.put(String.format("nameIconEMCTM8_%d",(i+1)), Global.EMCTM8.nameIcon[i]);

                configObj.put(String.format("numDevPortEMCTM8_%d",(i+1)), Global.EMCTM8.numDevPort[i]);
                for (int j = 0; j < Global.EMCTM8.numDevPort[i]; j++) {
                    configObj.put(String.format("namePortEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.namePort[i][j]);
                    configObj.put(String.format("nameIconPortEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.nameIconPort[i][j]);
                    configObj.put(String.format("enableTimerEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.enableTimerPort[i][j]);
                    configObj.put(String.format("timeOnEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.timeOnPort[i][j]);
                    configObj.put(String.format("timeOffEMCTM8_%d_%d",(i+1),(j+1)), Global.EMCTM8.timeOffPort[i][j]);
                }
            }
            // Same {"Device":...} wrapping as writeDeviceConf, written to its own file so
            // deviceconf.txt is left unchanged.
            writeDataConfig(FILE_DEBUG, String.format("{\"Device\":%s}", configObj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends msg to logfile.txt by reading the whole file, adding "......." and msg, and writing
     * everything back. No line break is added, so entries run together on one line separated by
     * the dots. When the file does not exist it starts from "", so the first entry also begins
     * with the dots.
     */
    public static void writeLogfile(String msg) throws JSONException {
        String strLog = readConfigFile(FILE_LOG).toString();
        strLog = strLog + "......." +msg;
        writeDataConfig(FILE_LOG, strLog);
    }

    /**
     * Saves every login field in Global to login.txt as one object under the key "Login", using
     * the key names readLoginConf looks up. The active user, the auto-login flag and all seven
     * account slots are written on every call.
     */
    public static void writeLoginConf() throws JSONException {
        try {
            JSONObject configObj = new JSONObject();
            configObj.put("enableAutoLogin", Global.enableAutoLogin);
            configObj.put("numUser", Global.numUser);

            configObj.put("userActive_username", Global.userActive_username);
            configObj.put("userActive_password", Global.userActive_password);

            configObj.put("masterAdmin_username", Global.masterAdmin_username);
            configObj.put("masterAdmin_password", Global.masterAdmin_password);

            configObj.put("admin_username", Global.admin_username);
            configObj.put("admin_password", Global.admin_password);

            configObj.put("user1_username", Global.user1_username);
            configObj.put("user1_password", Global.user1_password);

            configObj.put("user2_username", Global.user2_username);
            configObj.put("user2_password", Global.user2_password);

            configObj.put("user3_username", Global.user3_username);
            configObj.put("user3_password", Global.user3_password);

            configObj.put("user4_username", Global.user4_username);
            configObj.put("user4_password", Global.user4_password);

            configObj.put("user5_username", Global.user5_username);
            configObj.put("user5_password", Global.user5_password);

            // Same hand-made wrapping as the device file, giving {"Login":{...}} for readLoginConf
            // to unwrap.
            writeDataConfig(FILE_LOGIN, String.format("{\"Login\":%s}", configObj.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills Global's login fields from login.txt, or, when the file is absent or empty, sets
     * default accounts and writes them straight back so the next call takes the parsing branch.
     * JSONException from a missing key or a malformed file propagates to the caller; the fields
     * read before the failing key keep their new values.
     */
    public static void readLoginConf() throws JSONException {
        String strConfig = readConfigFile(FILE_LOGIN).toString();
        // "" comes from readConfigFile both when the file is missing and when it exists but is
        // empty; both cases get the defaults.
        if(strConfig.isEmpty()) {
            Global.enableAutoLogin = 0;
            Global.numUser = 1;

            Global.userActive_username = "Admin";
            Global.userActive_password = "123456";

            Global.masterAdmin_username = "MasterAdmin";
            Global.masterAdmin_password = "MASTER_ADMIN_PASSWORD";

            Global.admin_username = "Admin";
            Global.admin_password = "123456";

            Global.user1_username = "";
            Global.user1_password = "";

            Global.user2_username = "";
            Global.user2_password = "";

            Global.user3_username = "";
            Global.user3_password = "";

            Global.user4_username = "";
            Global.user4_password = "";

            Global.user5_username = "";
            Global.user5_password = "";

            // Writes the defaults just set, so login.txt exists from the first launch on.
            MainActivity.writeLoginConf();
        } else {
            // Undoes the "\/" escaping before parsing, as readDeviceConfig does.
            String strtmp = strConfig.replaceAll("\\\\/", "/");
            JSONObject loginObj = (new JSONObject(strtmp)).getJSONObject("Login");

            // getInt also accepts a number stored as a string but throws JSONException if the key
            // is missing, so every key written by writeLoginConf must be present.
            Global.enableAutoLogin = loginObj.getInt("enableAutoLogin");
            Global.numUser = loginObj.getInt("numUser");

            Global.userActive_username = loginObj.getString("userActive_username");
            Global.userActive_password = loginObj.getString("userActive_password");

            Global.masterAdmin_username = loginObj.getString("masterAdmin_username");
            Global.masterAdmin_password = loginObj.getString("masterAdmin_password");

            Global.admin_username = loginObj.getString("admin_username");
            Global.admin_password = loginObj.getString("admin_password");

            Global.user1_username = loginObj.getString("user1_username");
            Global.user1_password = loginObj.getString("user1_password");

            Global.user2_username = loginObj.getString("user2_username");
            Global.user2_password = loginObj.getString("user2_password");

            Global.user3_username = loginObj.getString("user3_username");
            Global.user3_password = loginObj.getString("user3_password");

            Global.user4_username = loginObj.getString("user4_username");
            Global.user4_password = loginObj.getString("user4_password");

            Global.user5_username = loginObj.getString("user5_username");
            Global.user5_password = loginObj.getString("user5_password");
        }
    }
}
