/*
 * Shows the home screen of two device groups, Global.EMCTM1 and Global.EMCTM8, with eight slots
 * each, as icon buttons with name labels, and routes presses on them to control screens,
 * selection, deletion, editing and adding. The view references and sixteen selection flags are
 * static fields, so the static updateUI and the two background methods redraw from the Global
 * arrays and those flags; onCreate must assign the views before any of them runs. A short press
 * opens a device, a long press marks it, and once anything is marked the add button deletes the
 * marked slots and the edit button appears. Each resume reloads the stored configuration, redraws,
 * and restarts a one-second timer whose ticks run on the main thread, push a formatted clock
 * string to the timer screens and poll eligible devices through the control classes on a counter
 * schedule.
 */
package com.pelnetix.http_request_app;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * An AppCompatActivity despite its name; its state is split between instance fields, used by the
 * timer and touch timing, and static fields that outlive any one instance and are read by the
 * static redraw methods.
 */
public class Fragment_home extends AppCompatActivity {

    /**
     * Holds the user name copied from Global.userActive_username in onCreate;
     * onOptionsItemSelected compares it for the add-user permission, and it is not refreshed in
     * onResume even though login data is reread there.
     */
    public String strUserActive;

    TextView textViewCopyright;
    /**
     * Gets LinkMovementMethod in onCreate so that links in its text respond to taps instead of
     * being plain text.
     */
    TextView textViewEMCLink;

    /**
     * Header label for the first group, made visible by updateUI only while Global.EMCTM1.numDev
     * is above zero. The view fields are static so that updateUI and the background methods can
     * reach them without an instance; every onCreate reassigns them to the newest layout, and
     * calling updateUI before the first onCreate throws a NullPointerException.
     */
    static TextView textViewDevEMCTM1;
    /**
     * Buttons buttonDevEMCTM1_1 to _8 stand for slot indices 0 to 7 of the Global.EMCTM1 arrays,
     * each paired with the name label declared after it; the suffix is always the slot index plus
     * one.
     */
    static Button  buttonDevEMCTM1_1;
    static TextView textViewNameDevEMCTM1_1;
    static Button  buttonDevEMCTM1_2;
    static TextView textViewNameDevEMCTM1_2;
    static Button  buttonDevEMCTM1_3;
    static TextView textViewNameDevEMCTM1_3;
    static Button  buttonDevEMCTM1_4;
    static TextView textViewNameDevEMCTM1_4;
    static Button  buttonDevEMCTM1_5;
    static TextView textViewNameDevEMCTM1_5;
    static Button  buttonDevEMCTM1_6;
    static TextView textViewNameDevEMCTM1_6;
    static Button  buttonDevEMCTM1_7;
    static TextView textViewNameDevEMCTM1_7;
    static Button  buttonDevEMCTM1_8;
    static TextView textViewNameDevEMCTM1_8;
    /**
     * Header label for the second group, shown by updateUI only while Global.EMCTM8.numDev is
     * above zero; its buttons and labels map to slots 0 to 7 of Global.EMCTM8 the same way.
     */
    static TextView textViewDevEMCTM8;
    static Button  buttonDevEMCTM8_1;
    static TextView textViewNameDevEMCTM8_1;
    static Button  buttonDevEMCTM8_2;
    static TextView textViewNameDevEMCTM8_2;
    static Button  buttonDevEMCTM8_3;
    static TextView textViewNameDevEMCTM8_3;
    static Button  buttonDevEMCTM8_4;
    static TextView textViewNameDevEMCTM8_4;
    static Button  buttonDevEMCTM8_5;
    static TextView textViewNameDevEMCTM8_5;
    static Button  buttonDevEMCTM8_6;
    static TextView textViewNameDevEMCTM8_6;
    static Button  buttonDevEMCTM8_7;
    static TextView textViewNameDevEMCTM8_7;
    static Button  buttonDevEMCTM8_8;
    static TextView textViewNameDevEMCTM8_8;
    /**
     * Serves two roles decided at click time by the selection flags: with nothing marked it opens
     * the add screen (subject to the device limits), with anything marked it asks to delete the
     * marked slots.
     */
    static Button  buttonAddDevice;
    /**
     * Visible only while at least one device is marked; it opens the edit screen for exactly one
     * marked device.
     */
    static Button  buttonEditDeviceInfo;

    /**
     * Selection marks for the first group, set by a long press and cleared by a short press or by
     * deletion; flag _N belongs to slot N-1. Being static, they persist when the activity is
     * recreated and are read by updateUI, the background methods and both action buttons.
     */
    public static boolean checkedDevEMCTM1_1 = false;
    public static boolean checkedDevEMCTM1_2 = false;
    public static boolean checkedDevEMCTM1_3 = false;
    public static boolean checkedDevEMCTM1_4 = false;
    public static boolean checkedDevEMCTM1_5 = false;
    public static boolean checkedDevEMCTM1_6 = false;
    public static boolean checkedDevEMCTM1_7 = false;
    public static boolean checkedDevEMCTM1_8 = false;

    /**
     * Selection marks for the second group, handled exactly like the first group's; all sixteen
     * flags are tested together when deciding the add button's role and label.
     */
    public static boolean checkedDevEMCTM8_1 = false;
    public static boolean checkedDevEMCTM8_2 = false;
    public static boolean checkedDevEMCTM8_3 = false;
    public static boolean checkedDevEMCTM8_4 = false;
    public static boolean checkedDevEMCTM8_5 = false;
    public static boolean checkedDevEMCTM8_6 = false;
    public static boolean checkedDevEMCTM8_7 = false;
    public static boolean checkedDevEMCTM8_8 = false;

    /**
     * When true at onResume, the activity calls onBackPressed; nothing in this class sets it or
     * resets it, so it stays true until changed elsewhere.
     */
    public static boolean onBackEvent = false;

    public static boolean  isButtonOn = false;

    public static int countDelay  = 10;

    /**
     * Uptime in milliseconds of the most recent ACTION_DOWN on any device button; one field serves
     * all sixteen listeners, so only the latest press is remembered.
     */
    private long startTime = 0L;

    /**
     * Length of the last press, computed at ACTION_UP and compared with the 500 ms threshold that
     * separates short from long presses.
     */
    long timeInMilliseconds = 0L;

    /**
     * Null whenever no timer is running; startTimer creates a new one and stoptimertask cancels it
     * and clears the reference.
     */
    Timer timer;
    /**
     * Replaced with a new task by initializeTimerTask before every schedule, because a TimerTask
     * that has been scheduled once cannot be scheduled again.
     */
    TimerTask timerTask;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it is bound to the main looper and every runnable posted from the timer thread
     * runs on the UI thread.
     */
    final Handler handler = new Handler();

    /**
     * Starts the clock-and-poll cycle: the first tick comes after 20 ms and later ones every 1000
     * ms with fixed delay, so a late tick pushes the following ones back. Each tick counts as one
     * second for the poll counters. A previous timer must be stopped first, otherwise both keep
     * posting and every counter advances twice per second.
     */
    public void startTimer() {       // time for 1 second

        // A fresh Timer is needed because a cancelled Timer rejects further scheduling with an
        // IllegalStateException.
        timer = new Timer();
        initializeTimerTask();
        // Uses the timerTask just built; initializeTimerTask must run before this line or an
        // older, already scheduled task would be passed in and rejected.
        timer.schedule(timerTask, 20, 1000 );
    }

    /**
     * Cancels the timer so no further ticks are scheduled; the View parameter is not read, and
     * onResume and onDestroy pass null. A tick already posted to the handler before the cancel can
     * still run once afterwards.
     */
    public void stoptimertask(View v) {

        if (timer != null) {
            timer.cancel();
            // Clearing the reference turns a second call into a no-op, which lets onResume call
            // this unconditionally before starting a new timer.
            timer = null;
        }
    }

    /**
     * Builds the task whose run method does nothing on the timer thread except post the real work
     * to the handler, keeping all view updates and Global access on the main thread.
     */
    public void initializeTimerTask() {

        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Everything in this runnable executes on the UI thread, so the views and the
                // Global arrays it touches are never modified concurrently with the touch
                // listeners or dialogs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the current local date and time once per tick; all fields below
                        // come from this one snapshot, so the seconds and minutes cannot disagree.
                        Calendar calendar = Calendar.getInstance();
                        String curDateTime;
                        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Monday
                        // gives "T2" and Saturday "T7".
                        String dayOfWeek = String.format("T%d", calendar.get(Calendar.DAY_OF_WEEK));
                        // Sunday, value 1, is shown as "CN" instead of "T1".
                        if(calendar.get(Calendar.DAY_OF_WEEK) == 1)
                            dayOfWeek = "CN";

                        // Builds the pattern "Tn, dd/MM/yyyy - HH:mm:ss" with every field
                        // zero-padded, so minute 7 appears as "07". Calendar.MONTH is zero-based,
                        // hence the +1 that turns January's 0 into "01/".
                        curDateTime = dayOfWeek + ", " +
                                String.format("%02d/", calendar.get(Calendar.DAY_OF_MONTH)) +
                                String.format("%02d/", calendar.get(Calendar.MONTH)+1) +
                                String.format("%04d - ", calendar.get(Calendar.YEAR)) +
                                String.format("%02d:", calendar.get(Calendar.HOUR_OF_DAY)) +
                                String.format("%02d:", calendar.get(Calendar.MINUTE)) +
                                String.format("%02d", calendar.get(Calendar.SECOND));

                        // The clock string goes to the first group's timer screen only while
                        // element 0 of its flag array is true; otherwise the static update is
                        // skipped.
                        if(MainControl_EMCTM1.flagFragmentExisted[0] == true) {
                            Fragment_timer1.onUpdateViewCurrentDateTime(curDateTime);
                        }

                        // Same delivery for the second group's timer screen, gated on its own
                        // existence flag.
                        if(FragmentTimerEMCTM8.flagFragmentTimerEMCTM8Existed == true) {
                            FragmentTimerEMCTM8.onUpdateViewCurrentDateTime(curDateTime);
                        }

                        // Per-device guard so that at most one request is sent per device per
                        // tick, however many of its timer slots qualify.
                        boolean synchronnizedEMCTM1Device;
                        // Walks slot indices 0 through numDev-1 only; a registered device at a
                        // higher index is neither polled nor has its counter advanced.
                        for(int i = 0; i < Global.EMCTM1.numDev; i++) {
                            // Reset for each device so one device's request does not suppress the
                            // next device's.
                            synchronnizedEMCTM1Device = false;
                            // auto timer
                            for (int j = 0; j < Global.EMCTM1.numTimerDev[i]; j++) {
                                // A timer slot qualifies when its enable string is "1", or when
                                // this device is the one selected as curDevID and j is 0, so the
                                // selected device is considered on every tick even with no timers
                                // enabled. If numTimerDev[i] is 0 the inner loop never runs and
                                // the device is not polled at all, although its counter still
                                // advances below.
                                if ((Global.EMCTM1.enableTimer[i][j].equals("1") || (i == MainControl_EMCTM1.curDevID && j == 0))) {
                                    // Poll schedule: the counter triggers at 1, at 3, and at every
                                    // multiple of 5 above 3. A counter starting at 1 and rising
                                    // once per tick polls at 1, 3, 5, 10, 15 and so on, that is
                                    // twice in the first few seconds and then every five seconds.
                                    if(Global.EMCTM1.countDelay[i] == 1 || Global.EMCTM1.countDelay[i] == 3 || (Global.EMCTM1.countDelay[i] > 3 && (Global.EMCTM1.countDelay[i] % 5 == 0))) {
                                        if (synchronnizedEMCTM1Device == false) {
                                            // Sends one request for device i, passing the first
                                            // qualifying timer slot j; later qualifying slots on
                                            // the same tick are skipped by the guard set next.
                                            MainControl_EMCTM1.communication_http(i, j, 3);
                                            synchronnizedEMCTM1Device = true;
                                        }
                                    }
                                }
                            }
                            // The counter advances on every tick for every walked device, polled
                            // or not, so the schedule keeps running even while no slot qualifies.
                            Global.EMCTM1.countDelay[i]++;
                            // The counter is tested before the increment, so at 10000 the device
                            // is polled, the counter becomes 10001 and is reset to 6; the next
                            // poll then comes at 10, five ticks later, keeping the spacing and
                            // avoiding int overflow. Resetting to 6 keeps the early 1 and 3
                            // triggers from recurring.
                            if(Global.EMCTM1.countDelay[i] > 10000)
                                Global.EMCTM1.countDelay[i] = 6;
                        }

                        // Second-group guard, one request per device per tick as for the first
                        // group.
                        boolean synchronnizedEMCTM8Device;
                        // Walks second-group slots 0 through numDev-1, independently of the first
                        // group's loop.
                        for(int i = 0; i < Global.EMCTM8.numDev; i++) {
                            // Reset per device so each device gets its own chance to be polled on
                            // this tick.
                            synchronnizedEMCTM8Device = false;
                            // auto timer
                            for (int j = 0; j < Global.EMCTM8.MAX_DEV_EMCTM8_PORT; j++) {
                                // Iterates every port up to MAX_DEV_EMCTM8_PORT; a port qualifies
                                // when its enable string is "1", or when this is the device
                                // selected in MainControl_EMCTM8 and the port is 0.
                                if ((Global.EMCTM8.enableTimerPort[i][j].equals("1") || (i == MainControl_EMCTM8.curDevID && j == 0))) {
                                    // Counters here are per device and per port, so ports can
                                    // drift apart; the device is polled when any qualifying port's
                                    // counter hits 1, 3 or a multiple of 5 above 3.
                                    if(Global.EMCTM8.countDelay[i][j] == 1 || Global.EMCTM8.countDelay[i][j] == 3 || (Global.EMCTM8.countDelay[i][j] > 3 && (Global.EMCTM8.countDelay[i][j] % 5 == 0))) {
                                        // Adds a condition the first group lacks: no request is
                                        // sent unless Fragment_SPO1's flag is true. While it is
                                        // false the counters still advance, so trigger values pass
                                        // by without a poll.
                                        if (synchronnizedEMCTM8Device == false && Fragment_SPO1.flagFragmentSPO1Existed == true) {
                                            // Passes -1 instead of a port index, so the single
                                            // request per tick covers the whole device rather than
                                            // the port that triggered it.
                                            MainControl_EMCTM8.communication_http(i, -1, 3);
                                            synchronnizedEMCTM8Device = true;
                                        }
                                    }
                                }
                                // The increment sits inside the port loop, so each port's counter
                                // advances once per tick whether or not it qualified.
                                Global.EMCTM8.countDelay[i][j]++;
                                // Same wrap as the first group: after 10000 the counter is tested,
                                // incremented and reset to 6, so the next trigger is 10 and the
                                // five-tick spacing holds.
                                if(Global.EMCTM8.countDelay[i][j] > 10000)
                                    Global.EMCTM8.countDelay[i][j] = 6;
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Inflates the layout, binds every view, attaches the press and click handlers, and hides
     * every row so that nothing shows until updateUI decides from the Global data. Because the
     * view fields are static, each call rebinds them to this instance's layout. updateUI is called
     * last, once every static view it touches has been assigned.
     */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate( savedInstanceState );
        // *** use this layout ***
        setContentView( R.layout.fragment_home);

        // The value is captured once here; a login change picked up later by readLoginConf in
        // onResume is not reflected in this field.
        strUserActive = Global.userActive_username;

        textViewCopyright  =  (TextView)findViewById( R.id.textViewCopyrightHome);
        textViewEMCLink   =  (TextView)findViewById( R.id.textViewEMCLinkHome);

        // Without a movement method, a TextView does not react to taps on links in its text.
        textViewEMCLink.setMovementMethod(LinkMovementMethod.getInstance());

        // The header starts hidden; updateUI shows it once Global.EMCTM1.numDev is positive.
        textViewDevEMCTM1 =  (TextView)findViewById( R.id.textViewDevEMCTM1);
        textViewDevEMCTM1.setVisibility(View.GONE);
        // First-group button for slot 0; every button and label is hidden right after setup and
        // shown only by updateUI for registered slots.
        buttonDevEMCTM1_1 =  (Button)findViewById( R.id.btnDevEMCTM1_1);
        // Turns one touch gesture into a short or long press by timing ACTION_DOWN to ACTION_UP
        // with the shared startTime field; other actions change no state but still trigger a
        // redraw. The same listener is repeated for all sixteen device buttons with only the flag,
        // the slot index and the control class changed, so any change to the press rules has to be
        // made in every copy.
        buttonDevEMCTM1_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP are handled; ACTION_MOVE and ACTION_CANCEL leave
                // startTime and the flag as they are.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // SystemClock.uptimeMillis is used for the start mark because it is
                        // monotonic and unaffected by wall-clock changes, so the difference taken
                        // at ACTION_UP is a true duration.
                        startTime = SystemClock.uptimeMillis();
                        break;
                    // A gesture ending in ACTION_CANCEL never reaches this case, so it neither
                    // opens the device nor marks it.
                    case MotionEvent.ACTION_UP: {
                        // Example: pressed at uptime 1000 and released at 1350 gives 350 ms, a
                        // short press; released at 1800 gives 800 ms, a long press.
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        // Short press: it either clears an existing mark or, when the slot is
                        // unmarked, opens the device.
                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_1 == true) {
                                // A short press on a marked device only removes the mark; the
                                // control screen is not opened, so unmarking and opening take two
                                // separate presses.
                                checkedDevEMCTM1_1 = false;
                            } else {
                                // Slot 0 becomes the selected first-group device before the
                                // control screen starts; the timer also reads this value and polls
                                // the selected device on every trigger even when none of its
                                // timers are enabled.
                                MainControl_EMCTM1.curDevID = 0;
                                // The intent is built from the view's context, which is this
                                // activity, so the control screen opens on top of the home screen.
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            // A long press only marks; there is no long-press toggle, so a marked
                            // device stays marked until a short press or a deletion clears it.
                            checkedDevEMCTM1_1 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                // Redraws after every event, including ACTION_DOWN, so the checked icon, the add
                // button label and the edit button all follow the new flag state immediately.
                updateUI();
                // Returning true consumes the event, so the Button's own click and long-click
                // processing never runs; all press behaviour lives in this listener.
                return true;
            }
        });
        // Hidden until updateUI finds registered[0] equal to 1.
        buttonDevEMCTM1_1.setVisibility(View.GONE);
        // Name label for slot 0, hidden and shown together with its button and filled from
        // Global.EMCTM1.nameDev[0].
        textViewNameDevEMCTM1_1 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_1);
        textViewNameDevEMCTM1_1.setVisibility(View.GONE);
        // Slot 1 button of the first group, with the same gesture rules as slot 0 but using
        // checkedDevEMCTM1_2.
        buttonDevEMCTM1_2 =  (Button)findViewById( R.id.btnDevEMCTM1_2);
        buttonDevEMCTM1_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_2 == true) {
                                checkedDevEMCTM1_2 = false;
                            } else {
                                // A short unmarked press on the second button selects first-group
                                // slot 1; the index is always the button suffix minus one.
                                MainControl_EMCTM1.curDevID = 1;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM1_2 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM1_2.setVisibility(View.GONE);
        textViewNameDevEMCTM1_2 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_2);
        textViewNameDevEMCTM1_2.setVisibility(View.GONE);
        // Slot 2 button of the first group; its listener differs from the slot 0 one only in the
        // flag checkedDevEMCTM1_3 and the index 2.
        buttonDevEMCTM1_3 =  (Button)findViewById( R.id.btnDevEMCTM1_3);
        buttonDevEMCTM1_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_3 == true) {
                                checkedDevEMCTM1_3 = false;
                            } else {
                                // Selects first-group slot 2 before opening the control screen,
                                // which also makes slot 2 the device polled every trigger by the
                                // timer.
                                MainControl_EMCTM1.curDevID = 2;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM1_3 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM1_3.setVisibility(View.GONE);
        textViewNameDevEMCTM1_3 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_3);
        textViewNameDevEMCTM1_3.setVisibility(View.GONE);
        // Slot 3 button of the first group, paired with checkedDevEMCTM1_4 and label
        // textViewNameDevEMCTM1_4.
        buttonDevEMCTM1_4 =  (Button)findViewById( R.id.btnDevEMCTM1_4);
        buttonDevEMCTM1_4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_4 == true) {
                                checkedDevEMCTM1_4 = false;
                            } else {
                                // Short unmarked press on the fourth button selects first-group
                                // slot 3.
                                MainControl_EMCTM1.curDevID = 3;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM1_4 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM1_4.setVisibility(View.GONE);
        textViewNameDevEMCTM1_4 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_4);
        textViewNameDevEMCTM1_4.setVisibility(View.GONE);
        // Slot 4 button of the first group; the shared startTime means a press on this button
        // overwrites the start mark of any press still held on another button.
        buttonDevEMCTM1_5 =  (Button)findViewById( R.id.btnDevEMCTM1_5);
        buttonDevEMCTM1_5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_5 == true) {
                                checkedDevEMCTM1_5 = false;
                            } else {
                                // Selects first-group slot 4; the previously selected device loses
                                // its always-polled status on the next tick.
                                MainControl_EMCTM1.curDevID = 4;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM1_5 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM1_5.setVisibility(View.GONE);
        textViewNameDevEMCTM1_5 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_5);
        textViewNameDevEMCTM1_5.setVisibility(View.GONE);
        // Slot 5 button of the first group, bound to checkedDevEMCTM1_6.
        buttonDevEMCTM1_6 =  (Button)findViewById( R.id.btnDevEMCTM1_6);
        buttonDevEMCTM1_6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_6 == true) {
                                checkedDevEMCTM1_6 = false;
                            } else {
                                // Short unmarked press on the sixth button selects first-group
                                // slot 5.
                                MainControl_EMCTM1.curDevID = 5;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM1_6 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM1_6.setVisibility(View.GONE);
        textViewNameDevEMCTM1_6 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_6);
        textViewNameDevEMCTM1_6.setVisibility(View.GONE);
        // Slot 6 button of the first group, bound to checkedDevEMCTM1_7 and label
        // textViewNameDevEMCTM1_7.
        buttonDevEMCTM1_7 =  (Button)findViewById( R.id.btnDevEMCTM1_7);
        buttonDevEMCTM1_7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_7 == true) {
                                checkedDevEMCTM1_7 = false;
                            } else {
                                // Selects first-group slot 6 before opening its control screen.
                                MainControl_EMCTM1.curDevID = 6;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM1_7 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM1_7.setVisibility(View.GONE);
        textViewNameDevEMCTM1_7 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_7);
        textViewNameDevEMCTM1_7.setVisibility(View.GONE);
        // Slot 7 button, the last of the first group, bound to checkedDevEMCTM1_8.
        buttonDevEMCTM1_8 =  (Button)findViewById( R.id.btnDevEMCTM1_8);
        buttonDevEMCTM1_8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM1_8 == true) {
                                checkedDevEMCTM1_8 = false;
                            } else {
                                // Short unmarked press on the eighth button selects first-group
                                // slot 7, the highest index the buttons can choose.
                                MainControl_EMCTM1.curDevID = 7;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM1.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM1_8 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        // Hidden until updateUI finds registered[7] equal to 1; the label below follows the same
        // rule.
        buttonDevEMCTM1_8.setVisibility(View.GONE);
        textViewNameDevEMCTM1_8 =  (TextView)findViewById( R.id.textViewNameDevEMCTM1_8);
        textViewNameDevEMCTM1_8.setVisibility(View.GONE);

        // Second-group header, hidden until updateUI sees Global.EMCTM8.numDev above zero.
        textViewDevEMCTM8 =  (TextView)findViewById( R.id.textViewDevEMCTM8);
        textViewDevEMCTM8.setVisibility(View.GONE);
        // Slot 0 button of the second group; its listener matches the first group's but writes
        // MainControl_EMCTM8.curDevID, a separate selection from the first group's, and opens
        // MainControl_EMCTM8.
        buttonDevEMCTM8_1 =  (Button)findViewById( R.id.btnDevEMCTM8_1);
        buttonDevEMCTM8_1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_1 == true) {
                                checkedDevEMCTM8_1 = false;
                            } else {
                                // Selects second-group slot 0; the timer treats port 0 of the
                                // selected device as qualifying on every tick.
                                MainControl_EMCTM8.curDevID = 0;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_1 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM8_1.setVisibility(View.GONE);
        textViewNameDevEMCTM8_1 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_1);
        textViewNameDevEMCTM8_1.setVisibility(View.GONE);
        // Slot 1 button of the second group, bound to checkedDevEMCTM8_2.
        buttonDevEMCTM8_2 =  (Button)findViewById( R.id.btnDevEMCTM8_2);
        buttonDevEMCTM8_2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_2 == true) {
                                checkedDevEMCTM8_2 = false;
                            } else {
                                // Short unmarked press on the second button of this group selects
                                // second-group slot 1.
                                MainControl_EMCTM8.curDevID = 1;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_2 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM8_2.setVisibility(View.GONE);
        textViewNameDevEMCTM8_2 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_2);
        textViewNameDevEMCTM8_2.setVisibility(View.GONE);
        // Slot 2 button of the second group, bound to checkedDevEMCTM8_3 and label
        // textViewNameDevEMCTM8_3.
        buttonDevEMCTM8_3 =  (Button)findViewById( R.id.btnDevEMCTM8_3);
        buttonDevEMCTM8_3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_3 == true) {
                                checkedDevEMCTM8_3 = false;
                            } else {
                                // Selects second-group slot 2; this does not change the first
                                // group's selected device.
                                MainControl_EMCTM8.curDevID = 2;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_3 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM8_3.setVisibility(View.GONE);
        textViewNameDevEMCTM8_3 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_3);
        textViewNameDevEMCTM8_3.setVisibility(View.GONE);
        // Slot 3 button of the second group, bound to checkedDevEMCTM8_4.
        buttonDevEMCTM8_4 =  (Button)findViewById( R.id.btnDevEMCTM8_4);
        buttonDevEMCTM8_4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_4 == true) {
                                checkedDevEMCTM8_4 = false;
                            } else {
                                // Short unmarked press on the fourth button of this group selects
                                // second-group slot 3.
                                MainControl_EMCTM8.curDevID = 3;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_4 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM8_4.setVisibility(View.GONE);
        textViewNameDevEMCTM8_4 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_4);
        textViewNameDevEMCTM8_4.setVisibility(View.GONE);
        // Slot 4 button of the second group, bound to checkedDevEMCTM8_5; press timing still
        // shares startTime with every other device button.
        buttonDevEMCTM8_5 =  (Button)findViewById( R.id.btnDevEMCTM8_5);
        buttonDevEMCTM8_5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_5 == true) {
                                checkedDevEMCTM8_5 = false;
                            } else {
                                // Selects second-group slot 4 before opening its control screen.
                                MainControl_EMCTM8.curDevID = 4;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_5 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM8_5.setVisibility(View.GONE);
        textViewNameDevEMCTM8_5 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_5);
        textViewNameDevEMCTM8_5.setVisibility(View.GONE);
        // Slot 5 button of the second group, bound to checkedDevEMCTM8_6.
        buttonDevEMCTM8_6 =  (Button)findViewById( R.id.btnDevEMCTM8_6);
        buttonDevEMCTM8_6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_6 == true) {
                                checkedDevEMCTM8_6 = false;
                            } else {
                                // Short unmarked press on the sixth button of this group selects
                                // second-group slot 5.
                                MainControl_EMCTM8.curDevID = 5;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_6 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM8_6.setVisibility(View.GONE);
        textViewNameDevEMCTM8_6 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_6);
        textViewNameDevEMCTM8_6.setVisibility(View.GONE);
        // Slot 6 button of the second group, bound to checkedDevEMCTM8_7 and label
        // textViewNameDevEMCTM8_7.
        buttonDevEMCTM8_7 =  (Button)findViewById( R.id.btnDevEMCTM8_7);
        buttonDevEMCTM8_7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_7 == true) {
                                checkedDevEMCTM8_7 = false;
                            } else {
                                // Selects second-group slot 6 before the control screen starts.
                                MainControl_EMCTM8.curDevID = 6;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_7 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        buttonDevEMCTM8_7.setVisibility(View.GONE);
        textViewNameDevEMCTM8_7 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_7);
        textViewNameDevEMCTM8_7.setVisibility(View.GONE);
        // Slot 7 button, the last of the second group, bound to checkedDevEMCTM8_8.
        buttonDevEMCTM8_8 =  (Button)findViewById( R.id.btnDevEMCTM8_8);
        buttonDevEMCTM8_8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startTime = SystemClock.uptimeMillis();
                        break;
                    case MotionEvent.ACTION_UP: {
                        timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

                        if(timeInMilliseconds < 500)
                        {
                            //Action Short Click
                            if(checkedDevEMCTM8_8 == true) {
                                checkedDevEMCTM8_8 = false;
                            } else {
                                // Short unmarked press on the eighth button of this group selects
                                // second-group slot 7.
                                MainControl_EMCTM8.curDevID = 7;
                                Intent intent = new Intent(view.getContext(), MainControl_EMCTM8.class);
                                view.getContext().startActivity(intent);
                            }
                        }
                        else
                        {
                            checkedDevEMCTM8_8 = true;
                            //Action Long Click
                        }
                    }
                    break;
                }
                updateUI();
                return true;
            }
        });
        // Hidden until updateUI finds registered[7] of the second group equal to 1.
        buttonDevEMCTM8_8.setVisibility(View.GONE);
        textViewNameDevEMCTM8_8 =  (TextView)findViewById( R.id.textViewNameDevEMCTM8_8);
        textViewNameDevEMCTM8_8.setVisibility(View.GONE);

        // The same button either deletes the marked devices or adds a new one; updateUI changes
        // its label according to the same sixteen flags tested when it is clicked, so label and
        // action stay in step.
        buttonAddDevice = (Button)findViewById(R.id.btnAddDevice);
        // A plain click listener is enough here because no long press is distinguished on this
        // button.
        buttonAddDevice.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // Any single marked device in either group selects the delete path; with none
                // marked, the add path with its limit checks runs instead.
                if(checkedDevEMCTM1_1 == true ||
                        checkedDevEMCTM1_2 == true ||
                        checkedDevEMCTM1_3 == true ||
                        checkedDevEMCTM1_4 == true ||
                        checkedDevEMCTM1_5 == true ||
                        checkedDevEMCTM1_6 == true ||
                        checkedDevEMCTM1_7 == true ||
                        checkedDevEMCTM1_8 == true ||
                        checkedDevEMCTM8_1 == true ||
                        checkedDevEMCTM8_2 == true ||
                        checkedDevEMCTM8_3 == true ||
                        checkedDevEMCTM8_4 == true ||
                        checkedDevEMCTM8_5 == true ||
                        checkedDevEMCTM8_6 == true ||
                        checkedDevEMCTM8_7 == true ||
                        checkedDevEMCTM8_8 == true)
                {
                    // Confirm deletion of the checked devices
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

                    // Title and message strings are fixed literals; the dialog is built from the
                    // button's context, which is this activity.
                    builder.setTitle("X\u00e1c nh\u1eadn");
                    builder.setMessage("B\u1ea1n \u0111\u00e3 ch\u1eafc ch\u1eafn mu\u1ed1n x\u00f3a thi\u1ebft b\u1ecb \u0111\u00e3 ch\u1ecdn?");
                    // Deletion happens only after the user confirms; dismissing the dialog any
                    // other way leaves devices and flags untouched.
                    builder.setPositiveButton("\u0110\u1ed3ng \u00fd", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Clearing slot 0 sets registered to 0, which makes updateUI hide the
                            // row, and empties the serial; the flag is cleared so the slot is not
                            // processed twice. The count is decremented only while positive, so it
                            // can never go below zero.
                            if(checkedDevEMCTM1_1 == true) {
                                Global.EMCTM1.registered[0] = 0;
                                Global.EMCTM1.serialDev[0]    = "";
                                checkedDevEMCTM1_1 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // Slot 1 is cleared the same way; each marked slot takes one from
                            // numDev, so marking slots 0 and 1 with numDev at 2 leaves it at 0.
                            if(checkedDevEMCTM1_2 == true) {
                                Global.EMCTM1.registered[1] = 0;
                                Global.EMCTM1.serialDev[1]    = "";
                                checkedDevEMCTM1_2 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // Slot 2 cleared; the blocks run in slot order and are independent, so
                            // any combination of marks is handled in one confirmation.
                            if(checkedDevEMCTM1_3 == true) {
                                Global.EMCTM1.registered[2] = 0;
                                Global.EMCTM1.serialDev[2]    = "";
                                checkedDevEMCTM1_3 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // Slot 3 cleared; names, icons and the other per-slot fields are left
                            // in place, and only registered and the serial are reset here.
                            if(checkedDevEMCTM1_4 == true) {
                                Global.EMCTM1.registered[3] = 0;
                                Global.EMCTM1.serialDev[3]    = "";
                                checkedDevEMCTM1_4 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // Slot 4 cleared; if numDev has already reached 0 the guard skips the
                            // decrement while the slot is still unregistered.
                            if(checkedDevEMCTM1_5 == true) {
                                Global.EMCTM1.registered[4] = 0;
                                Global.EMCTM1.serialDev[4]    = "";
                                checkedDevEMCTM1_5 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // Slot 5 cleared, with the same guarded decrement.
                            if(checkedDevEMCTM1_6 == true) {
                                Global.EMCTM1.registered[5] = 0;
                                Global.EMCTM1.serialDev[5]    = "";
                                checkedDevEMCTM1_6 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // Slot 6 cleared, with the same guarded decrement.
                            if(checkedDevEMCTM1_7 == true) {
                                Global.EMCTM1.registered[6] = 0;
                                Global.EMCTM1.serialDev[6]    = "";
                                checkedDevEMCTM1_7 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // Slot 7 cleared; after this block every first-group flag is false.
                            if(checkedDevEMCTM1_8 == true) {
                                Global.EMCTM1.registered[7] = 0;
                                Global.EMCTM1.serialDev[7]    = "";
                                checkedDevEMCTM1_8 = false;
                                if(Global.EMCTM1.numDev > 0)
                                    Global.EMCTM1.numDev--;
                            }
                            // The first-group sort runs after all of that group's slots are
                            // cleared and before the second group is touched, so it works on the
                            // final first-group state.
                            MainActivity.sortDeviceEMCTM1Conf();

                            // Second-group slot 0 cleared with the same steps, decrementing
                            // Global.EMCTM8.numDev instead.
                            if(checkedDevEMCTM8_1 == true) {
                                Global.EMCTM8.registered[0] = 0;
                                Global.EMCTM8.serialDev[0]    = "";
                                checkedDevEMCTM8_1 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // Second-group slot 1 cleared; the two groups keep separate counts, so
                            // deleting here never changes the first group's numDev.
                            if(checkedDevEMCTM8_2 == true) {
                                Global.EMCTM8.registered[1] = 0;
                                Global.EMCTM8.serialDev[1]    = "";
                                checkedDevEMCTM8_2 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // Second-group slot 2 cleared.
                            if(checkedDevEMCTM8_3 == true) {
                                Global.EMCTM8.registered[2] = 0;
                                Global.EMCTM8.serialDev[2]    = "";
                                checkedDevEMCTM8_3 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // Second-group slot 3 cleared.
                            if(checkedDevEMCTM8_4 == true) {
                                Global.EMCTM8.registered[3] = 0;
                                Global.EMCTM8.serialDev[3]    = "";
                                checkedDevEMCTM8_4 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // Second-group slot 4 cleared.
                            if(checkedDevEMCTM8_5 == true) {
                                Global.EMCTM8.registered[4] = 0;
                                Global.EMCTM8.serialDev[4]    = "";
                                checkedDevEMCTM8_5 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // Second-group slot 5 cleared.
                            if(checkedDevEMCTM8_6 == true) {
                                Global.EMCTM8.registered[5] = 0;
                                Global.EMCTM8.serialDev[5]    = "";
                                checkedDevEMCTM8_6 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // Second-group slot 6 cleared.
                            if(checkedDevEMCTM8_7 == true) {
                                Global.EMCTM8.registered[6] = 0;
                                Global.EMCTM8.serialDev[6]    = "";
                                checkedDevEMCTM8_7 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // Second-group slot 7 cleared; from here on no flag in either group is
                            // true.
                            if(checkedDevEMCTM8_8 == true) {
                                Global.EMCTM8.registered[7] = 0;
                                Global.EMCTM8.serialDev[7]    = "";
                                checkedDevEMCTM8_8 = false;
                                if(Global.EMCTM8.numDev > 0)
                                    Global.EMCTM8.numDev--;
                            }
                            // The second-group sort likewise runs only after all its cleared slots
                            // are final.
                            MainActivity.sortDeviceEMCTM8Conf();

                            // The configuration is written after both sorts so the saved file
                            // matches the in-memory arrays. A JSONException is only printed: the
                            // deletion still stands in memory and on screen, but the stored file
                            // may then differ until the next successful write.
                            try {
                                MainActivity.writeDeviceConf();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Dismissing before the redraw closes the dialog; updateUI then hides
                            // the cleared rows and, with every flag false, switches the button
                            // back to its add role and hides the edit button.
                            dialog.dismiss();
                            updateUI();
                        }
                    });

                    // Declining keeps all marks, so the devices stay marked and the button keeps
                    // its delete role.
                    builder.setNegativeButton("B\u1ecf qua", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            //  Action for 'NO' Button
                            dialog.dismiss();
                        }
                    });

                    //Creating dialog box
                    AlertDialog alert = builder.create();
                    // show returns at once; the deletion runs later in the positive button's
                    // callback on the UI thread.
                    alert.show();
                } else {
                    // The limit test uses equality with MAX_DEV_EMCTM1 and MAX_DEV_EMCTM8; if
                    // either group is full a dialog is shown first, otherwise the add screen opens
                    // directly.
                    if(Global.EMCTM1.numDev == Global.EMCTM1.MAX_DEV_EMCTM1 ||
                       Global.EMCTM8.numDev == Global.EMCTM8.MAX_DEV_EMCTM8)
                    {
                        // Device limit reached for at least one device type
                        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

                        // Same title literal as the delete confirmation; only the message differs
                        // by which group is full.
                        builder.setTitle("X\u00e1c nh\u1eadn");

                        // Three messages cover both groups full, only the first full, and only the
                        // second full; the first test must come first, or the both-full case would
                        // take one of the single-group messages.
                        if(Global.EMCTM1.numDev == Global.EMCTM1.MAX_DEV_EMCTM1 && Global.EMCTM8.numDev == Global.EMCTM8.MAX_DEV_EMCTM8) {
                            builder.setMessage("App ch\u1ec9 h\u1ed7 tr\u1ee3 t\u1ed1i \u0111a 8 thi\u1ebft b\u1ecb. B\u1ea1n kh\u00f4ng th\u1ec3 th\u00eam thi\u1ebft b\u1ecb m\u1edbi!");
                        } else if(Global.EMCTM1.numDev == Global.EMCTM1.MAX_DEV_EMCTM1){
                            builder.setMessage("App ch\u1ec9 h\u1ed7 tr\u1ee3 t\u1ed1i \u0111a 8 thi\u1ebft b\u1ecb. B\u1ea1n ch\u1ec9 c\u00f3 th\u1ec3 th\u00eam thi\u1ebft b\u1ecb 8 k\u00eanh.");
                        } else if(Global.EMCTM8.numDev == Global.EMCTM8.MAX_DEV_EMCTM8){
                            builder.setMessage("App ch\u1ec9 h\u1ed7 tr\u1ee3 t\u1ed1i \u0111a 8 thi\u1ebft b\u1ecb. B\u1ea1n ch\u1ec9 c\u00f3 th\u1ec3 th\u00eam thi\u1ebft b\u1ecb 1 k\u00eanh.");
                        }

                        //add a button
                        builder.setPositiveButton("\u0110\u1ed3ng \u00fd", new DialogInterface.OnClickListener() {
                            // The positive button always dismisses, then opens the add screen only
                            // if some group still has room.
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();

                                // Example: the first group at its maximum and the second below it
                                // gives true, so the add screen opens; with both at their maximum
                                // the condition is false and the dialog merely closes.
                                if(Global.EMCTM1.numDev < Global.EMCTM1.MAX_DEV_EMCTM1 || Global.EMCTM8.numDev < Global.EMCTM8.MAX_DEV_EMCTM8) {
                                    Intent intent = new Intent(v.getContext(), AddNewDevice.class);
                                    v.getContext().startActivity(intent);
                                }
                            }
                        });

                        // Declining only closes the dialog; nothing is opened and no state
                        // changes.
                        builder.setNegativeButton("B\u1ecf qua", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                //  Action for 'NO' Button
                                dialog.dismiss();
                            }
                        });

                        //Creating dialog box
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else {
                        // With neither group full the add screen opens without any dialog.
                        Intent intent = new Intent(v.getContext(), AddNewDevice.class);
                        v.getContext().startActivity(intent);
                    }
                }
            }
        } );
        // Edit button: it copies one marked device's details into the EditDeviceInfo static fields
        // and opens that screen, refusing when more than one device is marked.
        buttonEditDeviceInfo = (Button)findViewById(R.id.btnEditDeviceInfo);
        buttonEditDeviceInfo.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // Counts how many flags are set across both groups; the count alone decides the
                // outcome after all the copies are done.
                int countDeviceChecked = 0;
                // A marked slot copies its name, icon, serial, phone number and Wi-Fi name into
                // the EditDeviceInfo statics. The copies overwrite each other, so with slots 0 and
                // 2 marked the statics end up holding slot 2's values, though the count of 2 then
                // stops the screen from opening.
                if(checkedDevEMCTM1_1 == true) {
                    EditDeviceInfo.DEVICE_NAME  = Global.EMCTM1.nameDev[0];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[0];
                    EditDeviceInfo.SERIAL_NAME  = Global.EMCTM1.serialDev[0];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[0];
                    EditDeviceInfo.WIFI_NAME    = Global.EMCTM1.wifiSSID[0];
                    countDeviceChecked++;
                }
                // Slot 1 of the first group follows the same copy, using index 1 of every array.
                if(checkedDevEMCTM1_2 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM1.nameDev[1];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[1];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM1.serialDev[1];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[1];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM1.wifiSSID[1];
                    countDeviceChecked++;
                }
                // Slot 2 of the first group; blocks run from slot 0 upward, so a higher marked
                // slot's values win.
                if(checkedDevEMCTM1_3 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM1.nameDev[2];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[2];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM1.serialDev[2];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[2];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM1.wifiSSID[2];
                    countDeviceChecked++;
                }
                // Slot 3 of the first group, index 3.
                if(checkedDevEMCTM1_4 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM1.nameDev[3];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[3];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM1.serialDev[3];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[3];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM1.wifiSSID[3];
                    countDeviceChecked++;
                }
                // Slot 4 of the first group, index 4.
                if(checkedDevEMCTM1_5 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM1.nameDev[4];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[4];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM1.serialDev[4];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[4];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM1.wifiSSID[4];
                    countDeviceChecked++;
                }
                // Slot 5 of the first group, index 5.
                if(checkedDevEMCTM1_6 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM1.nameDev[5];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[5];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM1.serialDev[5];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[5];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM1.wifiSSID[5];
                    countDeviceChecked++;
                }
                // Slot 6 of the first group, index 6.
                if(checkedDevEMCTM1_7 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM1.nameDev[6];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[6];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM1.serialDev[6];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[6];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM1.wifiSSID[6];
                    countDeviceChecked++;
                }
                // Slot 7 of the first group, index 7.
                if(checkedDevEMCTM1_8 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM1.nameDev[7];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM1.nameIcon[7];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM1.serialDev[7];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM1.phoneNumber[7];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM1.wifiSSID[7];
                    countDeviceChecked++;
                }

                // Second-group blocks run after the first group's, so any marked second-group
                // device overwrites the statics taken from a marked first-group device.
                if(checkedDevEMCTM8_1 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[0];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[0];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[0];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[0];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[0];
                    countDeviceChecked++;
                }
                // Slot 1 of the second group, reading the Global.EMCTM8 arrays at index 1.
                if(checkedDevEMCTM8_2 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[1];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[1];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[1];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[1];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[1];
                    countDeviceChecked++;
                }
                // Slot 2 of the second group, index 2.
                if(checkedDevEMCTM8_3 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[2];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[2];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[2];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[2];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[2];
                    countDeviceChecked++;
                }
                // Slot 3 of the second group, index 3.
                if(checkedDevEMCTM8_4 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[3];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[3];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[3];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[3];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[3];
                    countDeviceChecked++;
                }
                // Slot 4 of the second group, index 4.
                if(checkedDevEMCTM8_5 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[4];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[4];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[4];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[4];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[4];
                    countDeviceChecked++;
                }
                // Slot 5 of the second group, index 5.
                if(checkedDevEMCTM8_6 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[5];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[5];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[5];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[5];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[5];
                    countDeviceChecked++;
                }
                // Slot 6 of the second group, index 6.
                if(checkedDevEMCTM8_7 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[6];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[6];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[6];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[6];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[6];
                    countDeviceChecked++;
                }
                // Slot 7 of the second group, the last block; after it the count is final.
                if(checkedDevEMCTM8_8 == true) {
                    EditDeviceInfo.DEVICE_NAME = Global.EMCTM8.nameDev[7];
                    EditDeviceInfo.ICON_NAME    = Global.EMCTM8.nameIcon[7];
                    EditDeviceInfo.SERIAL_NAME = Global.EMCTM8.serialDev[7];
                    EditDeviceInfo.PHONE_NUMBER = Global.EMCTM8.phoneNumber[7];
                    EditDeviceInfo.WIFI_NAME = Global.EMCTM8.wifiSSID[7];
                    countDeviceChecked++;
                }

                // More than one mark shows a long toast and opens nothing; exactly one opens the
                // edit screen with the statics just set; zero does nothing, which can only happen
                // if a flag changed while the button was still visible.
                if(countDeviceChecked > 1) {
                    Toast.makeText(v.getContext(), "Vui l\u00f2ng ch\u1ec9 ch\u1ecdn 1 thi\u1ebft b\u1ecb thay \u0111\u1ed5i th\u00f4ng tin!", Toast.LENGTH_LONG).show();
                } else if(countDeviceChecked == 1) {
                    // The edit screen is started only when exactly one device's values are in the
                    // EditDeviceInfo statics, so it never receives a mix of two devices.
                    Intent intent = new Intent(v.getContext(), EditDeviceInfo.class);
                    v.getContext().startActivity(intent);
                }
            }
        } );
        // Hidden at start; updateUI shows it once any device is marked.
        buttonEditDeviceInfo.setVisibility(View.GONE);

        // The first draw happens here, after every static view is bound and every listener
        // attached, using whatever device data Global holds at this point.
        updateUI();
    }

    /**
     * Runs on every return to this screen: it may go back, then reloads stored data, asks for
     * location permission, redraws, and replaces the timer.
     */
    public void onResume(){
        super.onResume();

        // With onBackEvent set, onBackPressed is called, but the rest of onResume still runs,
        // including the reloads and the timer restart.
        if(onBackEvent == true)
        {
            onBackPressed();
        }

        try {
            // Device data is reread so that changes saved by the add, edit and control screens are
            // in Global before updateUI below; a JSONException is only printed and Global keeps
            // its previous contents.
            MainActivity.readDeviceConfig();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Login data is reread on the same terms; an exception is printed and the earlier values
        // stay in use.
        try {
            MainActivity.readLoginConf();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runtime permissions exist from API 23 on; older versions grant ACCESS_COARSE_LOCATION at
        // install time, so no request is made there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is repeated on every resume until granted; 87 is the request code passed
            // back to the permission result callback.
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 87);
        }

        // Redraws with the freshly read data before the timer starts, so the first tick's polling
        // works from the same device list as the screen.
        updateUI();

        // The timer keeps running while other screens are on top (it polls their devices and
        // clocks their timer screens); only the one of an earlier resume is replaced here. The
        // first tick follows 20 ms after this call.
        stoptimertask(null);
        startTimer();
    }

    /**
     * Cancels the timer so no further ticks post clock updates or device requests after the
     * activity is gone; the static flags and views are left as they are.
     */
    @Override
    protected void onDestroy() {
        // Stopping comes before super.onDestroy so the timer is cancelled before the framework
        // finishes tearing the activity down.
        stoptimertask(null);
        super.onDestroy();
    }

    /**
     * Inflates R.menu.main; returning true makes the menu visible.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu );
        return true;
    }

    /**
     * Each handled item starts its screen and returns true; unknown items go to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Adding users is limited to the exact, case-sensitive names "MasterAdmin" and "Admin";
        // strUserActive must not be null here, or equals throws a NullPointerException.
        if (id == R.id.action_addUser) {
            if(strUserActive.equals("MasterAdmin") || strUserActive.equals("Admin")) {
                Intent intent = new Intent(this, AddUser.class);
                startActivity(intent);
                return true;
            }
            else {
                // Any other user gets a long toast and false is returned, reporting the item as
                // not handled.
                Toast.makeText(this, "B\u1ea1n kh\u00f4ng c\u00f3 \u0111\u1ee7 quy\u1ec1n t\u1ea1o account m\u1edbi!", Toast.LENGTH_LONG).show();
                return false;
            }
        }
        // Changing the password is open to every user.
        if (id == R.id.action_changePW) {
            Intent intent = new Intent(this, ChangePW.class);
            startActivity(intent);
            return true;
        }
        // The about screen opens without any check.
        if (id == R.id.action_about) {
            Intent intent = new Intent(this, About.class);
            startActivity(intent);
            return true;
        }
        // Unlike the add button, this menu item opens the add screen without checking the device
        // limits.
        if (id == R.id.action_add_new_device) {
            Intent intent = new Intent(this, AddNewDevice.class);
            startActivity(intent);
            return true;
        }
        // Opens the help screen.
        if (id == R.id.help) {
            Intent intent = new Intent(this, Fragment_Help.class);
            startActivity(intent);
            return true;
        }

        // The superclass handles any item not matched above and returns its own result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks the first-group button for slot id and sets its background from the slot's icon name
     * and checked flag; unregistered slots are left alone. nameIcon[id] must be non-null for a
     * registered slot, since contains is called on it.
     */
    public static void setBackgroundButtonDevEMCTM1(int id) {
        // Only slots with registered exactly 1 are drawn, matching updateUI, which calls this
        // method only for such slots.
        if(Global.EMCTM1.registered[id] == 1) {
            // Icon names are matched with contains in the fixed branch order and the first match
            // wins, so a name like house_10 takes the house_1 branch.
            if (Global.EMCTM1.nameIcon[id].contains("house_1")) {
                // Within a branch the id picks one of eight buttons (0 is buttonDevEMCTM1_1, 7 is
                // buttonDevEMCTM1_8) and that slot's flag picks the _checked drawable or the plain
                // one.
                if(id == 0) {
                    if (checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 1) {
                    if (checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 2) {
                    if (checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 3) {
                    if (checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 4) {
                    if (checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 5) {
                    if (checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 6) {
                    if (checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 7) {
                    if (checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_1);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("house_2")) {
                // house_2 is reached only when the name lacks house_1; the id-to-button mapping is
                // identical in every branch.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_2);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("house_3")) {
                // house_3 branch; each branch sets one button's background and nothing else, while
                // visibility and the label are set by updateUI around this call.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_3);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("house_4")) {
                // house_4 branch; a marked slot gets the drawable with the _checked suffix, and
                // redrawing after unmarking restores the plain one.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.house_4);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("light_blue")) {
                // light_blue is tested after all house_ names, so a name containing both, such as
                // house_1_light_blue, is drawn with the house_1 pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_blue);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("light_green")) {
                // light_green branch, the same eight-way choice with the light_green pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_green);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("light_magenta")) {
                // light_magenta branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_magenta);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("light_red")) {
                // light_red branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_red);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("light_yellow")) {
                // light_yellow branch, the last of the light_ names.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.light_yellow);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("maylanh_1")) {
                // maylanh_1 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("plug_6")) {
                // plug_6 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.plug_6);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("pump_1")) {
                // pump_1 precedes pump_2, so a name such as pump_12 is drawn with the pump_1 pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.pump_1);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("pump_2")) {
                // pump_2 branch, reached only when the name lacks pump_1 and every earlier name.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.pump_2);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("quat_1")) {
                // quat_1 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.quat_1);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("tulanh_1")) {
                // tulanh_1 branch; it precedes tulanh_2 and tulanh_3, so tulanh_1 inside a longer
                // name wins over them.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("tulanh_2")) {
                // tulanh_2 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }
            } else if (Global.EMCTM1.nameIcon[id].contains("tulanh_3")) {
                // Last of the seventeen names; a registered slot whose icon name contains none of
                // them keeps whatever background the button already had.
                if(id == 0) {
                    if(checkedDevEMCTM1_1 == true) {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_1.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM1_2 == true) {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_2.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM1_3 == true) {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_3.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM1_4 == true) {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_4.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM1_5 == true) {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_5.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM1_6 == true) {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_6.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM1_7 == true) {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_7.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM1_8 == true) {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM1_8.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }
            }
        }
    }

    /**
     * Second-group counterpart of setBackgroundButtonDevEMCTM1: same seventeen names in the same
     * order and same drawables, applied to buttonDevEMCTM8_1 to _8 with the checkedDevEMCTM8
     * flags. A new icon name has to be added to both methods to show in both groups.
     */
    public static void setBackgroundButtonDevEMCTM8(int id) {
        // Reads Global.EMCTM8.registered, so a slot is drawn only when registered in the second
        // group, independently of the same index in the first group.
        if(Global.EMCTM8.registered[id] == 1) {
            if (Global.EMCTM8.nameIcon[id].contains("house_1")) {
                // house_1 branch; id 0 maps to buttonDevEMCTM8_1 and id 7 to buttonDevEMCTM8_8,
                // and the slot's flag selects the _checked or plain drawable.
                if(id == 0) {
                    if (checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 1) {
                    if (checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 2) {
                    if (checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 3) {
                    if (checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 4) {
                    if (checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 5) {
                    if (checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 6) {
                    if (checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_1);
                    }
                } else if(id == 7) {
                    if (checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_1_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_1);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("house_2")) {
                // house_2 branch, reached only when the second-group name lacks house_1.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_2);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_2_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_2);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("house_3")) {
                // house_3 branch; only the background changes here.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_3);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_3_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_3);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("house_4")) {
                // house_4 branch, the last house_ name tested.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.house_4);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_4_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.house_4);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("light_blue")) {
                // light_blue branch; like the first group, any house_ match earlier in the chain
                // takes precedence.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_blue);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_blue_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_blue);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("light_green")) {
                // light_green branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_green);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_green_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_green);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("light_magenta")) {
                // light_magenta branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_magenta);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_magenta_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_magenta);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("light_red")) {
                // light_red branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_red);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_red_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_red);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("light_yellow")) {
                // light_yellow branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.light_yellow);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_yellow_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.light_yellow);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("maylanh_1")) {
                // maylanh_1 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.maylanh_1_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.maylanh_1);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("plug_6")) {
                // plug_6 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.plug_6);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.plug_6_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.plug_6);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("pump_1")) {
                // pump_1 branch; it precedes pump_2, so pump_1 inside a longer name wins.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.pump_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.pump_1_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.pump_1);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("pump_2")) {
                // pump_2 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.pump_2);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.pump_2_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.pump_2);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("quat_1")) {
                // quat_1 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.quat_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.quat_1_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.quat_1);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("tulanh_1")) {
                // tulanh_1 branch, tested before tulanh_2 and tulanh_3.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.tulanh_1_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.tulanh_1);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("tulanh_2")) {
                // tulanh_2 branch with its own drawable pair.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.tulanh_2_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.tulanh_2);
                    }
                }
            } else if (Global.EMCTM8.nameIcon[id].contains("tulanh_3")) {
                // Final branch; an unmatched icon name leaves the second-group button's background
                // untouched.
                if(id == 0) {
                    if(checkedDevEMCTM8_1 == true) {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_1.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 1) {
                    if(checkedDevEMCTM8_2 == true) {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_2.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 2) {
                    if(checkedDevEMCTM8_3 == true) {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_3.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 3) {
                    if(checkedDevEMCTM8_4 == true) {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_4.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 4) {
                    if(checkedDevEMCTM8_5 == true) {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_5.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 5) {
                    if(checkedDevEMCTM8_6 == true) {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_6.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 6) {
                    if(checkedDevEMCTM8_7 == true) {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_7.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }else if(id == 7) {
                    if(checkedDevEMCTM8_8 == true) {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.tulanh_3_checked);
                    } else {
                        buttonDevEMCTM8_8.setBackgroundResource(R.drawable.tulanh_3);
                    }
                }
            }
        }
    }

    /**
     * Redraws the whole screen from the Global arrays and the sixteen flags: group headers, each
     * slot's button, icon and label, then the add button's label and the edit button. It is static
     * and reads only static views, so it can run from the listeners and dialogs, but it needs
     * onCreate to have bound those views first.
     */
    public static void updateUI() {
        // The header follows numDev, not the registered array, so it depends on the count being
        // kept in step with the registered slots.
        if(Global.EMCTM1.numDev > 0) {
            textViewDevEMCTM1.setVisibility(View.VISIBLE);
        } else {
            textViewDevEMCTM1.setVisibility(View.GONE);
        }

        // Slot 0 is shown only when registered[0] is exactly 1; any other value hides both button
        // and label. Visibility is set before the icon so the background is applied to a button
        // that is already shown.
        if(Global.EMCTM1.registered[0] == 1) {
            buttonDevEMCTM1_1.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(0);
            textViewNameDevEMCTM1_1.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_1.setText(Global.EMCTM1.nameDev[0]);
        } else {
            buttonDevEMCTM1_1.setVisibility(View.GONE);
            textViewNameDevEMCTM1_1.setVisibility(View.GONE);
        }
        // Slot 1 of the first group; slots are tested independently, so a free slot 0 does not
        // stop slot 1 from showing.
        if(Global.EMCTM1.registered[1] == 1) {
            buttonDevEMCTM1_2.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(1);
            textViewNameDevEMCTM1_2.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_2.setText(Global.EMCTM1.nameDev[1]);
        } else {
            buttonDevEMCTM1_2.setVisibility(View.GONE);
            textViewNameDevEMCTM1_2.setVisibility(View.GONE);
        }
        // Slot 2 of the first group; its label takes nameDev[2] as it is now, so a rename saved
        // elsewhere appears on the next redraw.
        if(Global.EMCTM1.registered[2] == 1) {
            buttonDevEMCTM1_3.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(2);
            textViewNameDevEMCTM1_3.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_3.setText(Global.EMCTM1.nameDev[2]);
        } else {
            buttonDevEMCTM1_3.setVisibility(View.GONE);
            textViewNameDevEMCTM1_3.setVisibility(View.GONE);
        }
        // Slot 3 of the first group, same show-or-hide rule.
        if(Global.EMCTM1.registered[3] == 1) {
            buttonDevEMCTM1_4.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(3);
            textViewNameDevEMCTM1_4.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_4.setText(Global.EMCTM1.nameDev[3]);
        } else {
            buttonDevEMCTM1_4.setVisibility(View.GONE);
            textViewNameDevEMCTM1_4.setVisibility(View.GONE);
        }
        // Slot 4 of the first group, same rule.
        if(Global.EMCTM1.registered[4] == 1) {
            buttonDevEMCTM1_5.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(4);
            textViewNameDevEMCTM1_5.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_5.setText(Global.EMCTM1.nameDev[4]);
        } else {
            buttonDevEMCTM1_5.setVisibility(View.GONE);
            textViewNameDevEMCTM1_5.setVisibility(View.GONE);
        }
        // Slot 5 of the first group, same rule.
        if(Global.EMCTM1.registered[5] == 1) {
            buttonDevEMCTM1_6.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(5);
            textViewNameDevEMCTM1_6.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_6.setText(Global.EMCTM1.nameDev[5]);
        } else {
            buttonDevEMCTM1_6.setVisibility(View.GONE);
            textViewNameDevEMCTM1_6.setVisibility(View.GONE);
        }
        // Slot 6 of the first group, same rule.
        if(Global.EMCTM1.registered[6] == 1) {
            buttonDevEMCTM1_7.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(6);
            textViewNameDevEMCTM1_7.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_7.setText(Global.EMCTM1.nameDev[6]);
        } else {
            buttonDevEMCTM1_7.setVisibility(View.GONE);
            textViewNameDevEMCTM1_7.setVisibility(View.GONE);
        }
        // Slot 7 of the first group; a hidden row keeps its old text and background, which are
        // refreshed if the slot is registered again.
        if(Global.EMCTM1.registered[7] == 1) {
            buttonDevEMCTM1_8.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM1(7);
            textViewNameDevEMCTM1_8.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM1_8.setText(Global.EMCTM1.nameDev[7]);
        } else {
            buttonDevEMCTM1_8.setVisibility(View.GONE);
            textViewNameDevEMCTM1_8.setVisibility(View.GONE);
        }



        // Second-group header, governed by Global.EMCTM8.numDev alone.
        if(Global.EMCTM8.numDev > 0) {
            textViewDevEMCTM8.setVisibility(View.VISIBLE);
        } else {
            textViewDevEMCTM8.setVisibility(View.GONE);
        }
        // Slot 0 of the second group, shown only when Global.EMCTM8.registered[0] is exactly 1,
        // with its icon from setBackgroundButtonDevEMCTM8.
        if(Global.EMCTM8.registered[0] == 1) {
            buttonDevEMCTM8_1.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(0);
            textViewNameDevEMCTM8_1.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_1.setText(Global.EMCTM8.nameDev[0]);
        } else {
            buttonDevEMCTM8_1.setVisibility(View.GONE);
            textViewNameDevEMCTM8_1.setVisibility(View.GONE);
        }
        // Slot 1 of the second group, same rule.
        if(Global.EMCTM8.registered[1] == 1) {
            buttonDevEMCTM8_2.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(1);
            textViewNameDevEMCTM8_2.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_2.setText(Global.EMCTM8.nameDev[1]);
        } else {
            buttonDevEMCTM8_2.setVisibility(View.GONE);
            textViewNameDevEMCTM8_2.setVisibility(View.GONE);
        }
        // Slot 2 of the second group, same rule.
        if(Global.EMCTM8.registered[2] == 1) {
            buttonDevEMCTM8_3.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(2);
            textViewNameDevEMCTM8_3.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_3.setText(Global.EMCTM8.nameDev[2]);
        } else {
            buttonDevEMCTM8_3.setVisibility(View.GONE);
            textViewNameDevEMCTM8_3.setVisibility(View.GONE);
        }
        // Slot 3 of the second group, same rule.
        if(Global.EMCTM8.registered[3] == 1) {
            buttonDevEMCTM8_4.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(3);
            textViewNameDevEMCTM8_4.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_4.setText(Global.EMCTM8.nameDev[3]);
        } else {
            buttonDevEMCTM8_4.setVisibility(View.GONE);
            textViewNameDevEMCTM8_4.setVisibility(View.GONE);
        }
        // Slot 4 of the second group, same rule.
        if(Global.EMCTM8.registered[4] == 1) {
            buttonDevEMCTM8_5.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(4);
            textViewNameDevEMCTM8_5.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_5.setText(Global.EMCTM8.nameDev[4]);
        } else {
            buttonDevEMCTM8_5.setVisibility(View.GONE);
            textViewNameDevEMCTM8_5.setVisibility(View.GONE);
        }
        // Slot 5 of the second group, same rule.
        if(Global.EMCTM8.registered[5] == 1) {
            buttonDevEMCTM8_6.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(5);
            textViewNameDevEMCTM8_6.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_6.setText(Global.EMCTM8.nameDev[5]);
        } else {
            buttonDevEMCTM8_6.setVisibility(View.GONE);
            textViewNameDevEMCTM8_6.setVisibility(View.GONE);
        }
        // Slot 6 of the second group, same rule.
        if(Global.EMCTM8.registered[6] == 1) {
            buttonDevEMCTM8_7.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(6);
            textViewNameDevEMCTM8_7.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_7.setText(Global.EMCTM8.nameDev[6]);
        } else {
            buttonDevEMCTM8_7.setVisibility(View.GONE);
            textViewNameDevEMCTM8_7.setVisibility(View.GONE);
        }
        // Slot 7 of the second group; after this every device row matches the registered arrays.
        if(Global.EMCTM8.registered[7] == 1) {
            buttonDevEMCTM8_8.setVisibility(View.VISIBLE);
            setBackgroundButtonDevEMCTM8(7);
            textViewNameDevEMCTM8_8.setVisibility(View.VISIBLE);
            textViewNameDevEMCTM8_8.setText(Global.EMCTM8.nameDev[7]);
        } else {
            buttonDevEMCTM8_8.setVisibility(View.GONE);
            textViewNameDevEMCTM8_8.setVisibility(View.GONE);
        }

        // The same sixteen-flag test the add button uses at click time, so its label always
        // matches the action it will take.
        if(checkedDevEMCTM1_1 == true ||
           checkedDevEMCTM1_2 == true ||
           checkedDevEMCTM1_3 == true ||
           checkedDevEMCTM1_4 == true ||
           checkedDevEMCTM1_5 == true ||
           checkedDevEMCTM1_6 == true ||
           checkedDevEMCTM1_7 == true ||
           checkedDevEMCTM1_8 == true ||
           checkedDevEMCTM8_1 == true ||
           checkedDevEMCTM8_2 == true ||
           checkedDevEMCTM8_3 == true ||
           checkedDevEMCTM8_4 == true ||
           checkedDevEMCTM8_5 == true ||
           checkedDevEMCTM8_6 == true ||
           checkedDevEMCTM8_7 == true ||
           checkedDevEMCTM8_8 == true)
        {
            // With any mark set, the button shows the delete-mode label its click now carries out,
            // and the edit button appears.
            buttonAddDevice.setText("X\u00d3A THI\u1ebeT B\u1eca");
            buttonEditDeviceInfo.setVisibility(View.VISIBLE);
        } else {
            // With no marks, the button returns to its add label and the edit button is hidden, as
            // after a confirmed deletion clears every flag.
            buttonAddDevice.setText("TH\u00caM THI\u1ebeT B\u1eca");
            buttonEditDeviceInfo.setVisibility(View.GONE);
        }
    }
}
