/*
 * Shows the about screen from its layout and gives its link text view LinkMovementMethod so that
 * links in that text respond to taps.
 */
package com.pelnetix.http_request_app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class About extends AppCompatActivity {
    TextView textViewEMCLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);

        textViewEMCLink = (TextView) findViewById(R.id.textViewEMCLinkAbout);
        textViewEMCLink.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
