/*
 * Shows the help screen by inflating the fragment_help layout and does nothing else.
 */
package com.pelnetix.http_request_app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Fragment_Help extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_help);
    }

}
