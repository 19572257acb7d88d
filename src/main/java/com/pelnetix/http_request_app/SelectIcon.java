/*
 * Lets the user pick a device icon from a screen of fourteen buttons and passes the chosen icon
 * key back to the screen that opened it. Before starting this activity, the caller must set the
 * static parentClassName. onCreate reads that value once and wires every button. Each click sends
 * a fixed string key, such as "pump_2", to a static setter on AddNewDevice or EditDeviceInfo,
 * chosen by substring match on the caller name. It then leaves this screen.
 */
package com.pelnetix.http_request_app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SelectIcon extends AppCompatActivity {
    /**
     * This is the only channel from the opening screen to this one. It is static, so the value set
     * last by any caller wins, and it stays set after this activity closes. It starts as the empty
     * string, and with that value no click calls either setter.
     */
    public static String parentClassName = "";
    /**
     * Each field holds one icon button looked up in onCreate. The listeners do not read these
     * fields again, so they only keep references to the views.
     */
    private Button mButtonIcon_house_1;
    private Button mButtonIcon_house_2;
    private Button mButtonIcon_house_3;
    private Button mButtonIcon_house_4;
    private Button mButtonIcon_light_red;
    private Button mButtonIcon_light_green;
    private Button mButtonIcon_light_blue;
    private Button mButtonIcon_light_yellow;
    private Button mButtonIcon_maylanh_1;
    private Button mButtonIcon_pump_1;
    private Button mButtonIcon_pump_2;
    private Button mButtonIcon_quat_1;
    private Button mButtonIcon_tulanh_1;
    private Button mButtonIcon_tulanh_3;

    /**
     * Every ID looked up below must exist in the select_icon layout. If one is missing,
     * findViewById returns null, and the setOnClickListener call right after it throws before the
     * later buttons are wired.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_icon);

        // The static value is copied into a final local because the anonymous listeners can only
        // capture final locals. Every listener uses this snapshot, so changing parentClassName
        // after onCreate does not reroute clicks on this instance.
        final String parentClass = parentClassName;

        // Shows the caller name read for this session as a long toast. With the default empty
        // value, the toast has no text.
        Toast.makeText(this, parentClass, Toast.LENGTH_LONG).show();

        mButtonIcon_house_1 = (Button) findViewById(R.id.buttonIcon_house_1);
        mButtonIcon_house_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The two checks below are separate ifs matched with contains, not equality. A
                // name like "com.x.AddNewDevice" matches the first check, a name containing both
                // words triggers both setters, and a name containing neither skips both while
                // still closing the screen.
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("house_1");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("house_1");
                // The choice is not returned as an activity result. It is delivered only through
                // the static setter calls above, which run before onBackPressed closes this
                // activity.
                onBackPressed();
            }
        });

        // Every button below repeats the same pattern with its own key. The key passed is the
        // button ID with the "buttonIcon_" prefix removed.
        mButtonIcon_house_2 = (Button) findViewById(R.id.buttonIcon_house_2);
        mButtonIcon_house_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("house_2");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("house_2");
                onBackPressed();
            }
        });

        mButtonIcon_house_3 = (Button) findViewById(R.id.buttonIcon_house_3);
        mButtonIcon_house_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("house_3");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("house_3");
                onBackPressed();
            }
        });

        mButtonIcon_house_4 = (Button) findViewById(R.id.buttonIcon_house_4);
        mButtonIcon_house_4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("house_4");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("house_4");
                onBackPressed();
            }
        });

        // The light icons use colour names as keys: "light_red", "light_green", "light_blue" and
        // "light_yellow".
        mButtonIcon_light_red = (Button) findViewById(R.id.buttonIcon_light_red);
        mButtonIcon_light_red.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("light_red");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("light_red");
                onBackPressed();
            }
        });

        mButtonIcon_light_green = (Button) findViewById(R.id.buttonIcon_light_green);
        mButtonIcon_light_green.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("light_green");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("light_green");
                onBackPressed();
            }
        });

        mButtonIcon_light_blue = (Button) findViewById(R.id.buttonIcon_light_blue);
        mButtonIcon_light_blue.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("light_blue");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("light_blue");
                onBackPressed();
            }
        });

        mButtonIcon_light_yellow = (Button) findViewById(R.id.buttonIcon_light_yellow);
        mButtonIcon_light_yellow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("light_yellow");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("light_yellow");
                onBackPressed();
            }
        });

        // The key "maylanh_1" is passed exactly as written. Whatever receives it must accept this
        // same spelling.
        mButtonIcon_maylanh_1 = (Button) findViewById(R.id.buttonIcon_maylanh_1);
        mButtonIcon_maylanh_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("maylanh_1");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("maylanh_1");
                onBackPressed();
            }
        });

        // The pump keys are "pump_1" and "pump_2". Each is set by its own button, and neither
        // replaces the other.
        mButtonIcon_pump_1 = (Button) findViewById(R.id.buttonIcon_pump_1);
        mButtonIcon_pump_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("pump_1");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("pump_1");
                onBackPressed();
            }
        });

        mButtonIcon_pump_2 = (Button) findViewById(R.id.buttonIcon_pump_2);
        mButtonIcon_pump_2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("pump_2");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("pump_2");
                onBackPressed();
            }
        });

        // The key "quat_1" is passed exactly as written, like every other key here.
        mButtonIcon_quat_1 = (Button) findViewById(R.id.buttonIcon_quat_1);
        mButtonIcon_quat_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("quat_1");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("quat_1");
                onBackPressed();
            }
        });

        // The tulanh keys are "tulanh_1" and "tulanh_3". No "tulanh_2" button is wired on this
        // screen.
        mButtonIcon_tulanh_1 = (Button) findViewById(R.id.buttonIcon_tulanh_1);
        mButtonIcon_tulanh_1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("tulanh_1");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("tulanh_1");
                onBackPressed();
            }
        });

        // This is the last button wired. If any earlier lookup threw, this listener never gets
        // set.
        mButtonIcon_tulanh_3 = (Button) findViewById(R.id.buttonIcon_tulanh_3);
        mButtonIcon_tulanh_3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (parentClass.contains("AddNewDevice")) AddNewDevice.setBackgroundButtonIcon("tulanh_3");
                if (parentClass.contains("EditDeviceInfo")) EditDeviceInfo.setBackgroundButtonEditIcon("tulanh_3");
                // As with every button, a click sends one key and then closes the screen. Tapping
                // another button is not possible after that, because this activity is finishing.
                onBackPressed();
            }
        });


    }


}
