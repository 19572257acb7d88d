/*
 * Edits five on/off schedules for the device at MainControl_EMCTM1.curDevID and watches whether
 * that device answers. onCreateView fills the controls from Global.EMCTM1, shows a progress dialog
 * and sends the first request; onResume refills them and starts a one-second timer that retries,
 * opens HotspotControlEMCTM1, or leaves. Edits go into the MainControl_EMCTM1 *Tmp arrays through
 * checkboxes and a date-then-time picker chain. Only the save button copies them into Global,
 * writes the config and sends a save request, while static members let other code update the
 * views.
 */
package com.pelnetix.http_request_app;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * The fragment is its own date and time listener. Each picker button opens a DatePickerDialog with
 * this as listener, and onDateSet then opens a TimePickerDialog with this as listener, so one pick
 * flows through both callbacks in order. Between the two dialogs, isPickerOnActive and
 * currentIndexTimerUsePicker carry which timer and which edge (on or off) the pick is for.
 */
public class Fragment_timer1 extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Passes no arguments. Everything the screen shows comes from the static Global and
     * MainControl_EMCTM1 state when the view is built, so nothing needs to travel in a Bundle.
     */
    public static Fragment_timer1 newInstance() {
        Fragment_timer1 fragment = new Fragment_timer1();
        return fragment;
    }

    /**
     * Set true only by onUpdateDeviceConnected and reset to false in onCreate and onResume. Each
     * timer tick reads it to choose between retrying or falling back, and stopping the timer with
     * a toast.
     */
    public static boolean isDeviceConnected = false;
    /**
     * Debug status label, static so onSetDebugStatus can write to it from outside an instance. It
     * is assigned in onCreateView, so writes before the view exists have no label to reach.
     */
    public static TextView textView;
    /**
     * The "connecting" progress dialog built in setProgressDialog. It is static so
     * onUpdateDeviceConnected can hide it. The tick logic treats "non-null but not showing" as the
     * point to look for the device's hotspot, and onPause dismisses it and sets it back to null.
     */
    static AlertDialog dialog;
    /**
     * Keeps the hotspot confirmation prompt to one at a time. Without it the one-second tick would
     * build a new prompt on every run while the progress dialog stays closed. The negative button,
     * onCreate and onResume reset it.
     */
    static boolean isAlertDialogOpen = false;
    /**
     * Created by startTimer and cancelled and set to null on every path that stops polling. The
     * null checks before cancel let those paths run in any order without a second cancel on a null
     * reference.
     */
    Timer timer;
    /**
     * Rebuilt by initializeTimerTask before each schedule, because a java.util.TimerTask that has
     * been scheduled once cannot be scheduled again.
     */
    TimerTask timerTask;
    /**
     * Filled from the current date when an on-time picker button is pressed.
     */
    int day;
    int month;
    int year;

    /**
     * Needs a new Timer on every call: a java.util.Timer that has been cancelled, as onPause does,
     * accepts no more tasks. onResume calls this after resetting the connection flags, so the
     * first tick, 20 ms later, starts from a "not connected" state.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 20ms the TimerTask will run every second:
        timer.schedule(timerTask, 20, 1000);
        // Starts the count at zero for this timer run. Each tick raises it by one.
        countCycleTimer = 0;
    }
    /**
     * Builds the polling task. It does no work on the Timer thread itself: it only posts a
     * Runnable to handler, so every view access and dialog call in the body runs on the handler's
     * thread.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            // Runs on the Timer's own background thread once a second, where Android views must
            // not be touched. That is why the whole body is posted to handler.
            public void run() {

                // run the connection check on the UI thread
                handler.post(new Runnable() {
                    // Runs on the thread handler was created on. The Handler is built when the
                    // fragment is constructed, normally on the main thread, so the body can show
                    // dialogs and toasts.
                    public void run() {

                        // Raised once per tick. startTimer sets it back to zero for each new
                        // timer.
                        countCycleTimer++;
                        // Until onUpdateDeviceConnected flips the flag, each tick runs this
                        // branch: first a direct check against the current Wi-Fi, then, if the
                        // progress dialog has closed, a search for the device's hotspot.
                        if (isDeviceConnected == false) {
                            // The device arrays are indexed with curDevID here only when it is
                            // non-negative. With a negative value this block sends nothing and
                            // opens nothing.
                            if (MainControl_EMCTM1.curDevID >= 0) {
                                // Exact string match between the Wi-Fi SSID the phone is on and
                                // the stored serial for this device. When they match, the phone is
                                // taken to be on the device's own hotspot and control moves to
                                // HotspotControlEMCTM1 without asking.
                                if (MainControl_EMCTM1.curWifiSSID.equals(Global.EMCTM1.serialDev[MainControl_EMCTM1.curDevID]) == true) {
                                    HotspotControlEMCTM1.hotspotSSID = Global.EMCTM1.serialDev[MainControl_EMCTM1.curDevID].trim();
                                    // Password is the trimmed SSID with its first five characters
                                    // removed, then trimmed again. A 12-character SSID gives its
                                    // last seven characters. An SSID shorter than five characters
                                    // makes substring throw.
                                    HotspotControlEMCTM1.hotspotPW = HotspotControlEMCTM1.hotspotSSID.substring(5).trim();
                                    HotspotControlEMCTM1.nameDevice = Global.EMCTM1.nameDev[MainControl_EMCTM1.curDevID];
                                    // The three static fields on HotspotControlEMCTM1 are assigned
                                    // before the Intent is sent, so they already hold this
                                    // device's SSID, password and name when that activity starts.
                                    // getContext() is the fragment's host context.
                                    Intent intent = new Intent(getContext(), HotspotControlEMCTM1.class);
                                    getContext().startActivity(intent);
                                } else {
                                    // Resends request kind 3 for this device, the same call
                                    // onCreateView makes when the screen opens. While nothing
                                    // answers, this repeats once a second until the connected flag
                                    // is set or the timer is cancelled.
                                    MainControl_EMCTM1.communication_http(MainControl_EMCTM1.curDevID, 0, 3);
                                }
                            }
                            // The progress dialog is cancelable, so "not showing" here mostly
                            // means the user has closed it. onUpdateDeviceConnected also hides it,
                            // but it sets isDeviceConnected at the same time, which sends later
                            // ticks to the else branch instead.
                            if (dialog != null) { /////////////// ko hiển thị dlg xác thực
                                if (!dialog.isShowing()) {
                                    // Search flag for this tick, rebuilt from scratch each time so
                                    // a hotspot that has left the scan list stops counting.
                                    boolean isFoundSSID = false;
                                    // Checks the first Global.numSSIDInList entries of the scan
                                    // list. The test is a substring match, so an entry such as
                                    // "xx" + serial + "yy" also counts. The loop does not stop at
                                    // the first hit; any match sets the flag.
                                    for (int i = 0; i < Global.numSSIDInList; i++) {
                                        if (Global.listSSID[i].contains(Global.EMCTM1.serialDev[MainControl_EMCTM1.curDevID]) == true) {
                                            isFoundSSID = true;
                                        }
                                    }
                                    // The device's hotspot is visible, so the user is offered a
                                    // direct connection rather than being sent straight back.
                                    if (isFoundSSID == true) {
                                        // Builds the prompt only once: the flag is set right after
                                        // show() below, and later ticks skip this block until a
                                        // button resets it.
                                        if (isAlertDialogOpen == false) {
                                            // Uses the fragment's context, which is only available
                                            // while the fragment is attached. The timer is
                                            // cancelled in onPause, before the host activity is
                                            // finished.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                            // Answered with one of the two buttons only, so the
                                            // flag below is always cleared or the screen left.
                                            builder.setCancelable(false);
                                            // Title and message are fixed Vietnamese text asking
                                            // whether to connect directly to the device's Wi-Fi
                                            // hotspot to control it.
                                            builder.setTitle("Xác nhận");
                                            builder.setMessage("Bạn có muốn kết nối trực tiếp tới wifi hotspot của thiết bị để điều khiển không?");
                                            // Same hand-off as the direct Wi-Fi match above: fill
                                            // the hotspot fields and start HotspotControlEMCTM1.
                                            // isAlertDialogOpen stays true here; onCreate or
                                            // onResume resets it when this screen is shown again.
                                            builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    HotspotControlEMCTM1.hotspotSSID = Global.EMCTM1.serialDev[MainControl_EMCTM1.curDevID].trim();
                                                    HotspotControlEMCTM1.hotspotPW = HotspotControlEMCTM1.hotspotSSID.substring(5).trim();
                                                    HotspotControlEMCTM1.nameDevice = Global.EMCTM1.nameDev[MainControl_EMCTM1.curDevID];
                                                    Intent intent = new Intent(getContext(), HotspotControlEMCTM1.class);
                                                    getContext().startActivity(intent);
                                                    // Closes the prompt after the activity has been
                                                    // started. The Intent is already sent, so the order
                                                    // does not change what opens.
                                                    dialog.dismiss();
                                                }
                                            });
                                            // Declining ends polling and leaves the screen. The
                                            // prompt flag is cleared, the fragment is marked as
                                            // gone in flagFragmentExisted[0], the timer is
                                            // cancelled, and then back navigation runs.
                                            builder.setNegativeButton("Bỏ qua", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    isAlertDialogOpen = false;
                                                    // Slot 0 of flagFragmentExisted is the one
                                                    // onCreateView set to true. Every path that leaves
                                                    // the screen from the tick clears it.
                                                    MainControl_EMCTM1.flagFragmentExisted[0] = false;
                                                    // The timer is cancelled before going back, so no
                                                    // further tick runs once the fragment starts to
                                                    // leave.
                                                    if (timer != null) {
                                                        timer.cancel();
                                                        timer = null;
                                                    }
                                                    // Back navigation pops this screen. The dismiss
                                                    // after it still runs on the prompt this listener
                                                    // belongs to.
                                                    getActivity().onBackPressed();///////////// quay lại trang máy
                                                    dialog.dismiss();
                                                }
                                            });
                                            // create() and show() happen inside the posted
                                            // Runnable, so the dialog is built on the handler
                                            // thread that owns the views.
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                            // Set only after show() succeeds, so the next tick
                                            // sees the prompt as open and does not build another.
                                            isAlertDialogOpen = true;
                                        }
                                    } else {
                                        // No visible hotspot and the progress dialog already
                                        // closed: polling stops and the screen goes back without
                                        // asking. It is the same clean-up as the negative button,
                                        // without the prompt flag.
                                        MainControl_EMCTM1.flagFragmentExisted[0] = false;
                                        if (timer != null) {
                                            timer.cancel();
                                            timer = null;
                                        }
                                        getActivity().onBackPressed();///////////// quay lại trang máy
                                    }
                                }
                            }
                        } else {
                            // Connected: a long toast is shown and the timer is stopped, so this
                            // branch runs on only one tick per timer start.
                            Toast.makeText(getActivity(), "Thiết bị đã kết nối!", Toast.LENGTH_LONG).show();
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
    /**
     * Resets both static flags because static fields outlive any one fragment instance; otherwise
     * a new instance would inherit "connected" or "prompt open" from an earlier one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeviceConnected = false;
        isAlertDialogOpen = false;
    }
    /**
     * Leaving the screen stops polling, removes the progress dialog and finishes the host
     * activity, in that order. The timer is cancelled first, so no posted tick reaches
     * getActivity() after finish.
     */
    @Override
    public void onPause() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dismissed and set to null, not just hidden. A later tick or onUpdateDeviceConnected then
        // finds no dialog to check or hide.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // Pausing this fragment finishes its whole activity, so returning to the screen builds a
        // fresh activity and view instead of resuming this one.
        getActivity().finish();
        super.onPause();
    }
    /**
     * Reloads config from storage and refreshes every control for the five timers. Because this
     * runs after onCreateView and again after each pause, these lines work from the current Global
     * data, not from what the views held before.
     */
    @Override
    public void onResume() {
        super.onResume();
        ////////// read device config
        try {
            // A JSONException is only printed, and the code below carries on with whatever
            // Global.EMCTM1 already held.
            MainActivity.readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ////////// read login config
        try {
            // Same handling as the device config: a parse failure is printed and ignored.
            MainActivity.readLoginConf();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Cleared before startTimer so the first tick, 20 ms later, takes the "not connected"
        // branch and the prompt guard is open.
        isDeviceConnected = false;
        isAlertDialogOpen = false;
        startTimer();
        // Copies the stored enable flags and times into the *Tmp buffers. Unsaved edits from
        // before the pause are dropped, and the save button, which copies the buffers back, starts
        // from the stored values.
        for(int timerIndex=0;timerIndex<Global.EMCTM1.MAX_NUM_TIMER;timerIndex++){
            MainControl_EMCTM1.enableTimerTmp[timerIndex] = Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][timerIndex];
            MainControl_EMCTM1.timeOnTmp[timerIndex] = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][timerIndex];
            MainControl_EMCTM1.timeOffTmp[timerIndex] = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][timerIndex];
        }
        // Picker buttons show the full stored on/off strings. The title label below shows only
        // their endings.
        buttonPickerOnTimer1.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][0]);
        buttonPickerOffTimer1.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][0]);
        // Local copies used to build the compact "HẸN GIỜ 1 (on - off)" title for timer slot 0.
        String timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][0];
        String timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][0];
        // Only strings longer than five characters are trimmed. The last five characters of a
        // value built by onTimeSet are its hour:minute part, e.g. "... - 07:30" gives "07:30". If
        // either string is shorter, the title keeps its old text.
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer1.setText("HẸN GIỜ 1" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Enabled means the stored string contains "1" anywhere. A null entry or any string
        // without "1" shows the timer unchecked, with gray text on the checkbox and the title.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][0] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][0].contains("1") == true) {
                checkBox_EnableUseTimer1.setChecked(true);
                checkBox_EnableUseTimer1.setTextColor(Color.BLUE);
                textViewTimer1.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer1.setChecked(false);
                checkBox_EnableUseTimer1.setTextColor(Color.GRAY);
                textViewTimer1.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer1.setChecked(false);
            checkBox_EnableUseTimer1.setTextColor(Color.GRAY);
            textViewTimer1.setTextColor(Color.GRAY);
        }

        // Each day flag is an int, and only the value 1 checks its box. setChecked does not fire
        // the OnClickListener set in onCreateView, so these lines do not switch on the save
        // button.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatMonTimer1.setChecked(true);
        } else {
            checkBoxRepeatMonTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatTueTimer1.setChecked(true);
        } else {
            checkBoxRepeatTueTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatWedTimer1.setChecked(true);
        } else {
            checkBoxRepeatWedTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatThuTimer1.setChecked(true);
        } else {
            checkBoxRepeatThuTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatFriTimer1.setChecked(true);
        } else {
            checkBoxRepeatFriTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatSatTimer1.setChecked(true);
        } else {
            checkBoxRepeatSatTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatSunTimer1.setChecked(true);
        } else {
            checkBoxRepeatSunTimer1.setChecked(false);
        }

        // Slot 1 (timer 2) goes through the same refresh as slot 0: picker button text, compact
        // title, enable colour, then the seven day boxes.
        buttonPickerOnTimer2.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][1]);
        buttonPickerOffTimer2.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][1]);
        // Same five-character trim as slot 0. The title changes only when both stored times are
        // longer than five characters.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][1];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][1];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer2.setText("HẸN GIỜ 2" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // A null enable string is treated like "0" for timer 2.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][1] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][1].contains("1") == true) {
                checkBox_EnableUseTimer2.setChecked(true);
                checkBox_EnableUseTimer2.setTextColor(Color.BLUE);
                textViewTimer2.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer2.setChecked(false);
                checkBox_EnableUseTimer2.setTextColor(Color.GRAY);
                textViewTimer2.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer2.setChecked(false);
            checkBox_EnableUseTimer2.setTextColor(Color.GRAY);
            textViewTimer2.setTextColor(Color.GRAY);
        }

        // Day flags for slot 1; only 1 counts as checked.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatMonTimer2.setChecked(true);
        } else {
            checkBoxRepeatMonTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatTueTimer2.setChecked(true);
        } else {
            checkBoxRepeatTueTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatWedTimer2.setChecked(true);
        } else {
            checkBoxRepeatWedTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatThuTimer2.setChecked(true);
        } else {
            checkBoxRepeatThuTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatFriTimer2.setChecked(true);
        } else {
            checkBoxRepeatFriTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatSatTimer2.setChecked(true);
        } else {
            checkBoxRepeatSatTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatSunTimer2.setChecked(true);
        } else {
            checkBoxRepeatSunTimer2.setChecked(false);
        }

        // Slot 2 (timer 3), same refresh steps as the slots above.
        buttonPickerOnTimer3.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][2]);
        buttonPickerOffTimer3.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][2]);
        // Title for timer 3 from the last five characters of each stored time.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][2];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][2];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer3.setText("HẸN GIỜ 3" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Enable state for timer 3: "1" anywhere in the string means enabled, and null means
        // disabled.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][2] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][2].contains("1") == true) {
                checkBox_EnableUseTimer3.setChecked(true);
                checkBox_EnableUseTimer3.setTextColor(Color.BLUE);
                textViewTimer3.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer3.setChecked(false);
                checkBox_EnableUseTimer3.setTextColor(Color.GRAY);
                textViewTimer3.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer3.setChecked(false);
            checkBox_EnableUseTimer3.setTextColor(Color.GRAY);
            textViewTimer3.setTextColor(Color.GRAY);
        }

        // Day flags for slot 2.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatMonTimer3.setChecked(true);
        } else {
            checkBoxRepeatMonTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatTueTimer3.setChecked(true);
        } else {
            checkBoxRepeatTueTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatWedTimer3.setChecked(true);
        } else {
            checkBoxRepeatWedTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatThuTimer3.setChecked(true);
        } else {
            checkBoxRepeatThuTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatFriTimer3.setChecked(true);
        } else {
            checkBoxRepeatFriTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatSatTimer3.setChecked(true);
        } else {
            checkBoxRepeatSatTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatSunTimer3.setChecked(true);
        } else {
            checkBoxRepeatSunTimer3.setChecked(false);
        }

        // Slot 3 (timer 4), same refresh steps.
        buttonPickerOnTimer4.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][3]);
        buttonPickerOffTimer4.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][3]);
        // Title for timer 4, only when both times are longer than five characters.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][3];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][3];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer4.setText("HẸN GIỜ 4" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Enable state for timer 4, with null treated as disabled.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][3] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][3].contains("1") == true) {
                checkBox_EnableUseTimer4.setChecked(true);
                checkBox_EnableUseTimer4.setTextColor(Color.BLUE);
                textViewTimer4.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer4.setChecked(false);
                checkBox_EnableUseTimer4.setTextColor(Color.GRAY);
                textViewTimer4.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer4.setChecked(false);
            checkBox_EnableUseTimer4.setTextColor(Color.GRAY);
            textViewTimer4.setTextColor(Color.GRAY);
        }

        // Day flags for slot 3.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatMonTimer4.setChecked(true);
        } else {
            checkBoxRepeatMonTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatTueTimer4.setChecked(true);
        } else {
            checkBoxRepeatTueTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatWedTimer4.setChecked(true);
        } else {
            checkBoxRepeatWedTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatThuTimer4.setChecked(true);
        } else {
            checkBoxRepeatThuTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatFriTimer4.setChecked(true);
        } else {
            checkBoxRepeatFriTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatSatTimer4.setChecked(true);
        } else {
            checkBoxRepeatSatTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatSunTimer4.setChecked(true);
        } else {
            checkBoxRepeatSunTimer4.setChecked(false);
        }

        // Slot 4 (timer 5), the last of the five slots refreshed here.
        buttonPickerOnTimer5.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][4]);
        buttonPickerOffTimer5.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][4]);
        // Title for timer 5 from the stored on/off endings.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][4];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][4];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer5.setText("HẸN GIỜ 5" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Enable state for timer 5.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][4] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][4].contains("1") == true) {
                checkBox_EnableUseTimer5.setChecked(true);
                checkBox_EnableUseTimer5.setTextColor(Color.BLUE);
                textViewTimer5.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer5.setChecked(false);
                checkBox_EnableUseTimer5.setTextColor(Color.GRAY);
                textViewTimer5.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer5.setChecked(false);
            checkBox_EnableUseTimer5.setTextColor(Color.GRAY);
            textViewTimer5.setTextColor(Color.GRAY);
        }

        // Day flags for slot 4.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatMonTimer5.setChecked(true);
        } else {
            checkBoxRepeatMonTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatTueTimer5.setChecked(true);
        } else {
            checkBoxRepeatTueTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatWedTimer5.setChecked(true);
        } else {
            checkBoxRepeatWedTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatThuTimer5.setChecked(true);
        } else {
            checkBoxRepeatThuTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatFriTimer5.setChecked(true);
        } else {
            checkBoxRepeatFriTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatSatTimer5.setChecked(true);
        } else {
            checkBoxRepeatSatTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatSunTimer5.setChecked(true);
        } else {
            checkBoxRepeatSunTimer5.setChecked(false);
        }
        // The controls now match stored data, so save starts gray and disabled. Any edit listener
        // turns it blue and enables it again.
        buttonSaveTimer.setBackgroundColor(Color.GRAY);
        buttonSaveTimer.setEnabled(false);
        // Set background picture for onoff button
        if (MainControl_EMCTM1.isButtonOn == true) {
            buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
        } else {
            buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
        }
    }

    /**
     * Static so the static onUpdateBackgroundButtonDeviceOnOff can reach it. It holds the button
     * from the most recently built view.
     */
    static Button buttonDeviceOnOff;
    /**
     * Collapsible bodies of the five timer sections, shown or hidden by the matching plus buttons.
     */
    RelativeLayout layoutTimer1, layoutTimer2, layoutTimer3, layoutTimer4, layoutTimer5;
    /**
     * Day boxes for timer slot 0. They are read directly by the save listener rather than through
     * a buffer.
     */
    static CheckBox checkBoxRepeatMonTimer1, checkBoxRepeatTueTimer1, checkBoxRepeatWedTimer1, checkBoxRepeatThuTimer1, checkBoxRepeatFriTimer1, checkBoxRepeatSatTimer1, checkBoxRepeatSunTimer1;
    /**
     * Enable boxes for the five timers. The first is also read by the static
     * isCheckBoxEnableTimerChecked.
     */
    static CheckBox checkBox_EnableUseTimer1, checkBox_EnableUseTimer2, checkBox_EnableUseTimer3, checkBox_EnableUseTimer4, checkBox_EnableUseTimer5;
    static CheckBox checkBoxRepeatTueTimer2, checkBoxRepeatMonTimer2, checkBoxRepeatWedTimer2, checkBoxRepeatThuTimer2, checkBoxRepeatFriTimer2, checkBoxRepeatSatTimer2, checkBoxRepeatSunTimer2;
    static CheckBox checkBoxRepeatTueTimer3, checkBoxRepeatMonTimer3, checkBoxRepeatWedTimer3, checkBoxRepeatThuTimer3, checkBoxRepeatFriTimer3, checkBoxRepeatSatTimer3, checkBoxRepeatSunTimer3;
    static CheckBox checkBoxRepeatTueTimer4, checkBoxRepeatMonTimer4, checkBoxRepeatWedTimer4, checkBoxRepeatThuTimer4, checkBoxRepeatFriTimer4, checkBoxRepeatSatTimer4, checkBoxRepeatSunTimer4;
    static CheckBox checkBoxRepeatTueTimer5, checkBoxRepeatMonTimer5, checkBoxRepeatWedTimer5, checkBoxRepeatThuTimer5, checkBoxRepeatFriTimer5, checkBoxRepeatSatTimer5, checkBoxRepeatSunTimer5;
    /**
     * Buttons that open the date-then-time pickers. Their text is set to the stored or newly
     * picked time string.
     */
    Button buttonPickerOnTimer1, buttonPickerOffTimer1, buttonPickerOnTimer2, buttonPickerOffTimer2, buttonPickerOnTimer3, buttonPickerOffTimer3, buttonPickerOnTimer4, buttonPickerOffTimer4;
    Button buttonPickerOnTimer5, buttonPickerOffTimer5;
    /**
     * Expand/collapse toggles for the five sections.
     */
    Button buttonPlusTimer1, buttonPlusTimer2, buttonPlusTimer3, buttonPlusTimer4, buttonPlusTimer5;
    /**
     * Starts disabled. Any edit enables it, and its click commits the buffers.
     */
    Button buttonSaveTimer;
    TextView textViewTimer1, textViewTimer2, textViewTimer3, textViewTimer4, textViewTimer5;
    TextView textViewCopyright, textViewEMCLink;
    /**
     * Static so onUpdateViewCurrentDateTime can set all five clock labels at once from outside an
     * instance.
     */
    static  TextView textViewCurrentDateTimeTimer1,   textViewCurrentDateTimeTimer2,  textViewCurrentDateTimeTimer3,  textViewCurrentDateTimeTimer4,  textViewCurrentDateTimeTimer5;
    /**
     * All false at construction, so sections start collapsed. onCreateView hides a section only
     * when its flag is false and otherwise leaves the layout's own visibility.
     */
    boolean isDisplayTimer1=false, isDisplayTimer2=false, isDisplayTimer3=false, isDisplayTimer4=false, isDisplayTimer5=false;
    /**
     * true while an on-time pick is in progress and false for an off-time pick. onDateSet and
     * onTimeSet read it to choose the myOn* or myOff* arrays.
     */
    boolean isPickerOnActive=false;
    /**
     * Filled by onDateSet with the current time as the time picker's starting value.
     */
    int hour,minute;
    /**
     * Set by each picker button to a value from 0 to 4. onDateSet and onTimeSet use it as the
     * array slot and to choose which button gets the new text.
     */
    int currentIndexTimerUsePicker = 0; /// 0: loại 1;1: loại 2;2: loại 3
    /**
     * Count of ticks since startTimer last reset it.
     */
    int countCycleTimer = 0;
    /**
     * Created with the fragment, so it posts to the thread that constructed the fragment, normally
     * the main thread. The timer task needs this to reach views.
     */
    final Handler handler = new Handler();
    /**
     * Inflates the layout, looks up every control, attaches the listeners, and fills the controls
     * from Global.EMCTM1 for curDevID. At the end it shows the progress dialog and sends the first
     * request. onResume later does the same filling again and starts the polling timer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_timer1, container, false);

        // Marks this screen as present in slot 0. The tick's paths that leave the screen set it
        // back to false.
        MainControl_EMCTM1.flagFragmentExisted[0] = true;
        // Debug label, visible only when the active username equals the literal checked here.
        // onSetDebugStatus writes to it either way.
        textView = rootView.findViewById(R.id.textViewControlStatusTimer1);
        if (Global.userActive_username.equals("MasterAdmin") == true) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        ////////// read device config
        try {
            // Config is loaded before the first Global.EMCTM1 read below. A parse failure is
            // printed and the code goes on with the existing data.
            MainActivity.readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Buffers start equal to the stored values. An edit then changes one buffer slot, and save
        // copies all slots back.
        for(int timerIndex=0;timerIndex<Global.EMCTM1.MAX_NUM_TIMER;timerIndex++){
            MainControl_EMCTM1.enableTimerTmp[timerIndex] = Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][timerIndex];
            MainControl_EMCTM1.timeOnTmp[timerIndex] = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][timerIndex];
            MainControl_EMCTM1.timeOffTmp[timerIndex] = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][timerIndex];
        }
        // These five labels show the same current date-time text, pushed in by
        // onUpdateViewCurrentDateTime.
        textViewCurrentDateTimeTimer1 = rootView.findViewById(R.id.textViewCurrentDateTimeValueTimer1);
        textViewCurrentDateTimeTimer2 = rootView.findViewById(R.id.textViewCurrentDateTimeValueTimer2);
        textViewCurrentDateTimeTimer3 = rootView.findViewById(R.id.textViewCurrentDateTimeValueTimer3);
        textViewCurrentDateTimeTimer4 = rootView.findViewById(R.id.textViewCurrentDateTimeValueTimer4);
        textViewCurrentDateTimeTimer5 = rootView.findViewById(R.id.textViewCurrentDateTimeValueTimer5);

        textViewCopyright = (TextView) rootView.findViewById(R.id.textViewCopyrightTimer1);
        textViewEMCLink = (TextView) rootView.findViewById(R.id.textViewEMCLinkTimer1);
        // LinkMovementMethod makes link spans in this label clickable. Without it, links in the
        // text would display but not respond.
        textViewEMCLink.setMovementMethod(LinkMovementMethod.getInstance());

        buttonSaveTimer = (Button) rootView.findViewById(R.id.btnSaveTimer1);
        buttonSaveTimer.setTextColor(Color.WHITE);
        // Commits the edit: buffers go into Global for every timer, the titles are rebuilt, the
        // day boxes are read into the repeat arrays, the config is written, save is disabled, and
        // a save request is sent.
        buttonSaveTimer.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Loops over MAX_NUM_TIMER slots. The title refresh inside covers only indices 0
                // to 4, so any higher slot is copied without a label update.
                for(int timerIndex=0;timerIndex<Global.EMCTM1.MAX_NUM_TIMER;timerIndex++){
                    Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][timerIndex] = MainControl_EMCTM1.enableTimerTmp[timerIndex];
                    Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][timerIndex] = MainControl_EMCTM1.timeOnTmp[timerIndex];
                    Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][timerIndex] = MainControl_EMCTM1.timeOffTmp[timerIndex];
                    String timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][timerIndex];
                    String timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][timerIndex];
                    // A title changes only when both times are longer than five characters. It
                    // then shows their last five characters, the hour:minute ending of strings
                    // from onTimeSet.
                    if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
                        timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
                        timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
                        if(timerIndex == 0){
                            textViewTimer1.setText("HẸN GIỜ 1" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
                        }  else if(timerIndex == 1){
                            textViewTimer2.setText("HẸN GIỜ 2" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
                        }  else if(timerIndex == 2){
                            textViewTimer3.setText("HẸN GIỜ 3" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
                        }  else if(timerIndex == 3){
                            textViewTimer4.setText("HẸN GIỜ 4" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
                        }  else if(timerIndex == 4){
                            textViewTimer5.setText("HẸN GIỜ 5" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
                        }
                    }
                }
                // Day choices are not buffered: they are read straight from the checkboxes at save
                // time, 1 for checked and 0 otherwise, for each of the seven days of each timer.
                if (checkBoxRepeatMonTimer1.isChecked() == true) {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][0] = 1;
                } else {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][0] = 0;}
                if (checkBoxRepeatTueTimer1.isChecked() == true) {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][0] = 1;
                } else {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][0] = 0;}
                if (checkBoxRepeatWedTimer1.isChecked() == true) {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][0] = 1;
                } else {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][0] = 0;}
                if (checkBoxRepeatThuTimer1.isChecked() == true) {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][0] = 1;
                } else {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][0] = 0;}
                if (checkBoxRepeatFriTimer1.isChecked() == true) {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][0] = 1;
                } else {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][0] = 0;}
                if (checkBoxRepeatSatTimer1.isChecked() == true) {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][0] = 1;
                } else {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][0] = 0;}
                if (checkBoxRepeatSunTimer1.isChecked() == true) {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][0] = 1;
                } else {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][0] = 0;}

                // Slot 1 day flags from timer 2's checkboxes.
                if (checkBoxRepeatMonTimer2.isChecked() == true) {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][1] = 1;
                } else {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][1] = 0;}
                if (checkBoxRepeatTueTimer2.isChecked() == true) {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][1] = 1;
                } else {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][1] = 0;}
                if (checkBoxRepeatWedTimer2.isChecked() == true) {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][1] = 1;
                } else {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][1] = 0;}
                if (checkBoxRepeatThuTimer2.isChecked() == true) {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][1] = 1;
                } else {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][1] = 0;}
                if (checkBoxRepeatFriTimer2.isChecked() == true) {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][1] = 1;
                } else {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][1] = 0;}
                if (checkBoxRepeatSatTimer2.isChecked() == true) {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][1] = 1;
                } else {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][1] = 0;}
                if (checkBoxRepeatSunTimer2.isChecked() == true) {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][1] = 1;
                } else {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][1] = 0;}

                // Slot 2 day flags from timer 3's checkboxes.
                if (checkBoxRepeatMonTimer3.isChecked() == true) {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][2] = 1;
                } else {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][2] = 0;}
                if (checkBoxRepeatTueTimer3.isChecked() == true) {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][2] = 1;
                } else {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][2] = 0;}
                if (checkBoxRepeatWedTimer3.isChecked() == true) {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][2] = 1;
                } else {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][2] = 0;}
                if (checkBoxRepeatThuTimer3.isChecked() == true) {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][2] = 1;
                } else {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][2] = 0;}
                if (checkBoxRepeatFriTimer3.isChecked() == true) {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][2] = 1;
                } else {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][2] = 0;}
                if (checkBoxRepeatSatTimer3.isChecked() == true) {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][2] = 1;
                } else {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][2] = 0;}
                if (checkBoxRepeatSunTimer3.isChecked() == true) {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][2] = 1;
                } else {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][2] = 0;}

                // Slot 3 day flags from timer 4's checkboxes.
                if (checkBoxRepeatMonTimer4.isChecked() == true) {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][3] = 1;
                } else {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][3] = 0;}
                if (checkBoxRepeatTueTimer4.isChecked() == true) {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][3] = 1;
                } else {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][3] = 0;}
                if (checkBoxRepeatWedTimer4.isChecked() == true) {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][3] = 1;
                } else {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][3] = 0;}
                if (checkBoxRepeatThuTimer4.isChecked() == true) {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][3] = 1;
                } else {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][3] = 0;}
                if (checkBoxRepeatFriTimer4.isChecked() == true) {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][3] = 1;
                } else {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][3] = 0;}
                if (checkBoxRepeatSatTimer4.isChecked() == true) {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][3] = 1;
                } else {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][3] = 0;}
                if (checkBoxRepeatSunTimer4.isChecked() == true) {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][3] = 1;
                } else {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][3] = 0;}

                // Slot 4 day flags from timer 5's checkboxes.
                if (checkBoxRepeatMonTimer5.isChecked() == true) {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][4] = 1;
                } else {Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][4] = 0;}
                if (checkBoxRepeatTueTimer5.isChecked() == true) {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][4] = 1;
                } else {Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][4] = 0;}
                if (checkBoxRepeatWedTimer5.isChecked() == true) {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][4] = 1;
                } else {Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][4] = 0;}
                if (checkBoxRepeatThuTimer5.isChecked() == true) {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][4] = 1;
                } else {Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][4] = 0;}
                if (checkBoxRepeatFriTimer5.isChecked() == true) {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][4] = 1;
                } else {Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][4] = 0;}
                if (checkBoxRepeatSatTimer5.isChecked() == true) {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][4] = 1;
                } else {Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][4] = 0;}
                if (checkBoxRepeatSunTimer5.isChecked() == true) {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][4] = 1;
                } else {Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][4] = 0;}
                // Writes the updated Global data to storage before the request is sent. A
                // JSONException is printed, and the request below is still sent.
                try {
                    MainActivity.writeDeviceConf();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Back to gray and disabled until the next edit.
                buttonSaveTimer.setBackgroundColor(Color.GRAY);
                buttonSaveTimer.setEnabled(false);
                // Request kind 4 goes out only for a non-negative device index, unlike the on/off
                // handler below, which sends without this check.
                if(MainControl_EMCTM1.curDevID >= 0) {
                    MainControl_EMCTM1.communication_http(MainControl_EMCTM1.curDevID, 0, 4);
                }
            }
        });
        // Starts disabled, since the controls are filled from stored data below and no edit has
        // happened yet.
        buttonSaveTimer.setBackgroundColor(Color.GRAY);
        buttonSaveTimer.setEnabled(false);

        // Toggles the device: the icon and isButtonOn change at once, without waiting for a reply.
        // The value sent differs by direction.
        buttonDeviceOnOff = (Button) rootView.findViewById(R.id.btnDeviceOnOffTimer1);
        buttonDeviceOnOff.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Currently on: show the off icon, send request kind 2, then record off.
                if (MainControl_EMCTM1.isButtonOn == true) {
                    buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
                    MainControl_EMCTM1.communication_http(MainControl_EMCTM1.curDevID, 0, 2);
                    MainControl_EMCTM1.isButtonOn = false;
                } else {
                    // Currently off: send request kind 1, then show the on icon and record on.
                    MainControl_EMCTM1.communication_http(MainControl_EMCTM1.curDevID, 0, 1);
                    buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
                    MainControl_EMCTM1.isButtonOn = true;
                }
                // Sets MainControl_EMCTM1.countDelay back to zero after each press.
                MainControl_EMCTM1.countDelay = 0;
            }
        });
        // Initial icon from the shared flag. onResume repeats this when the screen returns.
        if (MainControl_EMCTM1.isButtonOn == true) {
            buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
        } else {
            buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
        }

        // Hidden at build time unless the section was expanded earlier on this same fragment
        // instance.
        layoutTimer1 = rootView.findViewById(R.id.layoutTimer1);
        if(isDisplayTimer1 == false){
            layoutTimer1.setVisibility(View.GONE);
        }
        // Each press flips isDisplayTimer1, shows or hides the section, and swaps the icon between
        // plus (collapsed) and minus (expanded).
        buttonPlusTimer1 = rootView.findViewById(R.id.btnPlusTimer1);
        buttonPlusTimer1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if(isDisplayTimer1 == true){
                    isDisplayTimer1 = false;
                    layoutTimer1.setVisibility(View.GONE);
                    buttonPlusTimer1.setBackgroundResource(R.drawable.plus_small);
                } else {
                    isDisplayTimer1 = true;
                    layoutTimer1.setVisibility(View.VISIBLE);
                    buttonPlusTimer1.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });
        // Looked up before the enable checkbox, whose listener and the code below change this
        // label's colour and text.
        textViewTimer1 = rootView.findViewById(R.id.textViewTimer1);
        // Starts gray. The stored state below may switch it to blue and checked.
        checkBox_EnableUseTimer1 = (CheckBox) rootView.findViewById(R.id.checkBox_EnableUseTimer1);
        checkBox_EnableUseTimer1.setTextColor(Color.GRAY);
        // A user click writes only to enableTimerTmp[0], "1" or "0". Global is unchanged until
        // save. Blue marks an enabled timer and gray a disabled one.
        checkBox_EnableUseTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if(checkBox_EnableUseTimer1.isChecked() == true){
                    MainControl_EMCTM1.enableTimerTmp[0] = "1";
                    checkBox_EnableUseTimer1.setTextColor(Color.BLUE);
                    textViewTimer1.setTextColor(Color.BLUE);
                } else {
                    MainControl_EMCTM1.enableTimerTmp[0] = "0";
                    checkBox_EnableUseTimer1.setTextColor(Color.GRAY);
                    textViewTimer1.setTextColor(Color.GRAY);
                }
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // First build of timer 1's compact title from the stored on/off strings, with the same
        // rule as onResume.
        String timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][0];
        String timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][0];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer1.setText("HẸN GIỜ 1" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Initial enable state for timer 1. setChecked here does not call the click listener
        // above, so the buffer and the save button stay as they are.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][0] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][0].contains("1") == true) {
                checkBox_EnableUseTimer1.setChecked(true);
                checkBox_EnableUseTimer1.setTextColor(Color.BLUE);
                textViewTimer1.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer1.setChecked(false);
                checkBox_EnableUseTimer1.setTextColor(Color.GRAY);
                textViewTimer1.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer1.setChecked(false);
            checkBox_EnableUseTimer1.setTextColor(Color.GRAY);
            textViewTimer1.setTextColor(Color.GRAY);
        }

        // Starts an on-time pick for slot 0: it records the slot and the edge, then opens the date
        // picker on today's date. The fragment's onDateSet receives the result.
        buttonPickerOnTimer1 = rootView.findViewById(R.id.btnPickerOnTimer1);
        buttonPickerOnTimer1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 0;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                // Stores today's date in the fragment fields year, month and day.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DATE);
                // Must be set before the dialog returns, since onDateSet and onTimeSet read it to
                // choose the myOn* arrays.
                isPickerOnActive = true;
                // The dialog starts on today's date. Calendar.MONTH is zero-based, the same
                // convention DatePickerDialog uses.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                // Save becomes available as soon as a picker opens, even if the pick is then
                // cancelled. A cancelled pick changes no buffer.
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Shows the stored on-time string in full. onTimeSet replaces it after a pick.
        buttonPickerOnTimer1.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][0]);
        buttonPickerOffTimer1 = rootView.findViewById(R.id.btnPickerOffTimer1);
        // Same chain as the on button, but for the off time of slot 0. The fragment's date fields
        // are not touched here.
        buttonPickerOffTimer1.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 0;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                // false routes the later date and time into the myOff* arrays and timeOffTmp.
                isPickerOnActive = false;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Shows the stored off-time string for slot 0.
        buttonPickerOffTimer1.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][0]);

        // Day boxes for timer 1, Monday to Sunday. The save listener reads their checked state
        // directly.
        checkBoxRepeatMonTimer1 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateMonTimer1);
        checkBoxRepeatTueTimer1 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateTueTimer1);
        checkBoxRepeatWedTimer1 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateWedTimer1);
        checkBoxRepeatThuTimer1 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateThuTimer1);
        checkBoxRepeatFriTimer1 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateFriTimer1);
        checkBoxRepeatSatTimer1 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSatTimer1);
        checkBoxRepeatSunTimer1 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSunTimer1);
        // Day-box clicks only enable save. The checked state itself is read when save is pressed.
        checkBoxRepeatMonTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatTueTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatWedTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatThuTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatFriTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSatTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSunTimer1.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // The boxes take their initial state from the int flags, where only 1 is checked.
        // setChecked does not trigger the click listeners just attached.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatMonTimer1.setChecked(true);
        } else {
            checkBoxRepeatMonTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatTueTimer1.setChecked(true);
        } else {
            checkBoxRepeatTueTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatWedTimer1.setChecked(true);
        } else {
            checkBoxRepeatWedTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatThuTimer1.setChecked(true);
        } else {
            checkBoxRepeatThuTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatFriTimer1.setChecked(true);
        } else {
            checkBoxRepeatFriTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatSatTimer1.setChecked(true);
        } else {
            checkBoxRepeatSatTimer1.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][0] == 1) {
            checkBoxRepeatSunTimer1.setChecked(true);
        } else {
            checkBoxRepeatSunTimer1.setChecked(false);
        }
        // Timer 2 section: the same build steps as timer 1 with slot index 1.
        layoutTimer2 = rootView.findViewById(R.id.layoutTimer2);
        if(isDisplayTimer2 == false){
            layoutTimer2.setVisibility(View.GONE);
        }
        // Expand/collapse toggle for timer 2, driven by isDisplayTimer2.
        buttonPlusTimer2 = rootView.findViewById(R.id.btnPlusTimer2);
        buttonPlusTimer2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if(isDisplayTimer2 == true){
                    isDisplayTimer2 = false;
                    layoutTimer2.setVisibility(View.GONE);
                    buttonPlusTimer2.setBackgroundResource(R.drawable.plus_small);
                } else {
                    isDisplayTimer2 = true;
                    layoutTimer2.setVisibility(View.VISIBLE);
                    buttonPlusTimer2.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });
        textViewTimer2 = rootView.findViewById(R.id.textViewTimer2);
        checkBox_EnableUseTimer2 = (CheckBox) rootView.findViewById(R.id.checkBox_EnableUseTimer2);
        checkBox_EnableUseTimer2.setTextColor(Color.GRAY);
        // Writes "1" or "0" into enableTimerTmp[1] and recolours timer 2's controls. Save commits
        // it.
        checkBox_EnableUseTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if(checkBox_EnableUseTimer2.isChecked() == true){
                    MainControl_EMCTM1.enableTimerTmp[1] = "1";
                    checkBox_EnableUseTimer2.setTextColor(Color.BLUE);
                    textViewTimer2.setTextColor(Color.BLUE);
                } else {
                    MainControl_EMCTM1.enableTimerTmp[1] = "0";
                    checkBox_EnableUseTimer2.setTextColor(Color.GRAY);
                    textViewTimer2.setTextColor(Color.GRAY);
                }
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Timer 2 title from the last five characters of its stored times.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][1];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][1];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer2.setText("HẸN GIỜ 2" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Initial enable state for timer 2. A null entry shows it as disabled.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][1] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][1].contains("1") == true) {
                checkBox_EnableUseTimer2.setChecked(true);
                checkBox_EnableUseTimer2.setTextColor(Color.BLUE);
                textViewTimer2.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer2.setChecked(false);
                checkBox_EnableUseTimer2.setTextColor(Color.GRAY);
                textViewTimer2.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer2.setChecked(false);
            checkBox_EnableUseTimer2.setTextColor(Color.GRAY);
            textViewTimer2.setTextColor(Color.GRAY);
        }

        // On-time pick for slot 1: the slot index and isPickerOnActive = true tell the callbacks
        // where to store the result.
        buttonPickerOnTimer2 = rootView.findViewById(R.id.btnPickerOnTimer2);
        buttonPickerOnTimer2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 1;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DATE);
                isPickerOnActive = true;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored on-time text for timer 2.
        buttonPickerOnTimer2.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][1]);
        buttonPickerOffTimer2 = rootView.findViewById(R.id.btnPickerOffTimer2);
        // Off-time pick for slot 1.
        buttonPickerOffTimer2.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 1;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                isPickerOnActive = false;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored off-time text for timer 2.
        buttonPickerOffTimer2.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][1]);

        // Day boxes for timer 2.
        checkBoxRepeatMonTimer2 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateMonTimer2);
        checkBoxRepeatTueTimer2 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateTueTimer2);
        checkBoxRepeatWedTimer2 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateWedTimer2);
        checkBoxRepeatThuTimer2 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateThuTimer2);
        checkBoxRepeatFriTimer2 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateFriTimer2);
        checkBoxRepeatSatTimer2 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSatTimer2);
        checkBoxRepeatSunTimer2 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSunTimer2);
        // These listeners only enable save. Day states are read at save time.
        checkBoxRepeatMonTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatTueTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatWedTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatThuTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatFriTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSatTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSunTimer2.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Initial day states for slot 1.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatMonTimer2.setChecked(true);
        } else {
            checkBoxRepeatMonTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatTueTimer2.setChecked(true);
        } else {
            checkBoxRepeatTueTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatWedTimer2.setChecked(true);
        } else {
            checkBoxRepeatWedTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatThuTimer2.setChecked(true);
        } else {
            checkBoxRepeatThuTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatFriTimer2.setChecked(true);
        } else {
            checkBoxRepeatFriTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatSatTimer2.setChecked(true);
        } else {
            checkBoxRepeatSatTimer2.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][1] == 1) {
            checkBoxRepeatSunTimer2.setChecked(true);
        } else {
            checkBoxRepeatSunTimer2.setChecked(false);
        }
        // Timer 3 section, slot index 2.
        layoutTimer3 = rootView.findViewById(R.id.layoutTimer3);
        if(isDisplayTimer3 == false){
            layoutTimer3.setVisibility(View.GONE);
        }
        // Expand/collapse toggle for timer 3.
        buttonPlusTimer3 = rootView.findViewById(R.id.btnPlusTimer3);
        buttonPlusTimer3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if(isDisplayTimer3 == true){
                    isDisplayTimer3 = false;
                    layoutTimer3.setVisibility(View.GONE);
                    buttonPlusTimer3.setBackgroundResource(R.drawable.plus_small);
                } else {
                    isDisplayTimer3 = true;
                    layoutTimer3.setVisibility(View.VISIBLE);
                    buttonPlusTimer3.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });
        textViewTimer3 = rootView.findViewById(R.id.textViewTimer3);
        checkBox_EnableUseTimer3 = (CheckBox) rootView.findViewById(R.id.checkBox_EnableUseTimer3);
        checkBox_EnableUseTimer3.setTextColor(Color.GRAY);
        // Buffers timer 3's enable choice in enableTimerTmp[2].
        checkBox_EnableUseTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if(checkBox_EnableUseTimer3.isChecked() == true){
                    MainControl_EMCTM1.enableTimerTmp[2] = "1";
                    checkBox_EnableUseTimer3.setTextColor(Color.BLUE);
                    textViewTimer3.setTextColor(Color.BLUE);
                } else {
                    MainControl_EMCTM1.enableTimerTmp[2] = "0";
                    checkBox_EnableUseTimer3.setTextColor(Color.GRAY);
                    textViewTimer3.setTextColor(Color.GRAY);
                }
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Timer 3 title from its stored times.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][2];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][2];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer3.setText("HẸN GIỜ 3" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Initial enable state for timer 3.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][2] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][2].contains("1") == true) {
                checkBox_EnableUseTimer3.setChecked(true);
                checkBox_EnableUseTimer3.setTextColor(Color.BLUE);
                textViewTimer3.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer3.setChecked(false);
                checkBox_EnableUseTimer3.setTextColor(Color.GRAY);
                textViewTimer3.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer3.setChecked(false);
            checkBox_EnableUseTimer3.setTextColor(Color.GRAY);
            textViewTimer3.setTextColor(Color.GRAY);
        }

        // On-time pick for slot 2.
        buttonPickerOnTimer3 = rootView.findViewById(R.id.btnPickerOnTimer3);
        buttonPickerOnTimer3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 2;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DATE);
                isPickerOnActive = true;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored on-time text for timer 3.
        buttonPickerOnTimer3.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][2]);
        buttonPickerOffTimer3 = rootView.findViewById(R.id.btnPickerOffTimer3);
        // Off-time pick for slot 2.
        buttonPickerOffTimer3.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 2;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                isPickerOnActive = false;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored off-time text for timer 3.
        buttonPickerOffTimer3.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][2]);

        // Day boxes for timer 3.
        checkBoxRepeatMonTimer3 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateMonTimer3);
        checkBoxRepeatTueTimer3 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateTueTimer3);
        checkBoxRepeatWedTimer3 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateWedTimer3);
        checkBoxRepeatThuTimer3 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateThuTimer3);
        checkBoxRepeatFriTimer3 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateFriTimer3);
        checkBoxRepeatSatTimer3 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSatTimer3);
        checkBoxRepeatSunTimer3 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSunTimer3);
        // The click listeners only enable save.
        checkBoxRepeatMonTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatTueTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatWedTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatThuTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatFriTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSatTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSunTimer3.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Initial day states for slot 2.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatMonTimer3.setChecked(true);
        } else {
            checkBoxRepeatMonTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatTueTimer3.setChecked(true);
        } else {
            checkBoxRepeatTueTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatWedTimer3.setChecked(true);
        } else {
            checkBoxRepeatWedTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatThuTimer3.setChecked(true);
        } else {
            checkBoxRepeatThuTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatFriTimer3.setChecked(true);
        } else {
            checkBoxRepeatFriTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatSatTimer3.setChecked(true);
        } else {
            checkBoxRepeatSatTimer3.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][2] == 1) {
            checkBoxRepeatSunTimer3.setChecked(true);
        } else {
            checkBoxRepeatSunTimer3.setChecked(false);
        }
        // Timer 4 section, slot index 3.
        layoutTimer4 = rootView.findViewById(R.id.layoutTimer4);
        if(isDisplayTimer4 == false){
            layoutTimer4.setVisibility(View.GONE);
        }
        // Expand/collapse toggle for timer 4.
        buttonPlusTimer4 = rootView.findViewById(R.id.btnPlusTimer4);
        buttonPlusTimer4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if(isDisplayTimer4 == true){
                    isDisplayTimer4 = false;
                    layoutTimer4.setVisibility(View.GONE);
                    buttonPlusTimer4.setBackgroundResource(R.drawable.plus_small);
                } else {
                    isDisplayTimer4 = true;
                    layoutTimer4.setVisibility(View.VISIBLE);
                    buttonPlusTimer4.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });
        textViewTimer4 = rootView.findViewById(R.id.textViewTimer4);
        checkBox_EnableUseTimer4 = (CheckBox) rootView.findViewById(R.id.checkBox_EnableUseTimer4);
        checkBox_EnableUseTimer4.setTextColor(Color.GRAY);
        // Buffers timer 4's enable choice in enableTimerTmp[3].
        checkBox_EnableUseTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if(checkBox_EnableUseTimer4.isChecked() == true){
                    MainControl_EMCTM1.enableTimerTmp[3] = "1";
                    checkBox_EnableUseTimer4.setTextColor(Color.BLUE);
                    textViewTimer4.setTextColor(Color.BLUE);
                } else {
                    MainControl_EMCTM1.enableTimerTmp[3] = "0";
                    checkBox_EnableUseTimer4.setTextColor(Color.GRAY);
                    textViewTimer4.setTextColor(Color.GRAY);
                }
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Timer 4 title from its stored times.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][3];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][3];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer4.setText("HẸN GIỜ 4" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Initial enable state for timer 4.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][3] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][3].contains("1") == true) {
                checkBox_EnableUseTimer4.setChecked(true);
                checkBox_EnableUseTimer4.setTextColor(Color.BLUE);
                textViewTimer4.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer4.setChecked(false);
                checkBox_EnableUseTimer4.setTextColor(Color.GRAY);
                textViewTimer4.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer4.setChecked(false);
            checkBox_EnableUseTimer4.setTextColor(Color.GRAY);
            textViewTimer4.setTextColor(Color.GRAY);
        }

        // On-time pick for slot 3.
        buttonPickerOnTimer4 = rootView.findViewById(R.id.btnPickerOnTimer4);
        buttonPickerOnTimer4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 3;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DATE);
                isPickerOnActive = true;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored on-time text for timer 4.
        buttonPickerOnTimer4.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][3]);
        buttonPickerOffTimer4 = rootView.findViewById(R.id.btnPickerOffTimer4);
        // Off-time pick for slot 3.
        buttonPickerOffTimer4.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 3;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                isPickerOnActive = false;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored off-time text for timer 4.
        buttonPickerOffTimer4.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][3]);

        // Day boxes for timer 4.
        checkBoxRepeatMonTimer4 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateMonTimer4);
        checkBoxRepeatTueTimer4 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateTueTimer4);
        checkBoxRepeatWedTimer4 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateWedTimer4);
        checkBoxRepeatThuTimer4 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateThuTimer4);
        checkBoxRepeatFriTimer4 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateFriTimer4);
        checkBoxRepeatSatTimer4 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSatTimer4);
        checkBoxRepeatSunTimer4 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSunTimer4);
        // The click listeners only enable save.
        checkBoxRepeatMonTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatTueTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatWedTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatThuTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatFriTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSatTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSunTimer4.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Initial day states for slot 3.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatMonTimer4.setChecked(true);
        } else {
            checkBoxRepeatMonTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatTueTimer4.setChecked(true);
        } else {
            checkBoxRepeatTueTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatWedTimer4.setChecked(true);
        } else {
            checkBoxRepeatWedTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatThuTimer4.setChecked(true);
        } else {
            checkBoxRepeatThuTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatFriTimer4.setChecked(true);
        } else {
            checkBoxRepeatFriTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatSatTimer4.setChecked(true);
        } else {
            checkBoxRepeatSatTimer4.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][3] == 1) {
            checkBoxRepeatSunTimer4.setChecked(true);
        } else {
            checkBoxRepeatSunTimer4.setChecked(false);
        }
        // Timer 5 section, slot index 4, the last one built.
        layoutTimer5 = rootView.findViewById(R.id.layoutTimer5);
        if(isDisplayTimer5 == false){
            layoutTimer5.setVisibility(View.GONE);
        }
        // Expand/collapse toggle for timer 5.
        buttonPlusTimer5 = rootView.findViewById(R.id.btnPlusTimer5);
        buttonPlusTimer5.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v)
            {
                if(isDisplayTimer5 == true){
                    isDisplayTimer5 = false;
                    layoutTimer5.setVisibility(View.GONE);
                    buttonPlusTimer5.setBackgroundResource(R.drawable.plus_small);
                } else {
                    isDisplayTimer5 = true;
                    layoutTimer5.setVisibility(View.VISIBLE);
                    buttonPlusTimer5.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });
        textViewTimer5 = rootView.findViewById(R.id.textViewTimer5);
        checkBox_EnableUseTimer5 = (CheckBox) rootView.findViewById(R.id.checkBox_EnableUseTimer5);
        checkBox_EnableUseTimer5.setTextColor(Color.GRAY);
        // Buffers timer 5's enable choice in enableTimerTmp[4].
        checkBox_EnableUseTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                if(checkBox_EnableUseTimer5.isChecked() == true){
                    MainControl_EMCTM1.enableTimerTmp[4] = "1";
                    checkBox_EnableUseTimer5.setTextColor(Color.BLUE);
                    textViewTimer5.setTextColor(Color.BLUE);
                } else {
                    MainControl_EMCTM1.enableTimerTmp[4] = "0";
                    checkBox_EnableUseTimer5.setTextColor(Color.GRAY);
                    textViewTimer5.setTextColor(Color.GRAY);
                }
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Timer 5 title from its stored times.
        timeOnChecking = Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][4];
        timeOffChecking = Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][4];
        if ((timeOnChecking.length() > 5) && (timeOffChecking.length() > 5)) {
            timeOnChecking = timeOnChecking.substring(timeOnChecking.length() - 5);
            timeOffChecking = timeOffChecking.substring(timeOffChecking.length() - 5);
            textViewTimer5.setText("HẸN GIỜ 5" + " (" + timeOnChecking + " - " + timeOffChecking + ")");
        }
        // Initial enable state for timer 5.
        if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][4] != null) {
            if (Global.EMCTM1.enableTimer[MainControl_EMCTM1.curDevID][4].contains("1") == true) {
                checkBox_EnableUseTimer5.setChecked(true);
                checkBox_EnableUseTimer5.setTextColor(Color.BLUE);
                textViewTimer5.setTextColor(Color.BLUE);
            } else {
                checkBox_EnableUseTimer5.setChecked(false);
                checkBox_EnableUseTimer5.setTextColor(Color.GRAY);
                textViewTimer5.setTextColor(Color.GRAY);
            }
        } else {
            checkBox_EnableUseTimer5.setChecked(false);
            checkBox_EnableUseTimer5.setTextColor(Color.GRAY);
            textViewTimer5.setTextColor(Color.GRAY);
        }

        // On-time pick for slot 4.
        buttonPickerOnTimer5 = rootView.findViewById(R.id.btnPickerOnTimer5);
        buttonPickerOnTimer5.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 4;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DATE);
                isPickerOnActive = true;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored on-time text for timer 5.
        buttonPickerOnTimer5.setText(Global.EMCTM1.timeOn[MainControl_EMCTM1.curDevID][4]);
        buttonPickerOffTimer5 = rootView.findViewById(R.id.btnPickerOffTimer5);
        // Off-time pick for slot 4.
        buttonPickerOffTimer5.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                currentIndexTimerUsePicker = 4;
                // Show Date Picker
                Calendar c = Calendar.getInstance();
                isPickerOnActive = false;
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        Fragment_timer1.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
                datePickerDialog.show();
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Stored off-time text for timer 5.
        buttonPickerOffTimer5.setText(Global.EMCTM1.timeOff[MainControl_EMCTM1.curDevID][4]);

        // Day boxes for timer 5.
        checkBoxRepeatMonTimer5 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateMonTimer5);
        checkBoxRepeatTueTimer5 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateTueTimer5);
        checkBoxRepeatWedTimer5 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateWedTimer5);
        checkBoxRepeatThuTimer5 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateThuTimer5);
        checkBoxRepeatFriTimer5 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateFriTimer5);
        checkBoxRepeatSatTimer5 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSatTimer5);
        checkBoxRepeatSunTimer5 = (CheckBox) rootView.findViewById(R.id.checkBoxRepeatDateSunTimer5);
        // The click listeners only enable save.
        checkBoxRepeatMonTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatTueTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatWedTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatThuTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatFriTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSatTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        checkBoxRepeatSunTimer5.setOnClickListener(new CheckBox.OnClickListener() {
            public void onClick(View v) {
                buttonSaveTimer.setBackgroundColor(Color.BLUE);
                buttonSaveTimer.setEnabled(true);
            }
        });
        // Initial day states for slot 4.
        if (Global.EMCTM1.repeatMon[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatMonTimer5.setChecked(true);
        } else {
            checkBoxRepeatMonTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatTue[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatTueTimer5.setChecked(true);
        } else {
            checkBoxRepeatTueTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatWed[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatWedTimer5.setChecked(true);
        } else {
            checkBoxRepeatWedTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatThu[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatThuTimer5.setChecked(true);
        } else {
            checkBoxRepeatThuTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatFri[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatFriTimer5.setChecked(true);
        } else {
            checkBoxRepeatFriTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatSat[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatSatTimer5.setChecked(true);
        } else {
            checkBoxRepeatSatTimer5.setChecked(false);
        }
        if (Global.EMCTM1.repeatSun[MainControl_EMCTM1.curDevID][4] == 1) {
            checkBoxRepeatSunTimer5.setChecked(true);
        } else {
            checkBoxRepeatSunTimer5.setChecked(false);
        }
        // The progress dialog is shown before the request goes out. It stays up until
        // onUpdateDeviceConnected hides it or the user cancels it, and the latter makes the timer
        // start its hotspot search.
        setProgressDialog();
        // First request of kind 3. While no answer sets isDeviceConnected, the timer repeats it
        // once a second when the phone is not on the device's own Wi-Fi.
        MainControl_EMCTM1.communication_http(MainControl_EMCTM1.curDevID, 0, 3);
        return rootView;
    }
    /**
     * First half of a pick. It stores the chosen date into the on or off arrays of the slot set by
     * the button, then opens a time picker on the current time; onTimeSet finishes the pick.
     * Cancelling the time picker leaves the date stored but no buffer or button changed.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        if(isPickerOnActive == true) {
            MainControl_EMCTM1.myOnYear[currentIndexTimerUsePicker] = year;
            MainControl_EMCTM1.myOnDay[currentIndexTimerUsePicker] = dayOfMonth;
            // DatePicker months are zero-based, so 1 is added: a picked month of 0 is stored as 1
            // and 11 as 12, matching the two-digit month in the string onTimeSet builds.
            MainControl_EMCTM1.myOnMonth[currentIndexTimerUsePicker] = month + 1;
        }  else {
            MainControl_EMCTM1.myOffYear[currentIndexTimerUsePicker] = year;
            MainControl_EMCTM1.myOffDay[currentIndexTimerUsePicker] = dayOfMonth;
            MainControl_EMCTM1.myOffMonth[currentIndexTimerUsePicker] = month + 1;
        }
        // The time picker starts on the current hour and minute and uses 24-hour mode when the
        // device setting asks for it. It also reports to this fragment.
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                Fragment_timer1.this, hour, minute, DateFormat.is24HourFormat(getActivity()));
        timePickerDialog.show();
    }
    /**
     * Second half of a pick. It stores hour and minute, builds "dd/MM/yyyy - HH:mm" from the
     * slot's stored parts, and writes it into the matching *Tmp buffer and picker button. Global
     * is updated only when save is pressed.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        if(isPickerOnActive == true) {
            MainControl_EMCTM1.myOnHour[currentIndexTimerUsePicker] = hourOfDay;
            MainControl_EMCTM1.myOnMinute[currentIndexTimerUsePicker] = minute;
            // Each part is zero-padded: day 5 gives "05", hour 7 and minute 5 give "07:05", and
            // %04d pads the year to four digits. The result is 18 characters long, so its last
            // five are the hour:minute shown in the titles.
            String strTime = String.format("%02d", MainControl_EMCTM1.myOnDay[currentIndexTimerUsePicker])
                    + "/" + String.format("%02d", MainControl_EMCTM1.myOnMonth[currentIndexTimerUsePicker])
                    + "/" + String.format("%04d", MainControl_EMCTM1.myOnYear[currentIndexTimerUsePicker])
                    + " - " + String.format("%02d", MainControl_EMCTM1.myOnHour[currentIndexTimerUsePicker])
                    + ":" + String.format("%02d", MainControl_EMCTM1.myOnMinute[currentIndexTimerUsePicker]);
            // Only the buffer changes here. The save listener later copies timeOnTmp into
            // Global.EMCTM1.timeOn.
            MainControl_EMCTM1.timeOnTmp[currentIndexTimerUsePicker] = strTime;
            // Chooses the button by slot. A slot outside 0 to 4 still updates the buffer but no
            // button.
            if(currentIndexTimerUsePicker == 0) {
                buttonPickerOnTimer1.setText(strTime);
            }   else if(currentIndexTimerUsePicker == 1) {
                buttonPickerOnTimer2.setText(strTime);
            }  else if(currentIndexTimerUsePicker == 2) {
                buttonPickerOnTimer3.setText(strTime);
            }  else if(currentIndexTimerUsePicker == 3) {
                buttonPickerOnTimer4.setText(strTime);
            }  else if(currentIndexTimerUsePicker == 4) {
                buttonPickerOnTimer5.setText(strTime);
            }
        }    else {
            // Off-time branch: the same steps on the myOff* arrays, timeOffTmp and the off
            // buttons.
            MainControl_EMCTM1.myOffHour[currentIndexTimerUsePicker] = hourOfDay;
            MainControl_EMCTM1.myOffMinute[currentIndexTimerUsePicker] = minute;
            // Same 18-character format as the on time, so the save listener's five-character trim
            // gives hour:minute for the title.
            String strTime = String.format("%02d", MainControl_EMCTM1.myOffDay[currentIndexTimerUsePicker])
                    + "/" + String.format("%02d", MainControl_EMCTM1.myOffMonth[currentIndexTimerUsePicker])
                    + "/" + String.format("%04d", MainControl_EMCTM1.myOffYear[currentIndexTimerUsePicker])
                    + " - " + String.format("%02d", MainControl_EMCTM1.myOffHour[currentIndexTimerUsePicker])
                    + ":" + String.format("%02d", MainControl_EMCTM1.myOffMinute[currentIndexTimerUsePicker]);
            MainControl_EMCTM1.timeOffTmp[currentIndexTimerUsePicker] = strTime;
            // Off-time button chosen by slot; buttons outside 0 to 4 are not touched.
            if(currentIndexTimerUsePicker == 0) {
                buttonPickerOffTimer1.setText(strTime);
            }  else if(currentIndexTimerUsePicker == 1) {
                buttonPickerOffTimer2.setText(strTime);
            }  else if(currentIndexTimerUsePicker == 2) {
                buttonPickerOffTimer3.setText(strTime);
            }  else if(currentIndexTimerUsePicker == 3) {
                buttonPickerOffTimer4.setText(strTime);
            }  else if(currentIndexTimerUsePicker == 4) {
                buttonPickerOffTimer5.setText(strTime);
            }
        }
    }

    /**
     * Static so other code can push the current date-time text, which is copied into all five
     * timer sections. The labels are assigned in onCreateView, and view updates have to run on the
     * thread that created the views.
     */
    public static void onUpdateViewCurrentDateTime(String currentDateTime) {
        textViewCurrentDateTimeTimer1.setText(currentDateTime);
        textViewCurrentDateTimeTimer2.setText(currentDateTime);
        textViewCurrentDateTimeTimer3.setText(currentDateTime);
        textViewCurrentDateTimeTimer4.setText(currentDateTime);
        textViewCurrentDateTimeTimer5.setText(currentDateTime);
    }
    /**
     * Status 1 shows the on icon and any other value the off icon. The null check lets callers use
     * it before onCreateView has found the button. It changes only the icon, not
     * MainControl_EMCTM1.isButtonOn.
     */
    public static void onUpdateBackgroundButtonDeviceOnOff(int status){
        if(status == 1){
            if( buttonDeviceOnOff != null) buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_on);
        }   else {
            if( buttonDeviceOnOff != null) buttonDeviceOnOff.setBackgroundResource(R.drawable.icon_off);
        }
    }
    /**
     * Hides the progress dialog without dismissing it or clearing the reference, then sets the
     * connected flag. The next tick takes the connected branch, shows the toast and stops the
     * timer.
     */
    public static void onUpdateDeviceConnected(){
        if (dialog != null) {
            dialog.hide();
        }
        isDeviceConnected = true;
    }
    /**
     * Reports only timer 1's enable checkbox, read from the view rather than from the buffers or
     * Global.
     */
    public static boolean isCheckBoxEnableTimerChecked() {
        return checkBox_EnableUseTimer1.isChecked();
    }
    /**
     * Writes to the debug label whether or not it is visible.
     */
    public static void onSetDebugStatus(String status){
        textView.setText(status);
    }
    /**
     * Builds the "connecting" dialog in code: a horizontal, centred row with an indeterminate
     * spinner and a text label, shown at wrap-content size and stored in the static dialog field.
     */
    private void setProgressDialog() {
        // Used both as inner padding on all sides and as the gap to the right of the spinner.
        // View.setPadding takes pixels.
        int llPadding = 30;
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);
        ProgressBar progressBar = new ProgressBar(getContext());
        // Indeterminate, so it spins without a progress value while the device is contacted.
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);
        // A separate params object is made for the text view, because the first one is already
        // assigned to the progress bar and changing it would also affect the bar's layout.
        llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(getContext());
        // Fixed Vietnamese "connecting to device" text in black at size 20.
        tvText.setText("Kết nối thiết bị ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);
        ll.addView(progressBar);
        ll.addView(tvText);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Cancelable, so back or an outside touch closes it. The timer tick treats a closed
        // dialog, while still unconnected, as the signal to look for the device's hotspot or
        // leave.
        builder.setCancelable(true);
        builder.setView(ll);

        // Replaces any earlier value of the static field, so onUpdateDeviceConnected and the tick
        // logic act on this dialog.
        dialog = builder.create();
        dialog.show();
        // The window is resized after show(): the current attributes are copied and only width and
        // height are changed to wrap content, so the dialog fits the spinner row instead of the
        // default dialog width.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }
    }
}
