/*
 * Edits eight per-port on/off timers for the device picked by MainControl_EMCTM8.curDevID.
 * onCreate reloads the configuration, copies each port's enable flag and on/off time strings from
 * Global.EMCTM8 into static scratch arrays, and fills every view from Global. Edits touch only the
 * scratch arrays or the checkboxes and unlock the save button. Picking a time chains a date dialog
 * into a time dialog; both callbacks share the port index and an on/off flag set by the pressed
 * button. Saving copies everything back into Global, writes the configuration and sends it to the
 * device.
 */
package com.pelnetix.http_request_app;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import org.json.JSONException;

/**
 * Implements both dialog listener interfaces itself, so every date and time dialog opened by the
 * sixteen picker buttons calls back into onDateSet and onTimeSet on this instance. Which port and
 * which field a result belongs to is carried only in instance fields set just before the dialog
 * opens.
 */
public class FragmentTimerEMCTM8 extends AppCompatActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * Context taken from the picker button that was clicked. onDateSet needs it to build the
     * follow-up time dialog, so a picker button must set it before the date dialog can call back.
     * It is the only place onDateSet gets a context from.
     */
    public Context curContext;

    /**
     * Static and public so code without a reference to this activity can write status text into
     * it. onCreate rebinds it to the current layout and hides it for every user except one fixed
     * username.
     */
    public static TextView    textViewControlStatus;
    /**
     * Read once in onCreate to build the heading, so it has to hold the device name before the
     * activity is created. Java string concatenation would show a null value as the four letters
     * null.
     */
    public static String      nameDevice;
    /**
     * Raised at the start of onCreate and cleared in onPause. Because it is static, other code can
     * test it without an instance to learn whether the static views below belong to a screen that
     * is currently shown.
     */
    public static boolean     flagFragmentTimerEMCTM8Existed = false;

    /**
     * Per-port headings. After loading and after each save they show the last five characters of
     * the on and off strings, which is the HH:mm part for values made by the pickers.
     */
    TextView  textViewTitleEMCTM8Timer, textViewEMCTM8TimerP1, textViewEMCTM8TimerP2, textViewEMCTM8TimerP3,
              textViewEMCTM8TimerP4, textViewEMCTM8TimerP5, textViewEMCTM8TimerP6, textViewEMCTM8TimerP7, textViewEMCTM8TimerP8;

    /**
     * Static so the static onUpdateViewCurrentDateTime can reach them. Each onCreate rebinds all
     * eight to the newly inflated layout.
     */
    static
    TextView  textViewCurrentDateTimeEMCTM8TimerP1, textViewCurrentDateTimeEMCTM8TimerP2,
              textViewCurrentDateTimeEMCTM8TimerP3, textViewCurrentDateTimeEMCTM8TimerP4,
              textViewCurrentDateTimeEMCTM8TimerP5, textViewCurrentDateTimeEMCTM8TimerP6,
              textViewCurrentDateTimeEMCTM8TimerP7, textViewCurrentDateTimeEMCTM8TimerP8;

              TextView textViewCopyright, textViewEMCLink;

    /**
     * Collapsible detail sections, one per port. Visibility follows the matching isDisplay flag,
     * both at creation and in the plus/minus toggle handlers.
     */
    RelativeLayout layoutEMCTM8TimerP1, layoutEMCTM8TimerP2, layoutEMCTM8TimerP3,
                   layoutEMCTM8TimerP4, layoutEMCTM8TimerP5, layoutEMCTM8TimerP6,
                   layoutEMCTM8TimerP7, layoutEMCTM8TimerP8;

    /**
     * The single save button and, per port, a plus/minus toggle plus two picker buttons. The
     * picker buttons' text holds the on or off string: first the stored value, later whatever
     * onTimeSet formats.
     */
    Button   buttonSaveTimerEMCTM8,
             buttonPlusEMCTM8TimerP1, buttonPickerOnEMCTM8TimerP1, buttonPickerOffEMCTM8TimerP1,
             buttonPlusEMCTM8TimerP2, buttonPickerOnEMCTM8TimerP2, buttonPickerOffEMCTM8TimerP2,
             buttonPlusEMCTM8TimerP3, buttonPickerOnEMCTM8TimerP3, buttonPickerOffEMCTM8TimerP3,
             buttonPlusEMCTM8TimerP4, buttonPickerOnEMCTM8TimerP4, buttonPickerOffEMCTM8TimerP4,
             buttonPlusEMCTM8TimerP5, buttonPickerOnEMCTM8TimerP5, buttonPickerOffEMCTM8TimerP5,
             buttonPlusEMCTM8TimerP6, buttonPickerOnEMCTM8TimerP6, buttonPickerOffEMCTM8TimerP6,
             buttonPlusEMCTM8TimerP7, buttonPickerOnEMCTM8TimerP7, buttonPickerOffEMCTM8TimerP7,
             buttonPlusEMCTM8TimerP8, buttonPickerOnEMCTM8TimerP8, buttonPickerOffEMCTM8TimerP8;

    /**
     * Date and time parts picked in the dialogs, indexed by port. onDateSet fills day, month and
     * year; onTimeSet fills hour and minute and then builds the string from all five. A port's on
     * or off value is therefore complete only after both dialogs finish in order. Being static,
     * the parts survive across activity instances, but only the strings built from them are ever
     * saved.
     */
    static
        int[]        myOnDay = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],        myOnMonth = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT], myOnYear = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],
                     myOnHour = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],       myOnMinute = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],
                     myOffDay = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],       myOffMonth = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],myOffYear = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],
                     myOffHour = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],      myOffMinute = new int[Global.EMCTM8.MAX_DEV_EMCTM8_PORT];
    /**
     * Scratch values. The on-picker handlers store today's date in the first three, and onDateSet
     * stores the current hour and minute in the last two before seeding the time dialog with them.
     */
    int              year, month, day, hour, minute;

    /**
     * Working copies of each port's enable flag ("1" or "0") and its on and off strings. onCreate
     * overwrites all of them from Global.EMCTM8 for the current device. The checkbox and dialog
     * callbacks change only these copies, and the save handler copies every slot back. Because
     * every onCreate reloads them, edits that were never saved are gone the next time the screen
     * opens.
     */
    static
    String[]         timeOnTmp = new String[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],    timeOffTmp = new String[Global.EMCTM8.MAX_DEV_EMCTM8_PORT],
                     enableTimerTmp = new String[Global.EMCTM8.MAX_DEV_EMCTM8_PORT];

    /**
     * One enable checkbox and seven weekday repeat checkboxes per port. Enable changes are
     * mirrored into enableTimerTmp as they happen. Repeat state has no scratch copy: the save
     * handler reads it straight from these boxes when it runs.
     */
    static
        CheckBox  checkBoxEnableUseEMCTM8TimerP1, checkBoxEnableUseEMCTM8TimerP2, checkBoxEnableUseEMCTM8TimerP3,
                  checkBoxEnableUseEMCTM8TimerP4, checkBoxEnableUseEMCTM8TimerP5, checkBoxEnableUseEMCTM8TimerP6,
                  checkBoxEnableUseEMCTM8TimerP7, checkBoxEnableUseEMCTM8TimerP8,
                  checkBoxRepeatMonEMCTM8TimerP1, checkBoxRepeatTueEMCTM8TimerP1, checkBoxRepeatWedEMCTM8TimerP1, checkBoxRepeatThuEMCTM8TimerP1, checkBoxRepeatFriEMCTM8TimerP1, checkBoxRepeatSatEMCTM8TimerP1, checkBoxRepeatSunEMCTM8TimerP1,
                  checkBoxRepeatMonEMCTM8TimerP2, checkBoxRepeatTueEMCTM8TimerP2, checkBoxRepeatWedEMCTM8TimerP2, checkBoxRepeatThuEMCTM8TimerP2, checkBoxRepeatFriEMCTM8TimerP2, checkBoxRepeatSatEMCTM8TimerP2, checkBoxRepeatSunEMCTM8TimerP2,
                  checkBoxRepeatMonEMCTM8TimerP3, checkBoxRepeatTueEMCTM8TimerP3, checkBoxRepeatWedEMCTM8TimerP3, checkBoxRepeatThuEMCTM8TimerP3, checkBoxRepeatFriEMCTM8TimerP3, checkBoxRepeatSatEMCTM8TimerP3, checkBoxRepeatSunEMCTM8TimerP3,
                  checkBoxRepeatMonEMCTM8TimerP4, checkBoxRepeatTueEMCTM8TimerP4, checkBoxRepeatWedEMCTM8TimerP4, checkBoxRepeatThuEMCTM8TimerP4, checkBoxRepeatFriEMCTM8TimerP4, checkBoxRepeatSatEMCTM8TimerP4, checkBoxRepeatSunEMCTM8TimerP4,
                  checkBoxRepeatMonEMCTM8TimerP5, checkBoxRepeatTueEMCTM8TimerP5, checkBoxRepeatWedEMCTM8TimerP5, checkBoxRepeatThuEMCTM8TimerP5, checkBoxRepeatFriEMCTM8TimerP5, checkBoxRepeatSatEMCTM8TimerP5, checkBoxRepeatSunEMCTM8TimerP5,
                  checkBoxRepeatMonEMCTM8TimerP6, checkBoxRepeatTueEMCTM8TimerP6, checkBoxRepeatWedEMCTM8TimerP6, checkBoxRepeatThuEMCTM8TimerP6, checkBoxRepeatFriEMCTM8TimerP6, checkBoxRepeatSatEMCTM8TimerP6, checkBoxRepeatSunEMCTM8TimerP6,
                  checkBoxRepeatMonEMCTM8TimerP7, checkBoxRepeatTueEMCTM8TimerP7, checkBoxRepeatWedEMCTM8TimerP7, checkBoxRepeatThuEMCTM8TimerP7, checkBoxRepeatFriEMCTM8TimerP7, checkBoxRepeatSatEMCTM8TimerP7, checkBoxRepeatSunEMCTM8TimerP7,
                  checkBoxRepeatMonEMCTM8TimerP8, checkBoxRepeatTueEMCTM8TimerP8, checkBoxRepeatWedEMCTM8TimerP8, checkBoxRepeatThuEMCTM8TimerP8, checkBoxRepeatFriEMCTM8TimerP8, checkBoxRepeatSatEMCTM8TimerP8, checkBoxRepeatSunEMCTM8TimerP8;


    /**
     * Expansion state of each port's section. These are instance fields starting at false, so
     * every new instance opens with all eight sections collapsed.
     */
    boolean isDisplayEMCTM8TimerP1 = false, isDisplayEMCTM8TimerP2 = false, isDisplayEMCTM8TimerP3 = false, isDisplayEMCTM8TimerP4 = false;
    boolean isDisplayEMCTM8TimerP5 = false, isDisplayEMCTM8TimerP6 = false, isDisplayEMCTM8TimerP7 = false, isDisplayEMCTM8TimerP8 = false;

    /**
     * Tells the shared dialog callbacks whether the open dialog edits the on time (true) or the
     * off time (false) of the selected port. Each picker button sets it just before showing its
     * date dialog.
     */
    boolean isPickerOnActive = false;
    /**
     * Index 0 to 7 of the port whose picker was pressed last. The dialog callbacks get no port
     * argument, so this field is the only link between the pressed button and where the result is
     * stored.
     */
    int     currentIndexTimerUsePicker = 0;


    // Implement DatePickerDialog.OnDateSetListener to set date
    public void onDateSet(DatePicker view, int pyear, int pmonth, int pday) {

        // Routes the picked date into the on arrays or the off arrays, depending on which kind of
        // button opened the dialog.
        if (isPickerOnActive)
        {
            // Stored under the port chosen by the button that opened the dialog; only day, month
            // and year are written here.
            myOnYear[currentIndexTimerUsePicker] = pyear;
            myOnDay[currentIndexTimerUsePicker] = pday;
            myOnMonth[currentIndexTimerUsePicker] = pmonth + 1;  //  +1 because January is zero
        }
        else
        {
            // Off branch: same as the on branch but targets the off arrays, so a port's on and off
            // dates never overwrite each other.
            myOffYear[currentIndexTimerUsePicker] = pyear;
            myOffDay[currentIndexTimerUsePicker] = pday;
            myOffMonth[currentIndexTimerUsePicker] = pmonth + 1;  //  +1 because January is zero
        }

        // The time dialog opens at the current clock time, not at any hour or minute already
        // picked for this port. The values go through the hour and minute fields first.
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);

        // Launch Time Picker Dialog
        TimePickerDialog tpd = new TimePickerDialog(curContext, this, hour, minute, true); // display a 24 hour view

        // Showing the time dialog from inside the date callback chains the two steps, so one press
        // of a picker button asks for a date and then a time. If the time dialog is cancelled, the
        // date parts stay stored, but the string, the scratch array and the button text remain
        // unchanged.
        tpd.show();
    }


    // Implement TimePickerDialog.OnTimeSetListener to set time
    public void onTimeSet(TimePicker view, int phour, int pminute) {
        // Finishes the value begun in onDateSet. It relies on currentIndexTimerUsePicker and
        // isPickerOnActive still matching the button that opened the date dialog.
        if (isPickerOnActive)
        {
            // Hour is in 24-hour form, since the dialog was built with the 24-hour flag set.
            myOnHour[currentIndexTimerUsePicker] = phour;
            myOnMinute[currentIndexTimerUsePicker] = pminute;

            // Builds dd/MM/yyyy - HH:mm with zero padding. A day of 5 becomes 05, a minute of 4
            // becomes 04, and the year gets four digits. For years 1000 to 9999 the result is
            // always 18 characters: 10 for the date, 3 for the separator, 5 for the time. The last
            // five characters are therefore the HH:mm part that the headings show.
            String strTime = String.format("%02d", myOnDay[currentIndexTimerUsePicker]) + "/" + String.format("%02d", myOnMonth[currentIndexTimerUsePicker]) + "/" + String.format("%04d", myOnYear[currentIndexTimerUsePicker]) + " - " + String.format("%02d", myOnHour[currentIndexTimerUsePicker]) + ":" + String.format("%02d", myOnMinute[currentIndexTimerUsePicker]);
            // Only the scratch slot changes. Global keeps its old value until the save button is
            // pressed.
            timeOnTmp[currentIndexTimerUsePicker] = strTime;

            // Puts the new string on the matching on button. An index outside 0 to 7 would still
            // update the scratch array but no button.
            if (currentIndexTimerUsePicker == 0)
                buttonPickerOnEMCTM8TimerP1.setText(strTime);
            else if (currentIndexTimerUsePicker == 1)
                buttonPickerOnEMCTM8TimerP2.setText(strTime);
            else if (currentIndexTimerUsePicker == 2)
                buttonPickerOnEMCTM8TimerP3.setText(strTime);
            else if (currentIndexTimerUsePicker == 3)
                buttonPickerOnEMCTM8TimerP4.setText(strTime);
            else if (currentIndexTimerUsePicker == 4)
                buttonPickerOnEMCTM8TimerP5.setText(strTime);
            else if (currentIndexTimerUsePicker == 5)
                buttonPickerOnEMCTM8TimerP6.setText(strTime);
            else if (currentIndexTimerUsePicker == 6)
                buttonPickerOnEMCTM8TimerP7.setText(strTime);
            else if (currentIndexTimerUsePicker == 7)
                buttonPickerOnEMCTM8TimerP8.setText(strTime);
        }
        else
        {
            // Off branch: stores the hour and minute under the same port index, into the off
            // arrays.
            myOffHour[currentIndexTimerUsePicker] = phour;
            myOffMinute[currentIndexTimerUsePicker] = pminute;

            // Uses the same 18-character layout as the on string, so the save handler's cut to the
            // last five characters gives HH:mm for both.
            String strTime = String.format("%02d", myOffDay[currentIndexTimerUsePicker]) + "/" + String.format("%02d", myOffMonth[currentIndexTimerUsePicker]) + "/" + String.format("%04d", myOffYear[currentIndexTimerUsePicker]) + " - " + String.format("%02d", myOffHour[currentIndexTimerUsePicker]) + ":" + String.format("%02d", myOffMinute[currentIndexTimerUsePicker]);
            // Saved into Global only when the save button is pressed.
            timeOffTmp[currentIndexTimerUsePicker] = strTime;

            // Same index-to-button mapping as the on branch, here applied to the off buttons.
            if (currentIndexTimerUsePicker == 0)
                buttonPickerOffEMCTM8TimerP1.setText(strTime);
            else if (currentIndexTimerUsePicker == 1)
                buttonPickerOffEMCTM8TimerP2.setText(strTime);
            else if (currentIndexTimerUsePicker == 2)
                buttonPickerOffEMCTM8TimerP3.setText(strTime);
            else if (currentIndexTimerUsePicker == 3)
                buttonPickerOffEMCTM8TimerP4.setText(strTime);
            else if (currentIndexTimerUsePicker == 4)
                buttonPickerOffEMCTM8TimerP5.setText(strTime);
            else if (currentIndexTimerUsePicker == 5)
                buttonPickerOffEMCTM8TimerP6.setText(strTime);
            else if (currentIndexTimerUsePicker == 6)
                buttonPickerOffEMCTM8TimerP7.setText(strTime);
            else if (currentIndexTimerUsePicker == 7)
                buttonPickerOffEMCTM8TimerP8.setText(strTime);
        }
    }


    @Override
    public void onPause() {
        // Cleared first, so code that checks the flag stops treating the static views as belonging
        // to a shown screen.
        flagFragmentTimerEMCTM8Existed = false;

        // Ends the activity whenever it leaves the foreground. Coming back therefore runs a fresh
        // onCreate, which reloads everything from Global and drops unsaved edits.
        finish();

        // Android requires the superclass onPause to be called. Here it runs after finish has been
        // requested.
        super.onPause();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before any other activity setup, as Android requires.
        super.onCreate(savedInstanceState);

        // Inflates the layout. Every findViewById below depends on this happening first.
        setContentView(R.layout.fragment_timer_emctm8);

        // Raised at the start of setup. The date-time views that onUpdateViewCurrentDateTime
        // writes to are bound further down in this method.
        flagFragmentTimerEMCTM8Existed = true;

        textViewTitleEMCTM8Timer = (TextView) findViewById(R.id.textViewTitleEMCTM8Timer);
        // Fixed Vietnamese heading, with the device name in parentheses on a second line.
        textViewTitleEMCTM8Timer.setText("HẸN GIỜ ĐIỀU KHIỂN THIẾT BỊ" + "\n(" + nameDevice + ")");

        // Rebinds the static status view to this layout, replacing any binding left from an
        // earlier instance.
        textViewControlStatus = (TextView) findViewById(R.id.textViewControlStatusEMCTM8Timer);

        // The status line is visible only when the active username equals MasterAdmin. Every other
        // user gets GONE, so the line takes no space in the layout.
        if (Global.userActive_username.equals("MasterAdmin")) {
            textViewControlStatus.setVisibility(View.VISIBLE);
        }
        else {
            textViewControlStatus.setVisibility(View.GONE);
        }


        // Refreshes Global.EMCTM8 from the stored configuration before anything is copied or
        // shown. On a JSONException the stack trace is printed and setup goes on with whatever
        // Global already holds.
        try {
            MainActivity.readDeviceConfig();
        }
        catch (JSONException e)
        { e.printStackTrace(); }

        //  Lay thong tin trong Global de gan vao tmp xu ly
        for (int i = 0; i < Global.EMCTM8.MAX_DEV_EMCTM8_PORT; i++) {
            // Copies all three per-port values for the current device into the scratch arrays.
            // Later edits start from the stored values, and the save handler writes back a
            // complete set even for ports nobody touched.
            enableTimerTmp[i] = Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][i];
            timeOnTmp[i] = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][i];
            timeOffTmp[i] = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][i];
        }


        // Binds the static current date-time fields to this layout, so later calls to
        // onUpdateViewCurrentDateTime write into the screen now showing.
        textViewCurrentDateTimeEMCTM8TimerP1 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP1);
        textViewCurrentDateTimeEMCTM8TimerP2 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP2);
        textViewCurrentDateTimeEMCTM8TimerP3 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP3);
        textViewCurrentDateTimeEMCTM8TimerP4 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP4);
        textViewCurrentDateTimeEMCTM8TimerP5 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP5);
        textViewCurrentDateTimeEMCTM8TimerP6 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP6);
        textViewCurrentDateTimeEMCTM8TimerP7 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP7);
        textViewCurrentDateTimeEMCTM8TimerP8 = (TextView) findViewById(R.id.textViewCurrentDateTimeValueEMCTM8TimerP8);


        // Only bound here; no behaviour is attached to it.
        textViewCopyright = (TextView) findViewById(R.id.textViewCopyrightEMCTM8Timer);

        textViewEMCLink = (TextView) findViewById(R.id.textViewEMCLinkEMCTM8Timer);
        // Gives the link view a movement method, so links in its text react to taps instead of
        // showing as plain text.
        textViewEMCLink.setMovementMethod(LinkMovementMethod.getInstance());


        // Looked up once here. The save handler and every edit listener reach it through this
        // field to switch it between blue/enabled and grey/disabled.
        buttonSaveTimerEMCTM8 = (Button) findViewById(R.id.btnSaveEMCTM8Timer);
        // White text on either background; only the background colour changes afterwards.
        buttonSaveTimerEMCTM8.setTextColor(Color.WHITE);
        // Save handler. It copies scratch values to Global, refreshes the headings, writes the
        // weekday flags from the checkboxes, persists the configuration, greys itself out and
        // sends the result to the device. Because it reads the checkbox fields only when clicked,
        // it is fine that those fields are assigned further down in onCreate.
        buttonSaveTimerEMCTM8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //  Save

                //  Chuyen Tmp vao De luu
                for (int i = 0; i < Global.EMCTM8.MAX_DEV_EMCTM8_PORT; i++) {
                    // Overwrites Global for every port of the current device. Untouched ports
                    // simply get back the values loaded in onCreate.
                    Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][i] = enableTimerTmp[i];
                    Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][i] = timeOnTmp[i];
                    Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][i] = timeOffTmp[i];

                    //  Cap nhat lai tren giao dien
                    String curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][i];
                    // Reading back from Global after the copy makes the heading show exactly what
                    // was stored.
                    String curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][i];

                    // Both strings must be longer than five characters. If either is shorter, for
                    // example an empty string, that port's heading keeps its previous text.
                    if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
                        // Keeps the last five characters. For an 18-character picker string ending
                        // in 07:30, substring(13) gives 07:30.
                        curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
                        curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

                        // Loop index 0 to 7 selects the heading for ports 1 to 8. The heading
                        // shows "on - off" clock times in parentheses after the port number.
                        if (i == 0)
                            textViewEMCTM8TimerP1.setText("HẸN GIỜ TB 1 (" + curTimeOn + " - " + curTimeOff + ")");
                        else if (i == 1)
                            textViewEMCTM8TimerP2.setText("HẸN GIỜ TB 2 (" + curTimeOn + " - " + curTimeOff + ")");
                        else if (i == 2)
                            textViewEMCTM8TimerP3.setText("HẸN GIỜ TB 3 (" + curTimeOn + " - " + curTimeOff + ")");
                        else if (i == 3)
                            textViewEMCTM8TimerP4.setText("HẸN GIỜ TB 4 (" + curTimeOn + " - " + curTimeOff + ")");
                        else if (i == 4)
                            textViewEMCTM8TimerP5.setText("HẸN GIỜ TB 5 (" + curTimeOn + " - " + curTimeOff + ")");
                        else if (i == 5)
                            textViewEMCTM8TimerP6.setText("HẸN GIỜ TB 6 (" + curTimeOn + " - " + curTimeOff + ")");
                        else if (i == 6)
                            textViewEMCTM8TimerP7.setText("HẸN GIỜ TB 7 (" + curTimeOn + " - " + curTimeOff + ")");
                        else if (i == 7)
                            textViewEMCTM8TimerP8.setText("HẸN GIỜ TB 8 (" + curTimeOn + " - " + curTimeOff + ")");
                    }
                }

                //P1

                if (checkBoxRepeatMonEMCTM8TimerP1.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][0] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][0] = 0;


                // Each weekday flag is an int: 1 if the box is checked, 0 otherwise. It is stored
                // at row curDevID and column 0 for port 1, and every day array uses the same
                // indexing.
                if (checkBoxRepeatTueEMCTM8TimerP1.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][0] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][0] = 0;


                // Wednesday for port 1. Each flag is rewritten on every save, so unchecking a box
                // reliably stores 0 rather than leaving an old 1.
                if (checkBoxRepeatWedEMCTM8TimerP1.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][0] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][0] = 0;


                // Thursday for port 1, stored the same way.
                if (checkBoxRepeatThuEMCTM8TimerP1.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][0] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][0] = 0;


                // Friday for port 1.
                if (checkBoxRepeatFriEMCTM8TimerP1.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][0] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][0] = 0;


                // Saturday for port 1.
                if (checkBoxRepeatSatEMCTM8TimerP1.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][0] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][0] = 0;


                // Sunday for port 1 completes the seven flags for column 0.
                if (checkBoxRepeatSunEMCTM8TimerP1.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][0] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][0] = 0;

                // P2

                if (checkBoxRepeatMonEMCTM8TimerP2.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][1] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][1] = 0;


                // Port 2 uses column 1 in every day array; Tuesday is stored here, 1 for checked
                // and 0 for unchecked.
                if (checkBoxRepeatTueEMCTM8TimerP2.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][1] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][1] = 0;


                // Wednesday for port 2, column 1.
                if (checkBoxRepeatWedEMCTM8TimerP2.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][1] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][1] = 0;


                if (checkBoxRepeatThuEMCTM8TimerP2.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][1] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][1] = 0;


                if (checkBoxRepeatFriEMCTM8TimerP2.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][1] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][1] = 0;


                if (checkBoxRepeatSatEMCTM8TimerP2.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][1] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][1] = 0;


                // Sunday for port 2. After this, all seven flags of column 1 reflect the
                // checkboxes at the moment save was pressed.
                if (checkBoxRepeatSunEMCTM8TimerP2.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][1] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][1] = 0;


                // P3

                if (checkBoxRepeatMonEMCTM8TimerP3.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][2] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][2] = 0;


                // Port 3 maps to column 2; Tuesday here.
                if (checkBoxRepeatTueEMCTM8TimerP3.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][2] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][2] = 0;


                if (checkBoxRepeatWedEMCTM8TimerP3.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][2] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][2] = 0;


                if (checkBoxRepeatThuEMCTM8TimerP3.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][2] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][2] = 0;


                if (checkBoxRepeatFriEMCTM8TimerP3.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][2] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][2] = 0;


                if (checkBoxRepeatSatEMCTM8TimerP3.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][2] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][2] = 0;


                // Sunday for port 3, column 2.
                if (checkBoxRepeatSunEMCTM8TimerP3.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][2] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][2] = 0;


                // P4

                if (checkBoxRepeatMonEMCTM8TimerP4.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][3] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][3] = 0;


                // Port 4 maps to column 3; Tuesday here.
                if (checkBoxRepeatTueEMCTM8TimerP4.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][3] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][3] = 0;


                if (checkBoxRepeatWedEMCTM8TimerP4.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][3] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][3] = 0;


                if (checkBoxRepeatThuEMCTM8TimerP4.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][3] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][3] = 0;


                if (checkBoxRepeatFriEMCTM8TimerP4.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][3] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][3] = 0;


                if (checkBoxRepeatSatEMCTM8TimerP4.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][3] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][3] = 0;


                // Sunday for port 4, column 3.
                if (checkBoxRepeatSunEMCTM8TimerP4.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][3] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][3] = 0;


                // P5

                if (checkBoxRepeatMonEMCTM8TimerP5.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][4] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][4] = 0;


                // Port 5 maps to column 4; Tuesday here.
                if (checkBoxRepeatTueEMCTM8TimerP5.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][4] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][4] = 0;


                if (checkBoxRepeatWedEMCTM8TimerP5.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][4] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][4] = 0;


                if (checkBoxRepeatThuEMCTM8TimerP5.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][4] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][4] = 0;


                if (checkBoxRepeatFriEMCTM8TimerP5.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][4] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][4] = 0;


                if (checkBoxRepeatSatEMCTM8TimerP5.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][4] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][4] = 0;


                // Sunday for port 5, column 4.
                if (checkBoxRepeatSunEMCTM8TimerP5.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][4] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][4] = 0;


                // P6

                if (checkBoxRepeatMonEMCTM8TimerP6.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][5] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][5] = 0;


                // Port 6 maps to column 5; Tuesday here.
                if (checkBoxRepeatTueEMCTM8TimerP6.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][5] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][5] = 0;


                if (checkBoxRepeatWedEMCTM8TimerP6.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][5] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][5] = 0;


                if (checkBoxRepeatThuEMCTM8TimerP6.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][5] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][5] = 0;


                if (checkBoxRepeatFriEMCTM8TimerP6.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][5] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][5] = 0;


                if (checkBoxRepeatSatEMCTM8TimerP6.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][5] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][5] = 0;


                // Sunday for port 6, column 5.
                if (checkBoxRepeatSunEMCTM8TimerP6.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][5] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][5] = 0;


                // P7

                if (checkBoxRepeatMonEMCTM8TimerP7.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][6] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][6] = 0;


                // Port 7 maps to column 6; Tuesday here.
                if (checkBoxRepeatTueEMCTM8TimerP7.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][6] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][6] = 0;


                if (checkBoxRepeatWedEMCTM8TimerP7.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][6] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][6] = 0;


                if (checkBoxRepeatThuEMCTM8TimerP7.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][6] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][6] = 0;


                if (checkBoxRepeatFriEMCTM8TimerP7.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][6] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][6] = 0;


                if (checkBoxRepeatSatEMCTM8TimerP7.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][6] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][6] = 0;


                // Sunday for port 7, column 6.
                if (checkBoxRepeatSunEMCTM8TimerP7.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][6] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][6] = 0;


                // P8

                if (checkBoxRepeatMonEMCTM8TimerP8.isChecked())
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][7] = 1;
                else
                    Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][7] = 0;


                // Port 8 maps to column 7, the last column this screen writes; Tuesday here.
                if (checkBoxRepeatTueEMCTM8TimerP8.isChecked())
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][7] = 1;
                else
                    Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][7] = 0;


                if (checkBoxRepeatWedEMCTM8TimerP8.isChecked())
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][7] = 1;
                else
                    Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][7] = 0;


                if (checkBoxRepeatThuEMCTM8TimerP8.isChecked())
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][7] = 1;
                else
                    Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][7] = 0;


                if (checkBoxRepeatFriEMCTM8TimerP8.isChecked())
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][7] = 1;
                else
                    Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][7] = 0;


                if (checkBoxRepeatSatEMCTM8TimerP8.isChecked())
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][7] = 1;
                else
                    Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][7] = 0;


                // Sunday for port 8. At this point every enable, time and weekday value of the
                // current device is in Global, ready to be written.
                if (checkBoxRepeatSunEMCTM8TimerP8.isChecked())
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][7] = 1;
                else
                    Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][7] = 0;


                // Persists Global only after all scratch and weekday values are in place. A
                // JSONException is printed, and the handler still goes on to grey the button and
                // send.
                try {
                    MainActivity.writeDeviceConf();
                }
                catch (JSONException e)
                { e.printStackTrace(); }

                // Grey and disabled until the next edit, so the button cannot be pressed again
                // without a new change.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.GRAY);
                buttonSaveTimerEMCTM8.setEnabled(false);


                //  Gui len thiet bi thuc hien:
                if (MainControl_EMCTM8.curDevID >= 0) {
                    // Sends the saved settings for the current device. The send is skipped when
                    // curDevID is negative. The other two arguments are literals passed as they
                    // stand.
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID, 0, 4);
                }
            }
        });
        // Starts disabled, since nothing has been edited yet when the screen opens; the edit
        // listeners below are the only places that enable it.
        buttonSaveTimerEMCTM8.setBackgroundColor(Color.GRAY);
        buttonSaveTimerEMCTM8.setEnabled(false);


        //Init
        layoutEMCTM8TimerP1 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP1);
        // Port 1 section starts hidden, because a new instance always has the flag at false.
        if (!isDisplayEMCTM8TimerP1)
        layoutEMCTM8TimerP1.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP1 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP1);
        // Toggle for the port 1 section. It does not touch the save button, because showing or
        // hiding a section changes no setting.
        buttonPlusEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag, the section visibility and the icon together: plus means
                // collapsed, minus means expanded. This keeps all three in step on every click.
                if (isDisplayEMCTM8TimerP1) {
                    isDisplayEMCTM8TimerP1 = false;
                    layoutEMCTM8TimerP1.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP1.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP1 = true;
                    layoutEMCTM8TimerP1.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP1.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Heading for port 1. Its text is set below from Global, and its colour follows the enable
        // state.
        textViewEMCTM8TimerP1 = (TextView) findViewById(R.id.textViewEMCTM8TimerP1);

        checkBoxEnableUseEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP1);
        // Grey is only a starting colour; the stored enable value applied below may switch it to
        // blue.
        checkBoxEnableUseEMCTM8TimerP1.setTextColor(Color.GRAY);
        // Enable handler for port 1 (scratch index 0).
        checkBoxEnableUseEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the box after the click has already toggled it, so the stored "1" or "0"
                // matches what the user now sees.
                if (checkBoxEnableUseEMCTM8TimerP1.isChecked()){
                    // Stored as the string "1", matching the check applied when the screen loads.
                    enableTimerTmp[0] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP1.setTextColor(Color.BLUE);
                    // The heading turns blue with the checkbox, so an enabled port is visible even
                    // while its section is collapsed.
                    textViewEMCTM8TimerP1.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[0] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP1.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP1.setTextColor(Color.GRAY);
                }

                // Either direction counts as an edit and unlocks saving.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 1's heading is built from Global. The scratch array holds the same values at this
        // point, since it was copied just above.
        String curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][0];
        String curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][0];

        // Both strings must be longer than five characters. A shorter or empty stored time leaves
        // the heading as the layout defines it.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // Keeps the last five characters, the HH:mm of a picker-made string. For example, a
            // value ending in 18:45 becomes 18:45.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP1.setText("HẸN GIỜ TB 1 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // A null value counts as disabled. Otherwise any string containing the character 1 counts
        // as enabled, so both "1" and "10" would check the box.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][0] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][0].contains("1")) {
            // setChecked does not fire the click listener. Loading the stored state therefore
            // neither changes enableTimerTmp nor unlocks saving.
            checkBoxEnableUseEMCTM8TimerP1.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP1.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP1.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP1.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP1.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP1.setTextColor(Color.GRAY);
        }

        // On-time picker for port 1.
        buttonPickerOnEMCTM8TimerP1 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP1);
        buttonPickerOnEMCTM8TimerP1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Tells onDateSet and onTimeSet that the coming result belongs to port 1.
                currentIndexTimerUsePicker = 0;

                // Kept so onDateSet can open the time dialog; the date dialog itself is built
                // directly from the view's context.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date also goes into the year, month and day fields. The dialog is seeded
                // from the same Calendar, so both show today.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // Set before showing, because the callbacks read it only after the user confirms a
                // date.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Non-blocking: onClick returns right away, and the result arrives later through
                // onDateSet.
                dpd.show();

                // Saving unlocks as soon as the dialog opens, before any value is confirmed.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Shows the stored on string exactly as Global holds it, whether or not the pickers made
        // it.
        buttonPickerOnEMCTM8TimerP1.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][0]);

        // Off-time picker for port 1.
        buttonPickerOffEMCTM8TimerP1 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP1);
        buttonPickerOffEMCTM8TimerP1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same port index as the on button; only the on/off flag below differs.
                currentIndexTimerUsePicker = 0;

                // Context for the time dialog that onDateSet opens next.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // false sends both dialog results into the off arrays, timeOffTmp and the off
                // button's text.
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Opens at today's date, taken from the Calendar created just above.
                dpd.show();

                // As with the on button, save unlocks when the dialog opens.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Shows the stored off string unchanged until a new time is picked.
        buttonPickerOffEMCTM8TimerP1.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][0]);


        // Port 1 weekday boxes are bound before their listeners and stored states are applied.
        checkBoxRepeatMonEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP1);
        checkBoxRepeatTueEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP1);
        checkBoxRepeatWedEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP1);
        checkBoxRepeatThuEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP1);
        checkBoxRepeatFriEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP1);
        checkBoxRepeatSatEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP1);
        checkBoxRepeatSunEMCTM8TimerP1 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP1);


        // A weekday box only unlocks saving. Its checked state is read directly by the save
        // handler, so no scratch copy is needed.
        checkBoxRepeatMonEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 1: same unlock-only behaviour.
        checkBoxRepeatTueEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 1.
        checkBoxRepeatWedEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 1.
        checkBoxRepeatThuEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 1.
        checkBoxRepeatFriEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 1.
        checkBoxRepeatSatEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 1.
        checkBoxRepeatSunEMCTM8TimerP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Stored flags are ints. Only exactly 1 checks the box; 0 or any other value leaves it
        // unchecked. Like the enable box, setChecked here fires no click listener.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][0] == 1)
            checkBoxRepeatMonEMCTM8TimerP1.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP1.setChecked(false);


        // Tuesday flag, column 0.
        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][0] == 1)
            checkBoxRepeatTueEMCTM8TimerP1.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP1.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][0] == 1)
            checkBoxRepeatWedEMCTM8TimerP1.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP1.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][0] == 1)
            checkBoxRepeatThuEMCTM8TimerP1.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP1.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][0] == 1)
            checkBoxRepeatFriEMCTM8TimerP1.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP1.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][0] == 1)
            checkBoxRepeatSatEMCTM8TimerP1.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP1.setChecked(false);


        // Sunday flag for port 1; this completes the load of column 0.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][0] == 1)
            checkBoxRepeatSunEMCTM8TimerP1.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP1.setChecked(false);






        // Port 2 repeats the port 1 setup, with scratch and column index 1 and its own views.
        layoutEMCTM8TimerP2 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP2);
        // Hidden until its plus button is pressed, because the flag starts false.
        if (!isDisplayEMCTM8TimerP2)
            layoutEMCTM8TimerP2.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP2 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP2);
        // Toggle for port 2. It changes only visibility and the icon, never the save button.
        buttonPlusEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same three-way flip as port 1: flag, visibility and icon change together.
                if (isDisplayEMCTM8TimerP2) {
                    isDisplayEMCTM8TimerP2 = false;
                    layoutEMCTM8TimerP2.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP2.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP2 = true;
                    layoutEMCTM8TimerP2.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP2.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Port 2 heading; its colour follows enableTimerTmp[1] through the handler below.
        textViewEMCTM8TimerP2 = (TextView) findViewById(R.id.textViewEMCTM8TimerP2);

        checkBoxEnableUseEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP2);
        // Default grey, before the stored enable value is applied.
        checkBoxEnableUseEMCTM8TimerP2.setTextColor(Color.GRAY);
        checkBoxEnableUseEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked after the click writes "1" into slot 1; unchecked writes "0". The box
                // and heading colours follow.
                if (checkBoxEnableUseEMCTM8TimerP2.isChecked()){
                    enableTimerTmp[1] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP2.setTextColor(Color.BLUE);
                    textViewEMCTM8TimerP2.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[1] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP2.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP2.setTextColor(Color.GRAY);
                }

                // Unlocks saving for both directions of the toggle.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 2 heading times come from column 1 of the on and off arrays in Global.
        curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][1];
        curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][1];

        // A stored time of five characters or fewer leaves the heading untouched, so only
        // picker-style strings longer than five characters are cut.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // For an 18-character string, length minus 5 is 13, so characters 13 to 17, the HH:mm,
            // are kept.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP2.setText("HẸN GIỜ TB 2 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // Null-safe enable check for port 2; "1" or any string containing 1 checks the box.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][1] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][1].contains("1")) {
            // setChecked fires no click listener, so enableTimerTmp[1] keeps the value copied from
            // Global.
            checkBoxEnableUseEMCTM8TimerP2.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP2.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP2.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP2.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP2.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP2.setTextColor(Color.GRAY);
        }

        // On-time picker for port 2.
        buttonPickerOnEMCTM8TimerP2 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP2);
        buttonPickerOnEMCTM8TimerP2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 1 routes the coming date and time into slot 1 of the on arrays.
                currentIndexTimerUsePicker = 1;

                // Kept for onDateSet's time dialog.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date is also kept in the year, month and day fields.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // Marks the coming result as an on time.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Shows the date dialog; the rest of the flow continues in onDateSet.
                dpd.show();

                // Unlocks saving as soon as the dialog opens.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored on string for port 2, shown as is.
        buttonPickerOnEMCTM8TimerP2.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][1]);

        buttonPickerOffEMCTM8TimerP2 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP2);
        // Off-time picker for port 2; shares index 1 with the on button.
        buttonPickerOffEMCTM8TimerP2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currentIndexTimerUsePicker = 1;

                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // Off result for port 2 goes into timeOffTmp[1] and the off button.
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Dialog seeded with today's date.
                dpd.show();

                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored off string for port 2.
        buttonPickerOffEMCTM8TimerP2.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][1]);

        // Port 2 weekday boxes, read directly when saving.
        checkBoxRepeatMonEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP2);
        checkBoxRepeatTueEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP2);
        checkBoxRepeatWedEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP2);
        checkBoxRepeatThuEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP2);
        checkBoxRepeatFriEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP2);
        checkBoxRepeatSatEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP2);
        checkBoxRepeatSunEMCTM8TimerP2 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP2);


        // Monday box for port 2; any click only unlocks saving.
        checkBoxRepeatMonEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 2.
        checkBoxRepeatTueEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 2.
        checkBoxRepeatWedEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 2.
        checkBoxRepeatThuEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 2.
        checkBoxRepeatFriEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 2.
        checkBoxRepeatSatEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 2.
        checkBoxRepeatSunEMCTM8TimerP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Loads column 1 flags; only an exact 1 checks the box.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][1] == 1)
            checkBoxRepeatMonEMCTM8TimerP2.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP2.setChecked(false);


        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][1] == 1)
            checkBoxRepeatTueEMCTM8TimerP2.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP2.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][1] == 1)
            checkBoxRepeatWedEMCTM8TimerP2.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP2.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][1] == 1)
            checkBoxRepeatThuEMCTM8TimerP2.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP2.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][1] == 1)
            checkBoxRepeatFriEMCTM8TimerP2.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP2.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][1] == 1)
            checkBoxRepeatSatEMCTM8TimerP2.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP2.setChecked(false);


        // Sunday flag for port 2; this completes the load of column 1.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][1] == 1)
            checkBoxRepeatSunEMCTM8TimerP2.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP2.setChecked(false);


        // Port 3 setup uses index 2 throughout.
        layoutEMCTM8TimerP3 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP3);
        // Collapsed at start, like every section.
        if (!isDisplayEMCTM8TimerP3)
            layoutEMCTM8TimerP3.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP3 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP3);
        // Plus/minus toggle for port 3.
        buttonPlusEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag, visibility and icon flip together.
                if (isDisplayEMCTM8TimerP3) {
                    isDisplayEMCTM8TimerP3 = false;
                    layoutEMCTM8TimerP3.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP3.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP3 = true;
                    layoutEMCTM8TimerP3.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP3.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Port 3 heading.
        textViewEMCTM8TimerP3 = (TextView) findViewById(R.id.textViewEMCTM8TimerP3);

        checkBoxEnableUseEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP3);
        // Starts grey until the stored enable value is applied.
        checkBoxEnableUseEMCTM8TimerP3.setTextColor(Color.GRAY);
        checkBoxEnableUseEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the new checked state into enableTimerTmp[2] as "1" or "0".
                if (checkBoxEnableUseEMCTM8TimerP3.isChecked()){
                    enableTimerTmp[2] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP3.setTextColor(Color.BLUE);
                    textViewEMCTM8TimerP3.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[2] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP3.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP3.setTextColor(Color.GRAY);
                }

                // Any enable change unlocks saving.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 3 heading uses column 2 of the stored on and off strings.
        curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][2];
        curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][2];

        // Both strings need more than five characters before the heading is replaced.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // The cut keeps HH:mm; for example, a stored value ending in 06:00 shows 06:00.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP3.setText("HẸN GIỜ TB 3 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // Null counts as disabled; any string containing 1 counts as enabled.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][2] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][2].contains("1")) {
            // No click listener runs here, so loading neither marks an edit nor changes the
            // scratch flag.
            checkBoxEnableUseEMCTM8TimerP3.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP3.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP3.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP3.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP3.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP3.setTextColor(Color.GRAY);
        }

        // On-time picker for port 3.
        buttonPickerOnEMCTM8TimerP3 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP3);
        buttonPickerOnEMCTM8TimerP3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 2 tells the callbacks which slot to fill.
                currentIndexTimerUsePicker = 2;

                // Context for the follow-up time dialog.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date is stored in the scratch fields.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // On-time mode for the callbacks.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Result arrives later through onDateSet, then onTimeSet.
                dpd.show();

                // Save unlocks on opening, before confirmation.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored on string for port 3.
        buttonPickerOnEMCTM8TimerP3.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][2]);

        buttonPickerOffEMCTM8TimerP3 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP3);
        // Off-time picker for port 3.
        buttonPickerOffEMCTM8TimerP3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Same index 2 as the on button.
                currentIndexTimerUsePicker = 2;

                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // Off-time mode: results go to the off arrays and timeOffTmp[2].
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Dialog starts at today's date.
                dpd.show();

                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored off string for port 3.
        buttonPickerOffEMCTM8TimerP3.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][2]);

        // Port 3 weekday boxes.
        checkBoxRepeatMonEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP3);
        checkBoxRepeatTueEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP3);
        checkBoxRepeatWedEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP3);
        checkBoxRepeatThuEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP3);
        checkBoxRepeatFriEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP3);
        checkBoxRepeatSatEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP3);
        checkBoxRepeatSunEMCTM8TimerP3 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP3);


        // Monday box for port 3 only unlocks saving; its state is read at save time.
        checkBoxRepeatMonEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 3.
        checkBoxRepeatTueEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 3.
        checkBoxRepeatWedEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 3.
        checkBoxRepeatThuEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 3.
        checkBoxRepeatFriEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 3.
        checkBoxRepeatSatEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 3.
        checkBoxRepeatSunEMCTM8TimerP3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Loads column 2 weekday flags; exactly 1 means checked.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][2] == 1)
            checkBoxRepeatMonEMCTM8TimerP3.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP3.setChecked(false);


        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][2] == 1)
            checkBoxRepeatTueEMCTM8TimerP3.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP3.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][2] == 1)
            checkBoxRepeatWedEMCTM8TimerP3.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP3.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][2] == 1)
            checkBoxRepeatThuEMCTM8TimerP3.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP3.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][2] == 1)
            checkBoxRepeatFriEMCTM8TimerP3.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP3.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][2] == 1)
            checkBoxRepeatSatEMCTM8TimerP3.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP3.setChecked(false);


        // Sunday flag for port 3; column 2 is fully loaded.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][2] == 1)
            checkBoxRepeatSunEMCTM8TimerP3.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP3.setChecked(false);


        // Port 4 setup uses index 3 throughout.
        layoutEMCTM8TimerP4 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP4);
        // Collapsed at start.
        if (!isDisplayEMCTM8TimerP4)
            layoutEMCTM8TimerP4.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP4 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP4);
        // Toggle for port 4; it leaves the save button alone.
        buttonPlusEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps flag, visibility and icon in step.
                if (isDisplayEMCTM8TimerP4) {
                    isDisplayEMCTM8TimerP4 = false;
                    layoutEMCTM8TimerP4.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP4.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP4 = true;
                    layoutEMCTM8TimerP4.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP4.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Port 4 heading.
        textViewEMCTM8TimerP4 = (TextView) findViewById(R.id.textViewEMCTM8TimerP4);

        checkBoxEnableUseEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP4);
        // Grey until the stored state is applied below.
        checkBoxEnableUseEMCTM8TimerP4.setTextColor(Color.GRAY);
        checkBoxEnableUseEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes "1" or "0" into enableTimerTmp[3] after the click has toggled the box.
                if (checkBoxEnableUseEMCTM8TimerP4.isChecked()){
                    enableTimerTmp[3] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP4.setTextColor(Color.BLUE);
                    textViewEMCTM8TimerP4.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[3] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP4.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP4.setTextColor(Color.GRAY);
                }

                // Enable edits unlock saving.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 4 heading reads column 3 of Global.
        curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][3];
        curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][3];

        // Skips the heading when either stored string is five characters or shorter.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // Length minus five keeps the trailing HH:mm.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP4.setText("HẸN GIỜ TB 4 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // Same null-safe enable test, for port 4.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][3] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][3].contains("1")) {
            // Loading does not fire the click listener.
            checkBoxEnableUseEMCTM8TimerP4.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP4.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP4.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP4.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP4.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP4.setTextColor(Color.GRAY);
        }

        // On-time picker for port 4.
        buttonPickerOnEMCTM8TimerP4 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP4);
        buttonPickerOnEMCTM8TimerP4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 3 links this press to the coming callbacks.
                currentIndexTimerUsePicker = 3;

                // Context for the time dialog.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date into the scratch fields.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // On-time mode.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Flow continues in onDateSet when the user confirms a date.
                dpd.show();

                // Save unlocks on opening.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored on string for port 4.
        buttonPickerOnEMCTM8TimerP4.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][3]);

        buttonPickerOffEMCTM8TimerP4 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP4);
        // Off-time picker for port 4.
        buttonPickerOffEMCTM8TimerP4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 3, shared with the on button.
                currentIndexTimerUsePicker = 3;

                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // Off-time mode for port 4.
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Dialog starts at today's date.
                dpd.show();

                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored off string for port 4.
        buttonPickerOffEMCTM8TimerP4.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][3]);

        // Port 4 weekday boxes.
        checkBoxRepeatMonEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP4);
        checkBoxRepeatTueEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP4);
        checkBoxRepeatWedEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP4);
        checkBoxRepeatThuEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP4);
        checkBoxRepeatFriEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP4);
        checkBoxRepeatSatEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP4);
        checkBoxRepeatSunEMCTM8TimerP4 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP4);


        // Monday box for port 4; a click only unlocks saving.
        checkBoxRepeatMonEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 4.
        checkBoxRepeatTueEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 4.
        checkBoxRepeatWedEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 4.
        checkBoxRepeatThuEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 4.
        checkBoxRepeatFriEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 4.
        checkBoxRepeatSatEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 4.
        checkBoxRepeatSunEMCTM8TimerP4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Loads column 3 flags; only 1 checks a box.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][3] == 1)
            checkBoxRepeatMonEMCTM8TimerP4.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP4.setChecked(false);


        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][3] == 1)
            checkBoxRepeatTueEMCTM8TimerP4.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP4.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][3] == 1)
            checkBoxRepeatWedEMCTM8TimerP4.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP4.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][3] == 1)
            checkBoxRepeatThuEMCTM8TimerP4.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP4.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][3] == 1)
            checkBoxRepeatFriEMCTM8TimerP4.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP4.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][3] == 1)
            checkBoxRepeatSatEMCTM8TimerP4.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP4.setChecked(false);


        // Sunday flag for port 4; column 3 is fully loaded.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][3] == 1)
            checkBoxRepeatSunEMCTM8TimerP4.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP4.setChecked(false);


        // Port 5 setup uses index 4 throughout.
        layoutEMCTM8TimerP5 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP5);
        // Collapsed at start.
        if (!isDisplayEMCTM8TimerP5)
            layoutEMCTM8TimerP5.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP5 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP5);
        // Toggle for port 5.
        buttonPlusEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag, visibility and icon flip together.
                if (isDisplayEMCTM8TimerP5) {
                    isDisplayEMCTM8TimerP5 = false;
                    layoutEMCTM8TimerP5.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP5.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP5 = true;
                    layoutEMCTM8TimerP5.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP5.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Port 5 heading.
        textViewEMCTM8TimerP5 = (TextView) findViewById(R.id.textViewEMCTM8TimerP5);

        checkBoxEnableUseEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP5);
        // Grey default before loading.
        checkBoxEnableUseEMCTM8TimerP5.setTextColor(Color.GRAY);
        checkBoxEnableUseEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the click into enableTimerTmp[4].
                if (checkBoxEnableUseEMCTM8TimerP5.isChecked()){
                    enableTimerTmp[4] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP5.setTextColor(Color.BLUE);
                    textViewEMCTM8TimerP5.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[4] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP5.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP5.setTextColor(Color.GRAY);
                }

                // Unlocks saving.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 5 heading reads column 4.
        curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][4];
        curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][4];

        // Both strings must be longer than five characters.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // Keeps the trailing five characters, the HH:mm.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP5.setText("HẸN GIỜ TB 5 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // Null-safe enable check for port 5.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][4] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][4].contains("1")) {
            // setChecked does not run the click listener.
            checkBoxEnableUseEMCTM8TimerP5.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP5.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP5.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP5.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP5.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP5.setTextColor(Color.GRAY);
        }

        // On-time picker for port 5.
        buttonPickerOnEMCTM8TimerP5 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP5);
        buttonPickerOnEMCTM8TimerP5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 4 for the callbacks.
                currentIndexTimerUsePicker = 4;

                // Context for the time dialog.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date into the scratch fields.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // On-time mode.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Result arrives through onDateSet.
                dpd.show();

                // Save unlocks on opening.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored on string for port 5.
        buttonPickerOnEMCTM8TimerP5.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][4]);

        buttonPickerOffEMCTM8TimerP5 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP5);
        // Off-time picker for port 5.
        buttonPickerOffEMCTM8TimerP5.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 4, as for the on button.
                currentIndexTimerUsePicker = 4;

                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // Off-time mode for port 5.
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Dialog starts at today's date.
                dpd.show();

                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored off string for port 5.
        buttonPickerOffEMCTM8TimerP5.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][4]);

        // Port 5 weekday boxes.
        checkBoxRepeatMonEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP5);
        checkBoxRepeatTueEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP5);
        checkBoxRepeatWedEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP5);
        checkBoxRepeatThuEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP5);
        checkBoxRepeatFriEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP5);
        checkBoxRepeatSatEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP5);
        checkBoxRepeatSunEMCTM8TimerP5 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP5);


        // Monday box for port 5 only unlocks saving.
        checkBoxRepeatMonEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 5.
        checkBoxRepeatTueEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 5.
        checkBoxRepeatWedEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 5.
        checkBoxRepeatThuEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 5.
        checkBoxRepeatFriEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 5.
        checkBoxRepeatSatEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 5.
        checkBoxRepeatSunEMCTM8TimerP5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Loads column 4 flags; exactly 1 means checked.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][4] == 1)
            checkBoxRepeatMonEMCTM8TimerP5.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP5.setChecked(false);


        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][4] == 1)
            checkBoxRepeatTueEMCTM8TimerP5.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP5.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][4] == 1)
            checkBoxRepeatWedEMCTM8TimerP5.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP5.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][4] == 1)
            checkBoxRepeatThuEMCTM8TimerP5.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP5.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][4] == 1)
            checkBoxRepeatFriEMCTM8TimerP5.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP5.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][4] == 1)
            checkBoxRepeatSatEMCTM8TimerP5.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP5.setChecked(false);


        // Sunday flag for port 5; column 4 is fully loaded.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][4] == 1)
            checkBoxRepeatSunEMCTM8TimerP5.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP5.setChecked(false);


        // Port 6 setup uses index 5 throughout.
        layoutEMCTM8TimerP6 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP6);
        // Collapsed at start.
        if (!isDisplayEMCTM8TimerP6)
            layoutEMCTM8TimerP6.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP6 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP6);
        // Toggle for port 6.
        buttonPlusEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag, visibility and icon flip together.
                if (isDisplayEMCTM8TimerP6) {
                    isDisplayEMCTM8TimerP6 = false;
                    layoutEMCTM8TimerP6.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP6.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP6 = true;
                    layoutEMCTM8TimerP6.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP6.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Port 6 heading.
        textViewEMCTM8TimerP6 = (TextView) findViewById(R.id.textViewEMCTM8TimerP6);

        checkBoxEnableUseEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP6);
        // Grey default before loading.
        checkBoxEnableUseEMCTM8TimerP6.setTextColor(Color.GRAY);
        checkBoxEnableUseEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the click into enableTimerTmp[5].
                if (checkBoxEnableUseEMCTM8TimerP6.isChecked()){
                    enableTimerTmp[5] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP6.setTextColor(Color.BLUE);
                    textViewEMCTM8TimerP6.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[5] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP6.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP6.setTextColor(Color.GRAY);
                }

                // Unlocks saving.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 6 heading reads column 5.
        curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][5];
        curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][5];

        // Both strings must exceed five characters.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // Keeps the trailing HH:mm.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP6.setText("HẸN GIỜ TB 6 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // Null-safe enable check for port 6.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][5] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][5].contains("1")) {
            // No click listener fires on load.
            checkBoxEnableUseEMCTM8TimerP6.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP6.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP6.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP6.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP6.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP6.setTextColor(Color.GRAY);
        }

        // On-time picker for port 6.
        buttonPickerOnEMCTM8TimerP6 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP6);
        buttonPickerOnEMCTM8TimerP6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 5 for the callbacks.
                currentIndexTimerUsePicker = 5;

                // Context for the time dialog.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date into the scratch fields.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // On-time mode.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Flow continues in onDateSet.
                dpd.show();

                // Save unlocks on opening.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored on string for port 6.
        buttonPickerOnEMCTM8TimerP6.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][5]);

        buttonPickerOffEMCTM8TimerP6 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP6);
        // Off-time picker for port 6.
        buttonPickerOffEMCTM8TimerP6.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 5, as for the on button.
                currentIndexTimerUsePicker = 5;

                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // Off-time mode for port 6.
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Dialog starts at today's date.
                dpd.show();

                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored off string for port 6.
        buttonPickerOffEMCTM8TimerP6.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][5]);

        // Port 6 weekday boxes.
        checkBoxRepeatMonEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP6);
        checkBoxRepeatTueEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP6);
        checkBoxRepeatWedEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP6);
        checkBoxRepeatThuEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP6);
        checkBoxRepeatFriEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP6);
        checkBoxRepeatSatEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP6);
        checkBoxRepeatSunEMCTM8TimerP6 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP6);


        // Monday box for port 6 only unlocks saving.
        checkBoxRepeatMonEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 6.
        checkBoxRepeatTueEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 6.
        checkBoxRepeatWedEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 6.
        checkBoxRepeatThuEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 6.
        checkBoxRepeatFriEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 6.
        checkBoxRepeatSatEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 6.
        checkBoxRepeatSunEMCTM8TimerP6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Loads column 5 flags; only 1 checks a box.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][5] == 1)
            checkBoxRepeatMonEMCTM8TimerP6.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP6.setChecked(false);


        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][5] == 1)
            checkBoxRepeatTueEMCTM8TimerP6.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP6.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][5] == 1)
            checkBoxRepeatWedEMCTM8TimerP6.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP6.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][5] == 1)
            checkBoxRepeatThuEMCTM8TimerP6.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP6.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][5] == 1)
            checkBoxRepeatFriEMCTM8TimerP6.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP6.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][5] == 1)
            checkBoxRepeatSatEMCTM8TimerP6.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP6.setChecked(false);


        // Sunday flag for port 6; column 5 is fully loaded.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][5] == 1)
            checkBoxRepeatSunEMCTM8TimerP6.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP6.setChecked(false);


        // Port 7 setup uses index 6 throughout.
        layoutEMCTM8TimerP7 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP7);
        // Collapsed at start.
        if (!isDisplayEMCTM8TimerP7)
            layoutEMCTM8TimerP7.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP7 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP7);
        // Toggle for port 7.
        buttonPlusEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag, visibility and icon flip together.
                if (isDisplayEMCTM8TimerP7) {
                    isDisplayEMCTM8TimerP7 = false;
                    layoutEMCTM8TimerP7.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP7.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP7 = true;
                    layoutEMCTM8TimerP7.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP7.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Port 7 heading.
        textViewEMCTM8TimerP7 = (TextView) findViewById(R.id.textViewEMCTM8TimerP7);

        checkBoxEnableUseEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP7);
        // Grey default before loading.
        checkBoxEnableUseEMCTM8TimerP7.setTextColor(Color.GRAY);
        checkBoxEnableUseEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the click into enableTimerTmp[6].
                if (checkBoxEnableUseEMCTM8TimerP7.isChecked()){
                    enableTimerTmp[6] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP7.setTextColor(Color.BLUE);
                    textViewEMCTM8TimerP7.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[6] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP7.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP7.setTextColor(Color.GRAY);
                }

                // Unlocks saving.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 7 heading reads column 6.
        curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][6];
        curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][6];

        // Both strings must exceed five characters.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // Keeps the trailing HH:mm.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP7.setText("HẸN GIỜ TB 7 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // Null-safe enable check for port 7.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][6] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][6].contains("1")) {
            // No click listener fires on load.
            checkBoxEnableUseEMCTM8TimerP7.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP7.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP7.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP7.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP7.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP7.setTextColor(Color.GRAY);
        }

        // On-time picker for port 7.
        buttonPickerOnEMCTM8TimerP7 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP7);
        buttonPickerOnEMCTM8TimerP7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 6 for the callbacks.
                currentIndexTimerUsePicker = 6;

                // Context for the time dialog.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date into the scratch fields.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // On-time mode.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Flow continues in onDateSet.
                dpd.show();

                // Save unlocks on opening.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored on string for port 7.
        buttonPickerOnEMCTM8TimerP7.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][6]);

        buttonPickerOffEMCTM8TimerP7 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP7);
        // Off-time picker for port 7.
        buttonPickerOffEMCTM8TimerP7.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 6, as for the on button.
                currentIndexTimerUsePicker = 6;

                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // Off-time mode for port 7.
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Dialog starts at today's date.
                dpd.show();

                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored off string for port 7.
        buttonPickerOffEMCTM8TimerP7.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][6]);

        // Port 7 weekday boxes.
        checkBoxRepeatMonEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP7);
        checkBoxRepeatTueEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP7);
        checkBoxRepeatWedEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP7);
        checkBoxRepeatThuEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP7);
        checkBoxRepeatFriEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP7);
        checkBoxRepeatSatEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP7);
        checkBoxRepeatSunEMCTM8TimerP7 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP7);


        // Monday box for port 7 only unlocks saving.
        checkBoxRepeatMonEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 7.
        checkBoxRepeatTueEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 7.
        checkBoxRepeatWedEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 7.
        checkBoxRepeatThuEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 7.
        checkBoxRepeatFriEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 7.
        checkBoxRepeatSatEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 7.
        checkBoxRepeatSunEMCTM8TimerP7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Loads column 6 flags; exactly 1 means checked.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][6] == 1)
            checkBoxRepeatMonEMCTM8TimerP7.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP7.setChecked(false);


        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][6] == 1)
            checkBoxRepeatTueEMCTM8TimerP7.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP7.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][6] == 1)
            checkBoxRepeatWedEMCTM8TimerP7.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP7.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][6] == 1)
            checkBoxRepeatThuEMCTM8TimerP7.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP7.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][6] == 1)
            checkBoxRepeatFriEMCTM8TimerP7.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP7.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][6] == 1)
            checkBoxRepeatSatEMCTM8TimerP7.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP7.setChecked(false);


        // Sunday flag for port 7; column 6 is fully loaded.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][6] == 1)
            checkBoxRepeatSunEMCTM8TimerP7.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP7.setChecked(false);


        // Port 8, the last section, uses index 7 throughout, the highest index the picker
        // callbacks map to a button.
        layoutEMCTM8TimerP8 = (RelativeLayout) findViewById(R.id.layoutEMCTM8TimerP8);
        // Collapsed at start.
        if (!isDisplayEMCTM8TimerP8)
            layoutEMCTM8TimerP8.setVisibility(View.GONE);

        buttonPlusEMCTM8TimerP8 = (Button) findViewById(R.id.btnPlusEMCTM8TimerP8);
        // Toggle for port 8.
        buttonPlusEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flag, visibility and icon flip together.
                if (isDisplayEMCTM8TimerP8) {
                    isDisplayEMCTM8TimerP8 = false;
                    layoutEMCTM8TimerP8.setVisibility(View.GONE);
                    buttonPlusEMCTM8TimerP8.setBackgroundResource(R.drawable.plus_small);
                }
                else {
                    isDisplayEMCTM8TimerP8 = true;
                    layoutEMCTM8TimerP8.setVisibility(View.VISIBLE);
                    buttonPlusEMCTM8TimerP8.setBackgroundResource(R.drawable.minus_small);
                }
            }
        });

        // Port 8 heading.
        textViewEMCTM8TimerP8 = (TextView) findViewById(R.id.textViewEMCTM8TimerP8);

        checkBoxEnableUseEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBox_EnableUseEMCTM8TimerP8);
        // Grey default before loading.
        checkBoxEnableUseEMCTM8TimerP8.setTextColor(Color.GRAY);
        checkBoxEnableUseEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the click into enableTimerTmp[7].
                if (checkBoxEnableUseEMCTM8TimerP8.isChecked()){
                    enableTimerTmp[7] = "1";
                    // Change the text color to blue (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP8.setTextColor(Color.BLUE);
                    textViewEMCTM8TimerP8.setTextColor(Color.BLUE);
                } else {
                    enableTimerTmp[7] = "0";
                    // Change the text color to original (R,G,B)
                    checkBoxEnableUseEMCTM8TimerP8.setTextColor(Color.GRAY);
                    textViewEMCTM8TimerP8.setTextColor(Color.GRAY);
                }

                // Unlocks saving.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Port 8 heading reads column 7.
        curTimeOn = Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][7];
        curTimeOff = Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][7];

        // Both strings must exceed five characters.
        if (curTimeOn.length() > 5 && curTimeOff.length() > 5) {
            // Keeps the trailing HH:mm.
            curTimeOn = curTimeOn.substring(curTimeOn.length()-5);
            curTimeOff = curTimeOff.substring(curTimeOff.length()-5);

            textViewEMCTM8TimerP8.setText("HẸN GIỜ TB 8 (" + curTimeOn + " - " + curTimeOff + ")");
        }

        // Null-safe enable check for port 8.
        if ((Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][7] != null) && Global.EMCTM8.enableTimerPort[MainControl_EMCTM8.curDevID][7].contains("1")) {
            // No click listener fires on load, so enableTimerTmp[7] keeps its copied value.
            checkBoxEnableUseEMCTM8TimerP8.setChecked(true);
            // Change the text color to blue (R,G,B)
            checkBoxEnableUseEMCTM8TimerP8.setTextColor(Color.BLUE);
            textViewEMCTM8TimerP8.setTextColor(Color.BLUE);
        } else {
            checkBoxEnableUseEMCTM8TimerP8.setChecked(false);
            // Change the text color to original (R,G,B)
            checkBoxEnableUseEMCTM8TimerP8.setTextColor(Color.GRAY);
            textViewEMCTM8TimerP8.setTextColor(Color.GRAY);
        }

        // On-time picker for port 8.
        buttonPickerOnEMCTM8TimerP8 = (Button) findViewById(R.id.btnPickerOnEMCTM8TimerP8);
        buttonPickerOnEMCTM8TimerP8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 7 for the callbacks.
                currentIndexTimerUsePicker = 7;

                // Context for the time dialog.
                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                // Today's date into the scratch fields.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                // On-time mode.
                isPickerOnActive = true;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Flow continues in onDateSet.
                dpd.show();

                // Save unlocks on opening.
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored on string for port 8.
        buttonPickerOnEMCTM8TimerP8.setText(Global.EMCTM8.timeOnPort[MainControl_EMCTM8.curDevID][7]);

        buttonPickerOffEMCTM8TimerP8 = (Button) findViewById(R.id.btnPickerOffEMCTM8TimerP8);
        // Off-time picker for port 8.
        buttonPickerOffEMCTM8TimerP8.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Index 7, as for the on button.
                currentIndexTimerUsePicker = 7;

                curContext = v.getContext();
                // Get Current Date
                final Calendar c = Calendar.getInstance();

                // Off-time mode for port 8.
                isPickerOnActive = false;
                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(v.getContext(), FragmentTimerEMCTM8.this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Dialog starts at today's date.
                dpd.show();

                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Stored off string for port 8.
        buttonPickerOffEMCTM8TimerP8.setText(Global.EMCTM8.timeOffPort[MainControl_EMCTM8.curDevID][7]);

        // Port 8 weekday boxes.
        checkBoxRepeatMonEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBoxRepeatDateMonEMCTM8TimerP8);
        checkBoxRepeatTueEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBoxRepeatDateTueEMCTM8TimerP8);
        checkBoxRepeatWedEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBoxRepeatDateWedEMCTM8TimerP8);
        checkBoxRepeatThuEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBoxRepeatDateThuEMCTM8TimerP8);
        checkBoxRepeatFriEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBoxRepeatDateFriEMCTM8TimerP8);
        checkBoxRepeatSatEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSatEMCTM8TimerP8);
        checkBoxRepeatSunEMCTM8TimerP8 = (CheckBox) findViewById(R.id.checkBoxRepeatDateSunEMCTM8TimerP8);


        // Monday box for port 8 only unlocks saving.
        checkBoxRepeatMonEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Tuesday box for port 8.
        checkBoxRepeatTueEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Wednesday box for port 8.
        checkBoxRepeatWedEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Thursday box for port 8.
        checkBoxRepeatThuEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Friday box for port 8.
        checkBoxRepeatFriEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Saturday box for port 8.
        checkBoxRepeatSatEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });
        // Sunday box for port 8; this is the last listener, so every edit control now unlocks
        // saving.
        checkBoxRepeatSunEMCTM8TimerP8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonSaveTimerEMCTM8.setBackgroundColor(Color.BLUE);
                buttonSaveTimerEMCTM8.setEnabled(true);
            }
        });


        // Loads column 7 flags; only an exact 1 checks a box.
        if (Global.EMCTM8.repeatMon[MainControl_EMCTM8.curDevID][7] == 1)
            checkBoxRepeatMonEMCTM8TimerP8.setChecked(true);
        else
            checkBoxRepeatMonEMCTM8TimerP8.setChecked(false);


        if (Global.EMCTM8.repeatTue[MainControl_EMCTM8.curDevID][7] == 1)
            checkBoxRepeatTueEMCTM8TimerP8.setChecked(true);
        else
            checkBoxRepeatTueEMCTM8TimerP8.setChecked(false);


        if (Global.EMCTM8.repeatWed[MainControl_EMCTM8.curDevID][7] == 1)
            checkBoxRepeatWedEMCTM8TimerP8.setChecked(true);
        else
            checkBoxRepeatWedEMCTM8TimerP8.setChecked(false);


        if (Global.EMCTM8.repeatThu[MainControl_EMCTM8.curDevID][7] == 1)
            checkBoxRepeatThuEMCTM8TimerP8.setChecked(true);
        else
            checkBoxRepeatThuEMCTM8TimerP8.setChecked(false);


        if (Global.EMCTM8.repeatFri[MainControl_EMCTM8.curDevID][7] == 1)
            checkBoxRepeatFriEMCTM8TimerP8.setChecked(true);
        else
            checkBoxRepeatFriEMCTM8TimerP8.setChecked(false);


        if (Global.EMCTM8.repeatSat[MainControl_EMCTM8.curDevID][7] == 1)
            checkBoxRepeatSatEMCTM8TimerP8.setChecked(true);
        else
            checkBoxRepeatSatEMCTM8TimerP8.setChecked(false);


        // Sunday flag for port 8 is the final load. The save button stays disabled because no
        // setChecked call fires a click listener.
        if (Global.EMCTM8.repeatSun[MainControl_EMCTM8.curDevID][7] == 1)
            checkBoxRepeatSunEMCTM8TimerP8.setChecked(true);
        else
            checkBoxRepeatSunEMCTM8TimerP8.setChecked(false);

    }

    /**
     * Writes one string into all eight current date-time views. It needs no instance because the
     * views are static, but they are assigned only in onCreate, so at least one onCreate must have
     * run first. Callers can check flagFragmentTimerEMCTM8Existed to know whether the screen is
     * currently shown.
     */
    public static void onUpdateViewCurrentDateTime(String currentDateTime) {
        // Every port receives the same text; nothing port-specific is added here.
        textViewCurrentDateTimeEMCTM8TimerP1.setText(currentDateTime);
        textViewCurrentDateTimeEMCTM8TimerP2.setText(currentDateTime);
        textViewCurrentDateTimeEMCTM8TimerP3.setText(currentDateTime);
        textViewCurrentDateTimeEMCTM8TimerP4.setText(currentDateTime);
        textViewCurrentDateTimeEMCTM8TimerP5.setText(currentDateTime);
        textViewCurrentDateTimeEMCTM8TimerP6.setText(currentDateTime);
        textViewCurrentDateTimeEMCTM8TimerP7.setText(currentDateTime);
        textViewCurrentDateTimeEMCTM8TimerP8.setText(currentDateTime);
    }
}
