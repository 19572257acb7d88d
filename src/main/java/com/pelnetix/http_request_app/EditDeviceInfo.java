/*
 * Lets the user rename one device chosen on the home screen and pick its icon. The device is
 * identified by whichever Fragment_home checkedDev flag is set. The public static fields hold the
 * values shown when onCreate runs. The icon arrives through the static
 * setBackgroundButtonEditIcon, which records ICON_NAME and repaints the icon button. On save, the
 * click handler checks the name and icon, then processFinished works in order. It copies the name
 * and icon, plus the eight port names for an EMCTM8 device, into the Global arrays at the index of
 * the set flag. It clears that flag, asks MainActivity to write the device config, and leaves the
 * screen.
 */
package com.pelnetix.http_request_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;

public class EditDeviceInfo extends AppCompatActivity {

    private Button mButtonEditDeviceInfo;
    private EditText mEditTextEditDeviceInfoNameDevice;
    TextView textViewRegisteredSerialData, textViewRegisteredPhoneNumberData, textViewRegisteredWifiNameData;
    /**
     * Static so that the static setBackgroundButtonEditIcon can reach it, which means it holds the
     * button of the most recently created instance. That method therefore needs onCreate to have
     * assigned it first.
     */
    private static Button mButtonSelectIcon;

    /**
     * Name of the chosen icon, set only through setBackgroundButtonEditIcon. An empty string
     * blocks saving in the edit click handler.
     */
    public static String ICON_NAME = "";
    /**
     * Read in onCreate to prefill the name field. The edit click handler overwrites it with the
     * typed text before validating, so a rejected name stays here too.
     */
    public static String DEVICE_NAME = "";
    /**
     * SERIAL_NAME, PHONE_NUMBER and WIFI_NAME are only displayed in read-only text views and are
     * never changed on this screen.
     */
    public static String SERIAL_NAME = "";
    public static String PHONE_NUMBER = "";
    public static String WIFI_NAME = "";

    /**
     * Container for the eight port-name fields. It is shown only when an EMCTM8 device is selected
     * and hidden otherwise.
     */
    RelativeLayout layoutNamePortDevEMCTM8;
    EditText mEditTextNameDevEMCTM8Port1, mEditTextNameDevEMCTM8Port2, mEditTextNameDevEMCTM8Port3,mEditTextNameDevEMCTM8Port4;
    EditText mEditTextNameDevEMCTM8Port5, mEditTextNameDevEMCTM8Port6, mEditTextNameDevEMCTM8Port7,mEditTextNameDevEMCTM8Port8;

    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups have no
        // views to find.
        setContentView(R.layout.edit_device_info);

        mEditTextEditDeviceInfoNameDevice = (EditText) findViewById(R.id.EditTextEditDeviceInfoNameDevice);
        // Prefills the editor with the current name, so saving without typing keeps it as long as
        // it passes the length check.
        mEditTextEditDeviceInfoNameDevice.setText(DEVICE_NAME);

        mButtonEditDeviceInfo = (Button) findViewById(R.id.buttonEditDeviceInfo);
        // hiển thị số serial của thiết bị
        textViewRegisteredSerialData = (TextView) findViewById(R.id.TextViewEditDeviceInfoSerialData);
        textViewRegisteredSerialData.setText(SERIAL_NAME);
        // hiển thị số điện thoại đăng ký nhận cảnh báo
        textViewRegisteredPhoneNumberData = (TextView) findViewById(R.id.TextViewEditDeviceInfoPhoneNumberData);
        textViewRegisteredPhoneNumberData.setText(PHONE_NUMBER);
        // hiển thị Wifi Access Point đã đăng ký cho thiết bị
        textViewRegisteredWifiNameData = (TextView) findViewById(R.id.TextViewEditDeviceInfoWifiSSIDData);
        textViewRegisteredWifiNameData.setText(WIFI_NAME);
        // phần tên cho cổng thiết bị EMCTM8 (chỉ hiển thị khi cần thiết)
        layoutNamePortDevEMCTM8 = (RelativeLayout) findViewById(R.id.layoutEditDeviceInfoNamePortEMCTM8);
        mEditTextNameDevEMCTM8Port1 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort1Data);
        mEditTextNameDevEMCTM8Port2 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort2Data);
        mEditTextNameDevEMCTM8Port3 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort3Data);
        mEditTextNameDevEMCTM8Port4 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort4Data);
        mEditTextNameDevEMCTM8Port5 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort5Data);
        mEditTextNameDevEMCTM8Port6 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort6Data);
        mEditTextNameDevEMCTM8Port7 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort7Data);
        mEditTextNameDevEMCTM8Port8 = (EditText) findViewById(R.id.EditTextEditDeviceInfoNamePort8Data);
        try {
            // Called before the port names are read from Global.EMCTM8.namePort. On a
            // JSONException the trace is printed and the screen carries on with whatever those
            // arrays already hold.
            MainActivity.readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The value -1 means no EMCTM8 flag is set. Flags are tested from 1 to 8 and the first set
        // one wins, at index flag number minus one. For example, only checkedDevEMCTM8_3 set gives
        // 2, which selects row namePort[2].
        int idDevEMCTM8=-1;
        if(Fragment_home.checkedDevEMCTM8_1) idDevEMCTM8 = 0;
        else if(Fragment_home.checkedDevEMCTM8_2) idDevEMCTM8 = 1;
        else if(Fragment_home.checkedDevEMCTM8_3) idDevEMCTM8 = 2;
        else if(Fragment_home.checkedDevEMCTM8_4) idDevEMCTM8 = 3;
        else if(Fragment_home.checkedDevEMCTM8_5) idDevEMCTM8 = 4;
        else if(Fragment_home.checkedDevEMCTM8_6) idDevEMCTM8 = 5;
        else if(Fragment_home.checkedDevEMCTM8_7) idDevEMCTM8 = 6;
        else if(Fragment_home.checkedDevEMCTM8_8) idDevEMCTM8 = 7;
        // nếu tìm thấy thiết bị EMCTM8 mới cho tên cho từng cổng của nó
        if(idDevEMCTM8>=0)
        {
            // Columns 0 to 7 of the selected row fill port fields 1 to 8. processFinished later
            // copies the fields back into the same columns, so a port the user leaves alone is
            // written back unchanged.
            mEditTextNameDevEMCTM8Port1.setText(Global.EMCTM8.namePort[idDevEMCTM8][0]);
            mEditTextNameDevEMCTM8Port2.setText(Global.EMCTM8.namePort[idDevEMCTM8][1]);
            mEditTextNameDevEMCTM8Port3.setText(Global.EMCTM8.namePort[idDevEMCTM8][2]);
            mEditTextNameDevEMCTM8Port4.setText(Global.EMCTM8.namePort[idDevEMCTM8][3]);
            mEditTextNameDevEMCTM8Port5.setText(Global.EMCTM8.namePort[idDevEMCTM8][4]);
            mEditTextNameDevEMCTM8Port6.setText(Global.EMCTM8.namePort[idDevEMCTM8][5]);
            mEditTextNameDevEMCTM8Port7.setText(Global.EMCTM8.namePort[idDevEMCTM8][6]);
            mEditTextNameDevEMCTM8Port8.setText(Global.EMCTM8.namePort[idDevEMCTM8][7]);
            layoutNamePortDevEMCTM8.setVisibility(View.VISIBLE);
        }
        else layoutNamePortDevEMCTM8.setVisibility(View.GONE);

        // hiển thị hình ảnh icon cho thiết bị
        mButtonSelectIcon=(Button) findViewById(R.id.buttonEditDeviceInfoSelectIcon);
        // Placeholder background. It stays in place unless setBackgroundButtonEditIcon below finds
        // a matching icon name.
        mButtonSelectIcon.setBackgroundResource(R.drawable.no_image);
        mButtonSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gọi Activity chọn hình ảnh icon cho thiết bị
                SelectIcon.parentClassName="EditDeviceInfo";
                // Starts SelectIcon without extras or a result request. The static parentClassName
                // set just before is the only value handed over here.
                Intent intent = new Intent(v.getContext(), SelectIcon.class);
                v.getContext().startActivity(intent);
            }
        });
        // Applies the icon name present at launch. An empty ICON_NAME contains none of the tested
        // substrings, so the no_image background stays.
        setBackgroundButtonEditIcon(ICON_NAME);
        // xử lý có bấm nút sửa thiết bị
        mButtonEditDeviceInfo.setOnClickListener(new View.OnClickListener() {
            // The button is disabled first so rapid repeat taps cannot save twice. Each rejection
            // below re-enables it so the user can correct the input and try again. On success it
            // stays disabled because the screen closes.
            @Override
            public void onClick(View v) {
                // dể cho chắc ăn mà không bị đúp dữ liệu khi bấm nút này quá nhanh thì disable Button nay ra.
                mButtonEditDeviceInfo.setEnabled(false);
                // nếu người dùng chưa nhập tên hoặc icon cho thiết bị thì yêu cầu bạn nhập tên và icon cho thiết bị.
                DEVICE_NAME = mEditTextEditDeviceInfoNameDevice.getText().toString();
                // Hides the keyboard before any toast so the message is not covered.
                closeKeyBoard();
                // kiem tra ten moi
                if (DEVICE_NAME.isEmpty()) {
                    // An empty name is refused. Whitespace-only text is not empty here and passes.
                    Toast.makeText(v.getContext(), "Vui lòng nhập tên mới cho thiết bị!", Toast.LENGTH_LONG).show();
                    mButtonEditDeviceInfo.setEnabled(true);
                    return;
                }
                // The limit counts UTF-16 chars as returned by String.length. A 16-character name
                // is accepted; a 17-character name shows this toast.
                if (DEVICE_NAME.length() > 16) {
                    Toast.makeText(v.getContext(), "Tên thiết bị dài hơn 16 ký tự! Vui lòng nhập lại!", Toast.LENGTH_LONG).show();
                    mButtonEditDeviceInfo.setEnabled(true);
                    return;
                }
                // Checked after the name, so with both missing the user sees only the name message
                // first.
                if (ICON_NAME.isEmpty()) {
                    Toast.makeText(v.getContext(), "Vui lòng chọn icon mới cho thiết bị!", Toast.LENGTH_LONG).show();
                    mButtonEditDeviceInfo.setEnabled(true);
                    return;
                }
                // nếu không có lỗi gì xảy ra thì tiến hành update lại dữ liệu cho thiết bị được chọn
               processFinished();
            }
        });
    }

    /**
     * Hides the soft keyboard for whichever view has focus. If nothing has focus there is no
     * window token to use, so it does nothing.
     */
    private void closeKeyBoard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    // đặt hình nền cho nút chọn icon theo tên icon
    public static void setBackgroundButtonEditIcon(String strNameIcon)
    {
        // Stored before matching, so a name that matches no drawable still becomes ICON_NAME and
        // satisfies the non-empty check on save, while the button keeps its previous background.
        ICON_NAME = strNameIcon;
        // Matching uses contains, tested in this order, and the first hit wins. For example,
        // "icon_house_2.png" skips house_1 and selects house_2.
        if (strNameIcon.contains("house_1")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_1);
        } else if (strNameIcon.contains("house_2")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_2);
        } else if (strNameIcon.contains("house_3")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_3);
        } else if (strNameIcon.contains("house_4")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.house_4);
        } else if (strNameIcon.contains("light_red")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_red);
        } else if (strNameIcon.contains("light_green")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_green);
        } else if (strNameIcon.contains("light_blue")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_blue);
        } else if (strNameIcon.contains("light_yellow")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.light_yellow);
        } else if (strNameIcon.contains("maylanh_1")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.maylanh_1);
        } else if (strNameIcon.contains("pump_1")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.pump_1);
        } else if (strNameIcon.contains("pump_2")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.pump_2);
        } else if (strNameIcon.contains("quat_1")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.quat_1);
        } else if (strNameIcon.contains("tulanh_1")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.tulanh_1);
        } else if (strNameIcon.contains("tulanh_3")) {
            mButtonSelectIcon.setBackgroundResource(R.drawable.tulanh_3);
        };
    }

    // cập nhật giá trị icon và tên mới cho thiết bị được chọn
    private void processFinished() {
        // phần đầu của thiết bị EMCTM1
        if (Fragment_home.checkedDevEMCTM1_1) {
            // Flags are tested from EMCTM1 1 to 8 and then EMCTM8 1 to 8, and only the first set
            // flag is handled. Flag number n writes array index n minus 1. Clearing the flag
            // afterwards deselects the device. If no flag is set, nothing is copied, but the
            // config is still written and the screen still closes.
            Global.EMCTM1.nameDev[0] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[0] = ICON_NAME ;
            // Clearing here means a later edit for another device will not match this branch
            // first.
            Fragment_home.checkedDevEMCTM1_1 = false;
        }
        else if (Fragment_home.checkedDevEMCTM1_2) {
            Global.EMCTM1.nameDev[1] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[1] = ICON_NAME ;
            Fragment_home.checkedDevEMCTM1_2 = false;
        }
        else if (Fragment_home.checkedDevEMCTM1_3) {
            Global.EMCTM1.nameDev[2] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[2] = ICON_NAME ;
            Fragment_home.checkedDevEMCTM1_3 = false;
        }
        else if (Fragment_home.checkedDevEMCTM1_4) {
            Global.EMCTM1.nameDev[3] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[3] = ICON_NAME ;
            Fragment_home.checkedDevEMCTM1_4 = false;
        }
        else if (Fragment_home.checkedDevEMCTM1_5) {
            Global.EMCTM1.nameDev[4] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[4] = ICON_NAME ;
            Fragment_home.checkedDevEMCTM1_5 = false;
        }
        else if (Fragment_home.checkedDevEMCTM1_6) {
            Global.EMCTM1.nameDev[5] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[5] = ICON_NAME ;
            Fragment_home.checkedDevEMCTM1_6 = false;
        }
        else if (Fragment_home.checkedDevEMCTM1_7) {
            Global.EMCTM1.nameDev[6] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[6] = ICON_NAME ;
            Fragment_home.checkedDevEMCTM1_7 = false;
        }
        else if (Fragment_home.checkedDevEMCTM1_8) {
            Global.EMCTM1.nameDev[7] = DEVICE_NAME ;
            Global.EMCTM1.nameIcon[7] = ICON_NAME ;
            Fragment_home.checkedDevEMCTM1_8 = false;
        }

        // phần thứ 2 của thiết bị EMCTM8
        else if (Fragment_home.checkedDevEMCTM8_1)
        {
            // Unlike EMCTM1, an EMCTM8 device also stores all eight port names. These are taken as
            // typed, with no empty or length check.
            Global.EMCTM8.nameDev[0] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[0] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[0][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[0][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[0][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[0][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[0][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[0][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[0][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[0][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_1 = false;
        }
        else if (Fragment_home.checkedDevEMCTM8_2)
        {
            // The remaining EMCTM8 branches repeat the row 0 steps for rows 1 to 7, each clearing
            // only its own flag.
            Global.EMCTM8.nameDev[1] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[1] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[1][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[1][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[1][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[1][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[1][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[1][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[1][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[1][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_2 = false;
        }
        else if (Fragment_home.checkedDevEMCTM8_3)
        {
            Global.EMCTM8.nameDev[2] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[2] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[2][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[2][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[2][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[2][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[2][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[2][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[2][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[2][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_3 = false;
        }
        else if (Fragment_home.checkedDevEMCTM8_4)
        {
            Global.EMCTM8.nameDev[3] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[3] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[3][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[3][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[3][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[3][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[3][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[3][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[3][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[3][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_4 = false;
        }
        else if (Fragment_home.checkedDevEMCTM8_5)
        {
            Global.EMCTM8.nameDev[4] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[4] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[4][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[4][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[4][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[4][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[4][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[4][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[4][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[4][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_5 = false;
        }
        else if (Fragment_home.checkedDevEMCTM8_6)
        {
            Global.EMCTM8.nameDev[5] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[5] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[5][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[5][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[5][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[5][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[5][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[5][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[5][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[5][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_6 = false;
        }
        else if (Fragment_home.checkedDevEMCTM8_7)
        {
            Global.EMCTM8.nameDev[6] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[6] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[6][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[6][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[6][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[6][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[6][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[6][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[6][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[6][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_7 = false;
        }
        else if (Fragment_home.checkedDevEMCTM8_8)
        {
            Global.EMCTM8.nameDev[7] = DEVICE_NAME ;
            Global.EMCTM8.nameIcon[7] = ICON_NAME ;
            // luu lai ten cho cong cua thiet bi EMCTM8
            Global.EMCTM8.namePort[7][0] = mEditTextNameDevEMCTM8Port1.getText().toString();
            Global.EMCTM8.namePort[7][1] = mEditTextNameDevEMCTM8Port2.getText().toString();
            Global.EMCTM8.namePort[7][2] = mEditTextNameDevEMCTM8Port3.getText().toString();
            Global.EMCTM8.namePort[7][3] = mEditTextNameDevEMCTM8Port4.getText().toString();
            Global.EMCTM8.namePort[7][4] = mEditTextNameDevEMCTM8Port5.getText().toString();
            Global.EMCTM8.namePort[7][5] = mEditTextNameDevEMCTM8Port6.getText().toString();
            Global.EMCTM8.namePort[7][6] = mEditTextNameDevEMCTM8Port7.getText().toString();
            Global.EMCTM8.namePort[7][7] = mEditTextNameDevEMCTM8Port8.getText().toString();
            Fragment_home.checkedDevEMCTM8_8 = false;
        }

        // sau đó, cập nhật lại file cấu hình với `Tên từng Icon`.
        try {
            // Runs after the Global arrays are updated, so the file receives the new values. A
            // JSONException is only printed. The screen still closes through onBackPressed, and
            // the in-memory Global values keep the edit either way.
            MainActivity.writeDeviceConf();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // trở về trang trước sau khi đã chỉnh sửa thông tin cho thiết bị (tên/icon)
        onBackPressed();
    }

}
