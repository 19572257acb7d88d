/*
 * Changes the password of one account in the shared login table on Global and saves it through
 * MainActivity. On each click it reloads the table with readLoginConf, checks that every field is
 * filled, that the target is not MasterAdmin, that the active user may edit the target and that
 * the target exists, then verifies the old password and the confirmation. Only after all checks
 * pass does it update the matching Global password, mirror it into userActive_password when the
 * target is the logged-in user, call writeLoginConf and close the screen.
 */
package com.pelnetix.http_request_app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;

public class ChangePW extends AppCompatActivity {

    private EditText mEditTextChangePWUsername, mEditTextChangePWPasswordOld, mEditTextChangePWPasswordNew, mEditTextChangePWPasswordNewConfirm;
    private Button mButtonChangePW;
    /**
     * Name of the logged-in user, copied from Global on creation and again on every click after
     * the reload.
     */
    String strUserActive = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password);
        mEditTextChangePWUsername = (EditText) findViewById(R.id.editTextChangePWUsername);
        mEditTextChangePWPasswordOld = (EditText) findViewById(R.id.editTextChangePWPasswordOld);
        mEditTextChangePWPasswordNew = (EditText) findViewById(R.id.EditTextChangePWPasswordNew);
        mEditTextChangePWPasswordNewConfirm = (EditText) findViewById(R.id.EditTextChangePWPasswordNewConfirm);
        mButtonChangePW = (Button) findViewById(R.id.buttonChangePWPassword);

        strUserActive = Global.userActive_username;

        // The username field is prefilled with the logged-in user, so changing one's own password
        // needs no name to be typed.
        mEditTextChangePWUsername.setText(Global.userActive_username);
        mEditTextChangePWPasswordOld.setText("");
        mEditTextChangePWPasswordNew.setText("");
        mEditTextChangePWPasswordNewConfirm.setText("");

        mButtonChangePW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reload so the checks below compare against stored passwords; a JSONException
                    // is only printed and the checks use whatever Global holds.
                    MainActivity.readLoginConf();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                strUserActive = Global.userActive_username;
                String strUsername = mEditTextChangePWUsername.getText().toString();
                String strPasswordOld = mEditTextChangePWPasswordOld.getText().toString();
                String strPasswordNew = mEditTextChangePWPasswordNew.getText().toString();
                String strPasswordNewConfirm = mEditTextChangePWPasswordNewConfirm.getText().toString();
                // All four fields are required before any permission or password check.
                if (strUsername.isEmpty() || strPasswordOld.isEmpty() || strPasswordNew.isEmpty() || strPasswordNewConfirm.isEmpty()) {
                    Toast.makeText(view.getContext(), "Vui lòng nhập đầy đủ các thông tin!", Toast.LENGTH_LONG).show();
                } else if (strUsername.equals("MasterAdmin")) {
                    Toast.makeText(view.getContext(), "Bạn không được phép thay đổi mật khẩu của MasterAdmin!", Toast.LENGTH_LONG).show();
                } else if (strUserActive.equals("MasterAdmin") || strUserActive.equals("Admin") || strUserActive.equals(strUsername)) {
                    // The target must be Admin or one of the five filled slots; otherwise the
                    // English not-existed message is shown.
                    if (strUsername.equals("Admin") || (!Global.user1_username.isEmpty() && strUsername.equals(Global.user1_username)) || (!Global.user2_username.isEmpty() && strUsername.equals(Global.user2_username)) || (!Global.user3_username.isEmpty() && strUsername.equals(Global.user3_username)) || (!Global.user4_username.isEmpty() && strUsername.equals(Global.user4_username)) || (!Global.user5_username.isEmpty() && strUsername.equals(Global.user5_username))) {
                        // Each branch below checks the old password first and the confirmation
                        // second, and returns on either failure, so Global and the stored config
                        // stay unchanged and the typed fields are kept.
                        if (strUsername.equals(Global.admin_username)) {
                            if (!strPasswordOld.equals(Global.admin_password)) {
                                Toast.makeText(view.getContext(), "Password không đúng! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (!strPasswordNew.equals(strPasswordNewConfirm)) {
                                Toast.makeText(view.getContext(), "Password mới không khớp nhau! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                Global.admin_password = strPasswordNew;
                                // Keeps the logged-in user's cached password in step when they
                                // change their own.
                                if (strUsername.equals(Global.userActive_username))
                                    Global.userActive_password = strPasswordNew;
                            }
                        } else if (!Global.user1_username.isEmpty() && strUsername.equals(Global.user1_username)) {
                            if (!strPasswordOld.equals(Global.user1_password)) {
                                Toast.makeText(view.getContext(), "Password không đúng! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (!strPasswordNew.equals(strPasswordNewConfirm)) {
                                Toast.makeText(view.getContext(), "Password mới không khớp nhau! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                Global.user1_password = strPasswordNew;
                                if (strUsername.equals(Global.userActive_username))
                                    Global.userActive_password = strPasswordNew;
                            }
                        } else if (!Global.user2_username.isEmpty() && strUsername.equals(Global.user2_username)) {
                            if (!strPasswordOld.equals(Global.user2_password)) {
                                Toast.makeText(view.getContext(), "Password không đúng! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (!strPasswordNew.equals(strPasswordNewConfirm)) {
                                Toast.makeText(view.getContext(), "Password mới không khớp nhau! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                Global.user2_password = strPasswordNew;
                                if (strUsername.equals(Global.userActive_username))
                                    Global.userActive_password = strPasswordNew;
                            }
                        } else if (!Global.user3_username.isEmpty() && strUsername.equals(Global.user3_username)) {
                            if (!strPasswordOld.equals(Global.user3_password)) {
                                Toast.makeText(view.getContext(), "Password không đúng! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (!strPasswordNew.equals(strPasswordNewConfirm)) {
                                Toast.makeText(view.getContext(), "Password mới không khớp nhau! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                Global.user3_password = strPasswordNew;
                                if (strUsername.equals(Global.userActive_username))
                                    Global.userActive_password = strPasswordNew;
                            }
                        } else if (!Global.user4_username.isEmpty() && strUsername.equals(Global.user4_username)) {
                            if (!strPasswordOld.equals(Global.user4_password)) {
                                Toast.makeText(view.getContext(), "Password không đúng! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (!strPasswordNew.equals(strPasswordNewConfirm)) {
                                Toast.makeText(view.getContext(), "Password mới không khớp nhau! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                Global.user4_password = strPasswordNew;
                                if (strUsername.equals(Global.userActive_username))
                                    Global.userActive_password = strPasswordNew;
                            }
                        } else if (!Global.user5_username.isEmpty() && strUsername.equals(Global.user5_username)) {
                            if (!strPasswordOld.equals(Global.user5_password)) {
                                Toast.makeText(view.getContext(), "Password không đúng! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else if (!strPasswordNew.equals(strPasswordNewConfirm)) {
                                Toast.makeText(view.getContext(), "Password mới không khớp nhau! Vui lòng nhập lại.", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                Global.user5_password = strPasswordNew;
                                if (strUsername.equals(Global.userActive_username))
                                    Global.userActive_password = strPasswordNew;
                            }
                        }

                        //Update login config
                        try {
                            // Saves the updated password; a JSONException is only printed, and the
                            // success message and closing still follow.
                            MainActivity.writeLoginConf();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Fields are cleared only on success; each failure path above returns
                        // before this point.
                        mEditTextChangePWUsername.setText("");
                        mEditTextChangePWPasswordOld.setText("");
                        mEditTextChangePWPasswordNew.setText("");
                        mEditTextChangePWPasswordNewConfirm.setText("");
                        Toast.makeText(view.getContext(), "Mật khẩu đã được thay đổi!", Toast.LENGTH_LONG).show();
                        // The shared Fragment_home flag is set before onBackPressed closes this
                        // screen, as in AddUser.
                        Fragment_home.onBackEvent = true;
                        onBackPressed();
                    } else {
                        // Reached when the active user may edit the typed name but no such account
                        // exists.
                        Toast.makeText(view.getContext(), "User name: " + strUsername + " is not existed!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Reached when a user other than MasterAdmin or Admin names any account but
                    // their own.
                    Toast.makeText(view.getContext(), "Bạn không được phép thay đổi mật khẩu của người khác!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
