/*
 * A single-device control screen for a unit with eight outputs, looked up through
 * MainControl_EMCTM8.curDevID in the Global.EMCTM8 tables. onCreateView builds eight toggles that
 * send on/off requests through MainControl_EMCTM8.communication_http and then shows a cancelable
 * progress dialog. onResume starts a one-second Timer whose task posts a connection check to a
 * Handler. Until onUpdateDeviceConnected sets isDeviceConnected, each tick either opens the
 * hotspot control screen or asks for the hotspot SSID. If the user dismisses the progress dialog,
 * the tick offers the device hotspot or backs out. The static fields let other classes push button
 * states, connection status and debug text into the current view.
 */
package com.pelnetix.http_request_app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Timer;
import java.util.TimerTask;

public class Fragment_SPO1 extends Fragment {
    /**
     * Nothing is passed in; the screen takes every value it needs from static state such as
     * MainControl_EMCTM8.curDevID.
     */
    public static Fragment_SPO1 newInstance() {
        Fragment_SPO1 fragment = new Fragment_SPO1();

        return fragment;
    }

    /**
     * Static so that onSetDebugStatus can write to it without an instance; it holds the label from
     * the most recently created view.
     */
    public static TextView textView;
    TextView textViewNamePort1,textViewNamePort2,textViewNamePort3,textViewNamePort4,textViewNamePort5,textViewNamePort6,textViewNamePort7,textViewNamePort8;
    TextView textViewEMCLink;
    /**
     * Static and shared by every instance, filled in onCreateView and read by
     * onUpdateButtonStatus. Index i is port i, for 0 to MAX_DEV_EMCTM8_PORT - 1.
     */
    public static ToggleButton[] btnToggle = new ToggleButton[Global.EMCTM8.MAX_DEV_EMCTM8_PORT];
    /**
     * Becomes true only through onUpdateDeviceConnected. onCreate and onResume set it back to
     * false so that every resume starts a fresh check.
     */
    public static boolean isDeviceConnected = false;
    /**
     * True between onCreateView and onPause, or until the timer backs out of the screen.
     */
    public static boolean flagFragmentSPO1Existed = false;
    Timer timer;
    TimerTask timerTask;
    /**
     * The progress dialog from setProgressDialog. The timer treats "not null and not showing" as
     * "the user dismissed it".
     */
    static AlertDialog dialog = null;
    int countCycleTimer = 0;
    /**
     * Guards the hotspot confirmation so that the one-second timer does not stack a new dialog on
     * every tick.
     */
    static boolean isAlertDialogOpen = false;

    private Button buttonSettingEMCTM8Timer;

    /**
     * A Handler built with no Looper argument binds to the thread that constructs the fragment, so
     * posted runnables run there rather than on the Timer thread.
     */
    final Handler handler = new Handler();
    /**
     * A new Timer is made on each call, so a running timer must be cancelled first, as onPause and
     * the tick branches do. The first tick comes after 20 ms, then one every 1000 ms.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();

        //initialize the TimerTask's job
        initializeTimerTask();

        //schedule the timer, after the first 20ms the TimerTask will run every 1000ms
        timer.schedule(timerTask, 20, 1000);

    }
    /**
     * The TimerTask body runs on the Timer's background thread and only re-posts the real work to
     * handler, because views, dialogs and startActivity are touched there.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                //use a handler to run the connection check on the main thread
                handler.post(new Runnable() {
                    public void run() {
                        // Connected devices take the else branch, which shows a toast once and
                        // stops the timer.
                        if (!isDeviceConnected) {
                            // A negative curDevID skips the SSID check but still reaches the
                            // dialog handling below.
                            if (MainControl_EMCTM8.curDevID >=0) {
                                // When the phone is already joined to the network named by the
                                // device serial, it switches straight to the hotspot control
                                // screen. The SSID is also passed on, because this check repeats
                                // every second while the timer runs.
                                if (MainControl_EMCTM8.curWifiSSID.equals(Global.EMCTM8.serialDev[MainControl_EMCTM8.curDevID])) {
                                    HotspotControlEMCTM8.hotspotSSID = Global.EMCTM8.serialDev[MainControl_EMCTM8.curDevID].trim();
                                    // The password is the trimmed SSID from index 5 onward, so the
                                    // serial must be at least five characters or substring throws.
                                    // For example, "ABCDE12345" gives "12345".
                                    HotspotControlEMCTM8.hotspotPW = HotspotControlEMCTM8.hotspotSSID.substring(5).trim();
                                    HotspotControlEMCTM8.nameDevice = Global.EMCTM8.nameDev[MainControl_EMCTM8.curDevID];
                                    Intent intent = new Intent(getContext(), HotspotControlEMCTM8.class);
                                    getContext().startActivity(intent);
                                } else {
                                    // Port 0 with code 3 is the request that checks the hotspot
                                    // SSID. Codes 1 and 2 are the on and off codes used by the
                                    // toggles.
                                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID, 0, 3); //Check hotspot SSID
                                }
                            }

                            // This branch runs only after the user cancels the progress dialog,
                            // which setProgressDialog makes cancelable.
                            if (dialog != null && !dialog.isShowing()) {
                                boolean isFoundSSID = false;
                                // This is a substring match over the first numSSIDInList scanned
                                // names, so any SSID containing the serial counts. The loop does
                                // not break early.
                                for (int i = 0; i<Global.numSSIDInList; i++){
                                    if (Global.listSSID[i].contains(Global.EMCTM8.serialDev[MainControl_EMCTM8.curDevID])){
                                        isFoundSSID = true;
                                    }
                                }
                                if (isFoundSSID){
                                    // The positive button fills the same HotspotControlEMCTM8
                                    // statics as the direct path above. The negative button stops
                                    // the timer and leaves the screen.
                                    if (!isAlertDialogOpen) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                        builder.setCancelable(false);
                                        builder.setTitle("Xác nhận");
                                        builder.setMessage("Bạn có muốn kết nối trực tiếp tới wifi hotspot của thiết bị để điều khiển không?");
                                        builder.setPositiveButton("Đồng ý", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                HotspotControlEMCTM8.hotspotSSID = Global.EMCTM8.serialDev[MainControl_EMCTM8.curDevID].trim();
                                                HotspotControlEMCTM8.hotspotPW = HotspotControlEMCTM8.hotspotSSID.substring(5).trim();
                                                HotspotControlEMCTM8.nameDevice = Global.EMCTM8.nameDev[MainControl_EMCTM8.curDevID];
                                                Intent intent = new Intent(getContext(), HotspotControlEMCTM8.class);
                                                getContext().startActivity(intent);
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setNegativeButton("Bỏ qua", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Resetting the guard here matters little, because
                                                // the timer is cancelled right after and the screen
                                                // is left.
                                                isAlertDialogOpen = false;
                                                flagFragmentSPO1Existed = false;
                                                if (timer != null) {
                                                    timer.cancel();
                                                    timer = null;
                                                }
                                                getActivity().onBackPressed();
                                                dialog.dismiss();
                                            }
                                        });
                                        // The flag is set after show so that later ticks, still
                                        // firing every second, skip building another dialog.
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        isAlertDialogOpen = true;
                                    }
                                }
                                else {
                                    // If the device's hotspot is not in range, there is nothing
                                    // left to try, so the timer stops and the screen goes back.
                                    flagFragmentSPO1Existed = false;
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                    getActivity().onBackPressed();
                                }
                            }
                        }
                        else {
                            // The timer is nulled so that onPause's cancel is skipped and a later
                            // startTimer in onResume starts clean.
                            Toast.makeText(getActivity(), "Thiết bị đã kết nối!" , Toast.LENGTH_LONG).show();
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
     * The flags are reset before startTimer so that the first tick, 20 ms later, runs the
     * not-connected path.
     */
    @Override
    public void onResume() {
        super.onResume();
        isDeviceConnected = false;
        isAlertDialogOpen = false;
        startTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isDeviceConnected = false;
        isAlertDialogOpen = false;
    }

    @Override
    public void onPause() {
        // Both the timer and the dialog are torn down here. Nulling dialog stops a leftover tick
        // from seeing a closed dialog and backing out again.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        flagFragmentSPO1Existed = false;
        // Pausing always finishes the host activity, so leaving this screen, for example to the
        // hotspot or timer screens, closes it rather than keeping it in the back stack.
        getActivity().finish();
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spo1, container, false);

        // Set before the view is returned, and cleared again in onPause and in the timer's exit
        // paths.
        flagFragmentSPO1Existed = true;

        textView = (TextView) view.findViewById(R.id.textViewControlStatusSPO1);

        textViewNamePort1 = (TextView) view.findViewById(R.id.textViewSPO1_1);
        textViewNamePort2 = (TextView) view.findViewById(R.id.textViewSPO1_2);
        textViewNamePort3 = (TextView) view.findViewById(R.id.textViewSPO1_3);
        textViewNamePort4 = (TextView) view.findViewById(R.id.textViewSPO1_4);
        textViewNamePort5 = (TextView) view.findViewById(R.id.textViewSPO1_5);
        textViewNamePort6 = (TextView) view.findViewById(R.id.textViewSPO1_6);
        textViewNamePort7 = (TextView) view.findViewById(R.id.textViewSPO1_7);
        textViewNamePort8 = (TextView) view.findViewById(R.id.textViewSPO1_8);

        // curDevID must be a valid device index from 0 to 7 here, or the lookup throws. Row
        // entries 0 to 7 map one to one onto the eight labels.
        textViewNamePort1.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][0]);
        textViewNamePort2.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][1]);
        textViewNamePort3.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][2]);
        textViewNamePort4.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][3]);
        textViewNamePort5.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][4]);
        textViewNamePort6.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][5]);
        textViewNamePort7.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][6]);
        textViewNamePort8.setText(Global.EMCTM8.namePort[MainControl_EMCTM8.curDevID][7]);

        // The debug status line is visible only when the active username is the master admin name.
        if (Global.userActive_username.equals("MasterAdmin")){
            textView.setVisibility(View.VISIBLE);
        }
        else textView.setVisibility(View.GONE);

        textViewEMCLink = (TextView) view.findViewById(R.id.textViewEMCLinkTimer1);
        textViewEMCLink.setMovementMethod(LinkMovementMethod.getInstance());

        // Each toggle sends code 1 when it becomes checked and code 2 when it becomes unchecked,
        // for its own port index. These are the codes onUpdateButtonStatus maps back.
        btnToggle[0] = (ToggleButton) view.findViewById(R.id.toggleButton1_1);
        btnToggle[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[0].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,0,1);
                    // Only port 0 also clears its countDelay entry. The other seven toggles leave
                    // countDelay alone.
                    Global.EMCTM8.countDelay[MainControl_EMCTM8.curDevID][0] = 0;
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,0,2);
                    Global.EMCTM8.countDelay[MainControl_EMCTM8.curDevID][0] = 0;
                }
            }
        });

        btnToggle[1] = (ToggleButton) view.findViewById(R.id.toggleButton1_2);
        btnToggle[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[1].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,1,1);
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,1,2);
                }
            }
        });

        btnToggle[2] = (ToggleButton) view.findViewById(R.id.toggleButton1_3);
        btnToggle[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[2].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,2,1);
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,2,2);
                }
            }
        });

        btnToggle[3] = (ToggleButton) view.findViewById(R.id.toggleButton1_4);
        btnToggle[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[3].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,3,1);
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,3,2);
                }
            }
        });

        btnToggle[4] = (ToggleButton) view.findViewById(R.id.toggleButton1_5);
        btnToggle[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[4].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,4,1);
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,4,2);
                }
            }
        });

        btnToggle[5] = (ToggleButton) view.findViewById(R.id.toggleButton1_6);
        btnToggle[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[5].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,5,1);
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,5,2);
                }
            }
        });

        btnToggle[6] = (ToggleButton) view.findViewById(R.id.toggleButton1_7);
        btnToggle[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[6].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,6,1);
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,6,2);
                }
            }
        });

        btnToggle[7] = (ToggleButton) view.findViewById(R.id.toggleButton1_8);
        btnToggle[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnToggle[7].isChecked()) {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,7,1);
                } else {
                    MainControl_EMCTM8.communication_http(MainControl_EMCTM8.curDevID,7,2);
                }
            }
        });

        // This opens the activity class FragmentTimerEMCTM8 with an Intent, after passing the
        // device name through its static field.
        buttonSettingEMCTM8Timer = (Button)view.findViewById(R.id.btnSettingEMCTM8Timer);
        buttonSettingEMCTM8Timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTimerEMCTM8.nameDevice = Global.EMCTM8.nameDev[MainControl_EMCTM8.curDevID];
                Intent intent = new Intent(v.getContext(), FragmentTimerEMCTM8.class);
                v.getContext().startActivity(intent);
            }
        });

        // The dialog is created last, so it is in place before onResume starts the timer that
        // watches it.
        setProgressDialog();

        return view;
    }

    /**
     * Code 1 checks and code 2 unchecks the port's toggle; any other status is ignored. id_port
     * must be 0 to 7, and onCreateView must have filled btnToggle first.
     */
    public static void onUpdateButtonStatus(int id_port, int dev_status)
    {
        // setChecked does not fire the OnClickListener, so reflecting device state here sends no
        // request back.
        if (dev_status == 1) btnToggle[id_port].setChecked(true);
        else if (dev_status == 2) btnToggle[id_port].setChecked(false);
    }

    public static void onUpdateDeviceConnected()
    {
        // hide keeps dialog non-null, so this relies on isDeviceConnected being set true to stop
        // the timer from reading the hidden dialog as cancelled.
        if (dialog != null) dialog.hide();
        isDeviceConnected = true;
    }

    /**
     * This writes to the static textView, so it needs onCreateView to have run at least once.
     */
    public static void onSetDebugStatus(String status){
        textView.setText(status);
    }

    // Shows a "connecting" dialog with a spinner while the device connection is checked
    private void setProgressDialog() {

        // The same 30 px value pads the layout on all sides and sits between the spinner and the
        // text.
        int llPadding = 30;
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        ll.setLayoutParams(llParam);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        progressBar.setPadding(0, 0, llPadding, 0);
        progressBar.setLayoutParams(llParam);

        llParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;
        TextView tvText = new TextView(getContext());
        tvText.setText("Kết nối thiết bị ...");
        tvText.setTextColor(Color.parseColor("#000000"));
        tvText.setTextSize(20);
        tvText.setLayoutParams(llParam);

        ll.addView(progressBar);
        ll.addView(tvText);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Being cancelable is how the user starts the hotspot fallback; dismissing it is what the
        // timer's isShowing check picks up.
        builder.setCancelable(true);
        builder.setView(ll);

        // The dialog is stored in the static field before show, so the timer and
        // onUpdateDeviceConnected can reach it.
        dialog = builder.create();
        dialog.show();

        // Window attributes are changed after show. The existing attributes are copied and only
        // width and height are overridden to WRAP_CONTENT, so the dialog shrinks to the spinner
        // and text.
        Window window = dialog.getWindow();
        if (window != null) {

            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
        }

    }
}
