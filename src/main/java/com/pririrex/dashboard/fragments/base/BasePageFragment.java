/*
 * Each page returns a string resource id, and onResume writes it into the host activity's title,
 * so the page resumed last names the screen.
 */
package com.pririrex.dashboard.fragments.base;

import androidx.fragment.app.Fragment;

/**
 * The base of the app's pages: each names its title, which the action bar shows while it is resumed.
 */
public abstract class BasePageFragment extends Fragment {

    /**
     * @return the page's title, a string id.
     */
    public abstract int getTitle();

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null) {
            getActivity().setTitle(getTitle());
        }
    }
}
