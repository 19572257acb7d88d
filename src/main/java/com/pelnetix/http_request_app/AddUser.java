/*
 * Lets the user add or remove an account in a fixed table of five user slots kept as static fields
 * on Global, and holds static helpers for a hex-encoded config file on external storage. Each
 * button handler first calls MainActivity.readLoginConf to reload Global, checks the form, edits
 * the slots and Global.numUser, then calls MainActivity.writeLoginConf to save and closes the
 * screen. Global.numUser is one more than the number of filled slots, so 1 means none and 6 means
 * full. readConfigFile, strHex2strAscii and getNumUser read the config file, while writeDataConfig
 * writes a string into the same directory and strAscii2strHex produces the hex form that
 * strHex2strAscii reads back.
 */
package com.pelnetix.http_request_app;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONException;

public class AddUser extends AppCompatActivity {

    /**
     * Root of external storage; both readConfigFile and writeDataConfig resolve bare file names
     * against this directory.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String FILE_CONFIG = "nfcconf.txt";
    private EditText mEditTextAddUserUsername, mEditTextAddUserPasswordNew, mEditTextAddUserPasswordNewConfirm;
    private Button mButtonAddUser, mButtonDeleteUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_user);
        mEditTextAddUserUsername = (EditText) findViewById(R.id.editTextAddUserUsername);
        mEditTextAddUserPasswordNew = (EditText) findViewById(R.id.EditTextAddUserPasswordNew);
        mEditTextAddUserPasswordNewConfirm = (EditText) findViewById(R.id.EditTextAddUserPasswordNewConfirm);
        mButtonAddUser = (Button) findViewById(R.id.buttonAddUser);
        mButtonDeleteUser = (Button) findViewById(R.id.buttonAddUserDeleteUser);

        // The form starts empty each time the activity is created, so nothing typed on an earlier
        // visit carries over.
        mEditTextAddUserUsername.setText("");
        mEditTextAddUserPasswordNew.setText("");
        mEditTextAddUserPasswordNewConfirm.setText("");

        mButtonAddUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decodes the NFC config; the result is not used
                AddUser.strHex2strAscii(AddUser.readConfigFile(AddUser.FILE_CONFIG).toString());
                String strUsername = mEditTextAddUserUsername.getText().toString();
                String strPasswordNew = mEditTextAddUserPasswordNew.getText().toString();
                String strPasswordNewConfirm = mEditTextAddUserPasswordNewConfirm.getText().toString();
                // All three fields are required, and this check runs before any config reload, so
                // an incomplete form does no file work.
                if (strUsername.isEmpty() || strPasswordNew.isEmpty() || strPasswordNewConfirm.isEmpty()) {
                    Toast.makeText(view.getContext(), "Vui lòng nhập đầy đủ các thông tin!", Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Reloading makes the count and name checks below see the stored accounts
                        // rather than stale Global values; a JSONException is only printed, and
                        // the checks then run on whatever Global already holds.
                        MainActivity.readLoginConf();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With numUser at 6 all five slots are filled, so the limit is checked before
                    // any name check.
                    if (Global.numUser >= 6) {
                        Toast.makeText(view.getContext(), "Quá số lượng tài khoản cho phép! Bạn không thể tạo thêm tài khoản mới!", Toast.LENGTH_LONG).show();
                    } else if (strUsername.equals("MasterAdmin")) {
                        Toast.makeText(view.getContext(), "Tên đăng nhập này đã được sử dụng! Vui lòng nhập tên khác!", Toast.LENGTH_LONG).show();
                    } else if (strUsername.equals("Admin") || (!Global.user1_username.isEmpty() && strUsername.equals(Global.user1_username)) || (!Global.user2_username.isEmpty() && strUsername.equals(Global.user2_username)) || (!Global.user3_username.isEmpty() && strUsername.equals(Global.user3_username)) || (!Global.user4_username.isEmpty() && strUsername.equals(Global.user4_username)) || (!Global.user5_username.isEmpty() && strUsername.equals(Global.user5_username))) {
                        Toast.makeText(view.getContext(), "Tên đăng nhập này đã được sử dụng! Vui lòng nhập tên khác!", Toast.LENGTH_LONG).show();
                    } else if (!strPasswordNew.equals(strPasswordNewConfirm)) {
                        Toast.makeText(view.getContext(), "Password mới không khớp nhau! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                    } else {
                        // The new account goes into the slot numbered numUser, which is the first
                        // empty one; e.g. with numUser 3, slots 1 and 2 are filled, the account
                        // lands in user3 and numUser becomes 4.
                        if (Global.numUser == 1) {
                            Global.user1_username = strUsername;
                            Global.user1_password = strPasswordNew;
                            Global.numUser = 2;
                        } else if (Global.numUser == 2) {
                            Global.user2_username = strUsername;
                            Global.user2_password = strPasswordNew;
                            Global.numUser = 3;
                        } else if (Global.numUser == 3) {
                            Global.user3_username = strUsername;
                            Global.user3_password = strPasswordNew;
                            Global.numUser = 4;
                        } else if (Global.numUser == 4) {
                            Global.user4_username = strUsername;
                            Global.user4_password = strPasswordNew;
                            Global.numUser = 5;
                        } else if (Global.numUser == 5) {
                            Global.user5_username = strUsername;
                            Global.user5_password = strPasswordNew;
                            Global.numUser = 6;
                        }

                        //Update login config
                        try {
                            // Persists the updated slots; a JSONException is only printed, and the
                            // screen still reports success and closes.
                            MainActivity.writeLoginConf();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mEditTextAddUserUsername.setText("");
                        mEditTextAddUserPasswordNew.setText("");
                        mEditTextAddUserPasswordNewConfirm.setText("");
                        Toast.makeText(view.getContext(), "Đã thêm xong!", Toast.LENGTH_LONG).show();

                        // The shared Fragment_home flag is set before onBackPressed closes this
                        // screen.
                        Fragment_home.onBackEvent = true;
                        onBackPressed();
                    }
                }
            }
        });

        mButtonDeleteUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reload before deleting so the lookup and the shift below work on the stored
                    // accounts.
                    MainActivity.readLoginConf();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String strUsername = mEditTextAddUserUsername.getText().toString();
                if (strUsername.isEmpty()) {
                    Toast.makeText(view.getContext(), "Vui lòng nhập tên User cần xóa!", Toast.LENGTH_LONG).show();
                } else {
                    // numUser of 1 means no slot is filled, so there is nothing to delete;
                    // MasterAdmin and Admin are refused next, before the slots are searched.
                    if (Global.numUser == 1)
                        Toast.makeText(view.getContext(), "Không có User nào đang tồn tại!", Toast.LENGTH_LONG).show();
                    else if (strUsername.equals("MasterAdmin") || strUsername.equals("Admin"))
                        Toast.makeText(view.getContext(), "Bạn không được phép xóa tài khoản này!", Toast.LENGTH_LONG).show();
                    else if ((!Global.user1_username.isEmpty() && strUsername.equals(Global.user1_username)) || (!Global.user2_username.isEmpty() && strUsername.equals(Global.user2_username)) || (!Global.user3_username.isEmpty() && strUsername.equals(Global.user3_username)) || (!Global.user4_username.isEmpty() && strUsername.equals(Global.user4_username)) || (!Global.user5_username.isEmpty() && strUsername.equals(Global.user5_username))) {
                        // The first matching slot is overwritten by shifting every later slot down
                        // one place and clearing user5, so filled slots stay contiguous from
                        // user1; e.g. deleting user2 with four filled moves user3 to user2, user4
                        // to user3, the empty user5 to user4, then clears user5.
                        if (!Global.user1_username.isEmpty() && strUsername.equals(Global.user1_username)) {
                            Global.user1_username = Global.user2_username;
                            Global.user1_password = Global.user2_password;

                            Global.user2_username = Global.user3_username;
                            Global.user2_password = Global.user3_password;

                            Global.user3_username = Global.user4_username;
                            Global.user3_password = Global.user4_password;

                            Global.user4_username = Global.user5_username;
                            Global.user4_password = Global.user5_password;

                            Global.user5_username = "";
                            Global.user5_password = "";
                        } else if (!Global.user2_username.isEmpty() && strUsername.equals(Global.user2_username)) {
                            Global.user2_username = Global.user3_username;
                            Global.user2_password = Global.user3_password;

                            Global.user3_username = Global.user4_username;
                            Global.user3_password = Global.user4_password;

                            Global.user4_username = Global.user5_username;
                            Global.user4_password = Global.user5_password;

                            Global.user5_username = "";
                            Global.user5_password = "";
                        } else if (!Global.user3_username.isEmpty() && strUsername.equals(Global.user3_username)) {
                            Global.user3_username = Global.user4_username;
                            Global.user3_password = Global.user4_password;

                            Global.user4_username = Global.user5_username;
                            Global.user4_password = Global.user5_password;

                            Global.user5_username = "";
                            Global.user5_password = "";
                        } else if (!Global.user4_username.isEmpty() && strUsername.equals(Global.user4_username)) {
                            Global.user4_username = Global.user5_username;
                            Global.user4_password = Global.user5_password;

                            Global.user5_username = "";
                            Global.user5_password = "";
                        } else if (!Global.user5_username.isEmpty() && strUsername.equals(Global.user5_username)) {
                            Global.user5_username = "";
                            Global.user5_password = "";
                        }
                        // Exactly one slot was removed above, so the counter drops by one and the
                        // next add fills the slot just freed at the end.
                        Global.numUser--;

                        //Update login config
                        try {
                            MainActivity.writeLoginConf();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        mEditTextAddUserUsername.setText("");
                        mEditTextAddUserPasswordNew.setText("");
                        mEditTextAddUserPasswordNewConfirm.setText("");

                        Toast.makeText(view.getContext(), "Đã xóa xong!", Toast.LENGTH_LONG).show();
                        Fragment_home.onBackEvent = true;
                        onBackPressed();
                    } else {
                        Toast.makeText(view.getContext(), "Tên User này không tồn tại! Vui lòng nhập tên khác!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Tra ve so luong user duoc tao(khong bao gom MasterAdmin va Admin)
     */
    public static int getNumUser() {
        // Reads and decodes the config file, splits it on semicolons and subtracts 4 from the
        // field count; e.g. 7 fields give 3. A missing or empty file decodes to an empty string,
        // whose split gives a single field, so the result is 0.
        int iret = 0;
        String strData = readConfigFile(FILE_CONFIG).toString();
        String[] iSplitData = strHex2strAscii(strData).split(";");
        if (iSplitData.length > 1)
            iret = iSplitData.length - 4;
        return iret;
    }

    /**
     * Ham ghi file config
     */
    public static void writeDataConfig(String filen, String strData) {
        // FileOutputStream opened this way replaces any existing content of the file rather than
        // appending.
        String path1 = FILE_PATH + "/" + filen;
        try {
            OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(path1));
            out.write(strData);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ham doc file config
     */
    public static String readConfigFile(String filen) {
        // A missing file returns an empty string, which strHex2strAscii turns into another empty
        // string.
        File file = new File(FILE_PATH, filen);

        //check existance of config file
        if (!file.exists()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            // Lines are joined with no separator, so line breaks in the file are dropped from the
            // result.
            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        } catch (IOException e) {
        }
        // The IOException is swallowed, so after a read error the caller gets whatever text was
        // read before it.
        return text.toString();
    }

    // Convert strAscii to strHex
    public static String strAscii2strHex(String strdata) {
        // Each char is masked to its low 8 bits and written as two uppercase hex digits, so the
        // output is twice the input length; e.g. "Ab" becomes "4162".
        char[] ch = strdata.toCharArray();
        StringBuilder builder = new StringBuilder(strdata.length() * 2);

        for (int i = 0; i < strdata.length(); i++) {
            builder.append(String.format("%02X", (int) ch[i] & 0xFF));
        }
        return builder.toString();
    }

    // Convert strHex to strAscii
    public static String strHex2strAscii(String strdata) {
        // Input must have even length, because each step reads ch[i] and ch[i + 1]; an odd length
        // makes the last step index past the array and throw.
        char[] ch = strdata.toCharArray();
        StringBuilder builder = new StringBuilder((int) (strdata.length() / 2 + 1));
        // These are declared outside the loop, and only uppercase 0-9 and A-F are recognised, so
        // any other character keeps the value left by the previous pair (or 0 on the first pair).
        int tmpHi = 0, tmpLo = 0, tmp = 0;

        for (int i = 0; i < strdata.length(); i += 2) {
            //Ky tu HI
            if (ch[i] >= 48 && ch[i] <= 57) //0-9
            {
                tmpHi = ch[i] - 48;
            } else if (ch[i] >= 65 && ch[i] <= 70) //A-F
            {
                tmpHi = ch[i] - 65 + 10;
            }

            //Ky tu LO
            if (ch[i + 1] >= 48 && ch[i + 1] <= 57) //0-9
            {
                tmpLo = ch[i + 1] - 48;
            } else if (ch[i + 1] >= 65 && ch[i + 1] <= 70) //A-F
            {
                tmpLo = ch[i + 1] - 65 + 10;
            }
            // High nibble times 16 plus low nibble; e.g. "41" gives 4 * 16 + 1 = 65, the char 'A'.
            tmp = tmpHi * 16 + tmpLo;

            builder.append(String.format("%c", tmp & 0xFF));
        }
        return builder.toString();
    }
}
