/*
 * Builds its view in code, with no layout file and no saved state to restore: a single TextView
 * showing the clock widget's name string is the whole content.
 */
package com.pririrex.libs.app_widgets.digital_clock;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pririrex.dashboard.R;

/**
 * The clock widget's screen, opened from the service's notification. The widget has no settings
 * yet, so it shows the widget's name.
 */
public class ActivityAppWidgetSettings extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        textView.setText(R.string.nw__digital_clock_app_widget__text__digital_clock_widget_name);
        setContentView(textView);
    }
}
