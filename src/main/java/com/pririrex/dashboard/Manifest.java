package com.pririrex.dashboard;

/** A class that represents the {@code AndroidManifest.xml} file of the application.*/
public final class Manifest {

    /**
     * Lowercase like Android's Manifest.permission, so callers write Manifest.permission.NAME for
     * the permission string.
     */
    public static final class permission {

        /** The name of our unique, internal broadcast permission. */
        public static final String GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST =  "com.example.glasspack.GI3_E97F0800__FE8AC018_D1FA_4683_98C9_02D777CD118B__INTERNAL_BROADCAST";

    }
}
