package favoritesres;

import com.pririrex.dashboard.R;

public final class StarDrawableRes {
    public static final int ic_star_filled = R.drawable.ic_star_filled;
    public static final int ic_star_outline = R.drawable.ic_star_outline;

    private StarDrawableRes() {
    }
}
