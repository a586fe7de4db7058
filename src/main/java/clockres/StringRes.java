package clockres;

import com.pririrex.dashboard.R;

public final class StringRes {
    public static final int nw__digital_clock_app_widget__text__digital_clock_widget_name = R.string.nw__digital_clock_app_widget__text__digital_clock_widget_name;

    private StringRes() {
    }
}
