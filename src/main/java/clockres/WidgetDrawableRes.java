package clockres;

import com.pririrex.dashboard.R;

public final class WidgetDrawableRes {
    public static final int nw__digital_clock_app_widget__app_widget_preview = R.drawable.nw__digital_clock_app_widget__app_widget_preview;

    private WidgetDrawableRes() {
    }
}
