/*
 * Shows the home page as a list of banners and, when this build is listed as a container app, a
 * card above the list that installs, updates or opens an app bundled with it. On first setup,
 * onCreateView registers a receiver for package added, replaced and removed events, and each event
 * for the bundled app reruns EmbeddedAppActionUpdater. That task reads the bundled app's installed
 * version off the main thread. It then picks an EmbeddedAppAction by comparing that version with
 * this build's version code and fills the card from the action's resources. Tapping the card runs
 * the chosen action, and the receiver is unregistered in onDestroy.
 */
package com.pririrex.dashboard.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pririrex.dashboard.BuildConfig;
import com.pririrex.dashboard.MainActivity;
import com.pririrex.dashboard.R;
import com.pririrex.dashboard.adapters.BannersAdapter;
import com.pririrex.dashboard.fragments.base.BasePageFragment;
import com.pririrex.libs.embedded_apk_installer.activities.ActivityEmbeddedApkInstaller;

/**
 * Receives banner taps from BannersAdapter through onBannerClick.
 */
public class HomeBannersFragment extends BasePageFragment implements BannersAdapter.BannersClickListener{
    /**
     * Application ids that make this build a container app; onCreateView checks whether
     * BuildConfig.APP_ID__GLASS_PACK is among them, and only then shows the card and listens for
     * package events.
     */
    private static final String[] CONTAINER_APP_IDS = new String[]{

    };
    /**
     * Package events that can change the bundled app's installed version; the same array builds
     * the IntentFilter and is checked again in PackageEventReceiver.
     */
    private static final String[] PACKAGE_EVENT_ACTIONS = new String[]{Intent.ACTION_PACKAGE_ADDED, Intent.ACTION_PACKAGE_REPLACED, Intent.ACTION_PACKAGE_REMOVED};

    private RecyclerView mRecyclerView;
    /**
     * Starts as the layout's card view, which may be a ViewStub; inflateCard replaces it with the
     * inflated view, so callers check instanceof ViewStub before inflating.
     */
    private View mCard;
    /**
     * Non-null once registered, and also marks that first setup already ran, so a recreated view
     * skips the version query and shows the card directly.
     */
    private PackageEventReceiver mPackageEventReceiver;
    /**
     * Action the card runs when tapped; it stays null until the updater's onPostExecute picks one,
     * and the click handler does nothing while it is null.
     */
    private EmbeddedAppAction embeddedAppAction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_recyclerview_bare, container, false);
        mRecyclerView = ButterKnife.findById(contentView, android.R.id.list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        BannersAdapter adapter = new BannersAdapter(getActivity(), this);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);

        Activity activity = getActivity();

        // Becomes true only when this build's id appears in CONTAINER_APP_IDS.
        boolean isContainerApp = false;

        for (String appId : CONTAINER_APP_IDS) {
            if (BuildConfig.APP_ID__GLASS_PACK.equals(appId)) {
                isContainerApp = true;
                break;
            }
        }

        mCard = ButterKnife.findById(contentView, R.id.card);
        ButterKnife.findById(contentView, R.id.moreApps).setVisibility(View.VISIBLE);

        if (mPackageEventReceiver == null) {
            // The card stays hidden until the updater has chosen an action.
            mCard.setVisibility(View.GONE);

            if (isContainerApp && activity != null) {
                new EmbeddedAppActionUpdater().execute();

                mPackageEventReceiver = new PackageEventReceiver();
                IntentFilter intentFilter = new IntentFilter();
                // Package broadcasts carry a package: data URI, so without this scheme the filter
                // would match none of them.
                intentFilter.addDataScheme("package");

                for (String action : PACKAGE_EVENT_ACTIONS) {
                    intentFilter.addAction(action);
                }

                activity.registerReceiver(mPackageEventReceiver, intentFilter);
            }
        } else if (isContainerApp) {
            if (mCard instanceof ViewStub) {
                mCard = inflateCard();
            } else mCard.setVisibility(View.VISIBLE);
        }

        return contentView;
    }



    @Override
    public void onDestroy() {
        Activity activity = getActivity();

        // Unregisters only what onCreateView registered; if getActivity is null by now, nothing is
        // unregistered.
        if (mPackageEventReceiver != null && activity != null) {
            activity.unregisterReceiver(mPackageEventReceiver);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host must be a MainActivity, because the cast fails for any other activity.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).showChangelogIfNecessary(false);
            ((MainActivity)getActivity()).showTutorialIfNecessary();
        }
    }

    @Override
    public void onBannerClick(String url) {
        // The url is opened by whichever app handles ACTION_VIEW for it.
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
    }

    /**
     * Call this only while mCard is still a ViewStub, because the cast fails after the first
     * inflation. It returns the inflated view and also stores it in mCard.
     */
    public View inflateCard() {
        mCard = ((ViewStub) mCard).inflate();
        mCard.findViewById(R.id.card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();

                if (embeddedAppAction != null && activity != null) {
                    // Install and update both pass the bundled APK resource and the installing
                    // text to the embedded installer; open launches the bundled app instead.
                    switch (embeddedAppAction) {
                        case INSTALL_MURDERED_OUT_MIDNIGHT:
                        case UPDATE_MURDERED_OUT_MIDNIGHT:
                        case INSTALL_PIPTEC_CLASSIC:
                        case UPDATE_PIPTEC_CLASSIC:
                            ActivityEmbeddedApkInstaller.startToExtractAndInstallApkFile(
                                    activity, embeddedAppAction.rawIdApkFile, getString(embeddedAppAction.resInstallingText));
                            break;
                        case OPEN_MURDERED_OUT_MIDNIGHT:
                        case OPEN_PIPTEC_CLASSIC:
                            // Targets only the launcher entry of the embedded package.
                            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(embeddedAppAction.embeddedAppId);

                            try {
                                startActivity(intent);
                                // The host is finished only after a successful launch; if no
                                // launcher activity exists, the exception is printed and the host
                                // stays open.
                                activity.finish();
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        });

        // Runs once after the card is laid out, because the listener removes itself first. It sets
        // the list's top margin to the card's measured height, so a 200-pixel card pushes the list
        // down 200 pixels and the two do not overlap.
        mCard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mCard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The cast assumes the list's parent gives it margin layout params.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
                layoutParams.topMargin = mCard.getMeasuredHeight();
                mRecyclerView.setLayoutParams(layoutParams);
            }
        });

        return mCard;
    }

    @Override
    public int getTitle() {
        return R.string.home;
    }


    /**
     * Each bundled app has three constants, for install, open and update. They share
     * containerAppId, embeddedAppId and the installing text, and differ in icon, title and hint.
     */
    private enum EmbeddedAppAction {
        INSTALL_PIPTEC_CLASSIC(
                BuildConfig.APP_ID__PIPTEC__GREEN,
                BuildConfig.APP_ID__PIPTEC__CLASSIC,
                0,
                R.drawable.app_ic_drawer_file_download_dark,
                R.string.text__install_piptec_classic,
                R.string.text__install_hint,
                R.string.text__installing_piptec_classic),
        OPEN_PIPTEC_CLASSIC(
                BuildConfig.APP_ID__PIPTEC__GREEN,
                BuildConfig.APP_ID__PIPTEC__CLASSIC,
                0,
                R.drawable.app_ic_drawer_launch_dark,
                R.string.text__open_piptec_classic,
                R.string.text__open_hint,
                R.string.text__installing_piptec_classic),
        UPDATE_PIPTEC_CLASSIC(
                BuildConfig.APP_ID__PIPTEC__GREEN,
                BuildConfig.APP_ID__PIPTEC__CLASSIC,
                0,
                R.drawable.app_ic_drawer_update_dark,
                R.string.text__update_piptec_classic,
                R.string.text__update_hint,
                R.string.text__installing_piptec_classic),
        INSTALL_MURDERED_OUT_MIDNIGHT(
                BuildConfig.APP_ID__MURDERED_OUT,
                BuildConfig.APP_ID__MURDERED_OUT_MIDNIGHT,
                0,
                R.drawable.app_ic_drawer_file_download_dark,
                R.string.text__install_murdered_out_midnight,
                R.string.text__install_hint,
                R.string.text__installing_murdered_out_midnight),
        OPEN_MURDERED_OUT_MIDNIGHT(
                BuildConfig.APP_ID__MURDERED_OUT,
                BuildConfig.APP_ID__MURDERED_OUT_MIDNIGHT,
                0,
                R.drawable.app_ic_drawer_launch_dark,
                R.string.text__open_murdered_out_midnight,
                R.string.text__open_hint,
                R.string.text__installing_murdered_out_midnight),
        UPDATE_MURDERED_OUT_MIDNIGHT(
                BuildConfig.APP_ID__MURDERED_OUT,
                BuildConfig.APP_ID__MURDERED_OUT_MIDNIGHT,
                0,
                R.drawable.app_ic_drawer_update_dark,
                R.string.text__update_murdered_out_midnight,
                R.string.text__update_hint,
                R.string.text__installing_murdered_out_midnight),
        ;
        /**
         * Id of the app that carries the embedded one; it is compared with
         * BuildConfig.APP_ID__GLASS_PACK to pick this build's entries.
         */
        public final String containerAppId;
        public final String embeddedAppId;
        /**
         * Raw resource of the bundled APK, passed to the installer.
         */
        public final int rawIdApkFile;
        public final int resIcon;
        public final int resTitle;
        public final int resHint;
        public final int resInstallingText;

        EmbeddedAppAction(String containerAppId, String embeddedAppId,
                          int rawIdApkFile,
                          int resIcon,
                          int resTitle,
                          int resHint,
                          int resInstallingText) {
            this.containerAppId = containerAppId;
            this.embeddedAppId = embeddedAppId;
            this.rawIdApkFile = rawIdApkFile;
            this.resIcon = resIcon;
            this.resTitle = resTitle;
            this.resHint = resHint;
            this.resInstallingText = resInstallingText;
        }

        /**
         * Maps any action to the install action of the same embedded app, so onPostExecute can
         * switch state without knowing which app it is. Every constant has a case, so null is
         * returned only for a constant added without one.
         */
        public EmbeddedAppAction getInstallAction() {
            switch (this) {
                case INSTALL_MURDERED_OUT_MIDNIGHT:
                case OPEN_MURDERED_OUT_MIDNIGHT:
                case UPDATE_MURDERED_OUT_MIDNIGHT:
                    return EmbeddedAppAction.INSTALL_MURDERED_OUT_MIDNIGHT;
                case INSTALL_PIPTEC_CLASSIC:
                case OPEN_PIPTEC_CLASSIC:
                case UPDATE_PIPTEC_CLASSIC:
                    return EmbeddedAppAction.INSTALL_PIPTEC_CLASSIC;
            }
            return null;
        }

        /**
         * Same mapping as getInstallAction, but to the open action.
         */
        public EmbeddedAppAction getOpenAction() {
            switch (this) {
                case INSTALL_MURDERED_OUT_MIDNIGHT:
                case OPEN_MURDERED_OUT_MIDNIGHT:
                case UPDATE_MURDERED_OUT_MIDNIGHT:
                    return EmbeddedAppAction.OPEN_MURDERED_OUT_MIDNIGHT;
                case INSTALL_PIPTEC_CLASSIC:
                case OPEN_PIPTEC_CLASSIC:
                case UPDATE_PIPTEC_CLASSIC:
                    return EmbeddedAppAction.OPEN_PIPTEC_CLASSIC;
            }
            return null;
        }

        /**
         * Same mapping as getInstallAction, but to the update action.
         */
        public EmbeddedAppAction getUpdateAction() {
            switch (this) {
                case INSTALL_MURDERED_OUT_MIDNIGHT:
                case OPEN_MURDERED_OUT_MIDNIGHT:
                case UPDATE_MURDERED_OUT_MIDNIGHT:
                    return EmbeddedAppAction.UPDATE_MURDERED_OUT_MIDNIGHT;
                case INSTALL_PIPTEC_CLASSIC:
                case OPEN_PIPTEC_CLASSIC:
                case UPDATE_PIPTEC_CLASSIC:
                    return EmbeddedAppAction.UPDATE_PIPTEC_CLASSIC;
            }
            return null;
        }

    }


    /**
     * Queries the embedded app's version on a background thread and updates the card on the main
     * thread; it runs at first setup and after each relevant package event.
     */
    private class EmbeddedAppActionUpdater extends AsyncTask<Void, Void, Integer> {

        @Override
        protected Integer doInBackground(Void... params) {
            Activity activity = getActivity();
            try {
                // Returns the version of the first action whose container is this build, because
                // all three actions for a container name the same embedded app.
                for (EmbeddedAppAction action : EmbeddedAppAction.values()) {
                    if (BuildConfig.APP_ID__GLASS_PACK.equals(action.containerAppId) && activity != null) {
                        return activity.getPackageManager().getPackageInfo(action.embeddedAppId, 0).versionCode;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed reports -1, which onPostExecute treats as install.
                return -1;
            }

            // Also -1 when no action belongs to this build or the activity is gone.
            return -1;
        }

        @Override
        protected void onPostExecute(Integer appVersionCode) {
            super.onPostExecute(appVersionCode);

            Activity activity = getActivity();
            View card = mCard;

            // The fragment may be detached, the activity finishing or the task cancelled by now;
            // in any of those cases the card is left as it was.
            if (activity == null || activity.isFinishing() || isCancelled() || card == null) {
                return;
            }

            embeddedAppAction = null;

            for (EmbeddedAppAction action : EmbeddedAppAction.values()) {
                if (!BuildConfig.APP_ID__GLASS_PACK.equals(action.containerAppId)) continue;

                // A version of 0 or below means not installed, so install. Below this build's
                // VERSION_CODE of 346, for example 340, means an older copy, so update. 346 or
                // higher means open.
                if (appVersionCode <= 0) {
                    embeddedAppAction = action.getInstallAction();
                } else if (appVersionCode < BuildConfig.VERSION_CODE) {
                    embeddedAppAction = action.getUpdateAction();
                } else {
                    embeddedAppAction = action.getOpenAction();
                }
                break;
            }

            // The first result inflates the stub; later results reuse the inflated card.
            if (card instanceof ViewStub) {
                card = inflateCard();
            } else card.setVisibility(View.VISIBLE);

            ((TextView)card.findViewById(R.id.title)).setText(embeddedAppAction.resTitle);
            ((TextView)card.findViewById(R.id.subtitle)).setText(embeddedAppAction.resHint);
            ((ImageView)card.findViewById(R.id.icon)).setImageResource(embeddedAppAction.resIcon);
        }
    }

    /**
     * Reacts only to the actions in PACKAGE_EVENT_ACTIONS, and only when the package is an
     * embedded app of this build.
     */
    private class PackageEventReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            for (String packageEventAction : PACKAGE_EVENT_ACTIONS) {
                if (packageEventAction.equals(action)) {
                    // For a package:com.example.app URI, the scheme-specific part is the bare
                    // package name com.example.app.
                    String packageName = intent.getData().getSchemeSpecificPart();

                    if (!TextUtils.isEmpty(packageName)) {
                        for (EmbeddedAppAction appAction : EmbeddedAppAction.values()) {
                            if (BuildConfig.APP_ID__GLASS_PACK.equals(appAction.containerAppId) && appAction.embeddedAppId.equals(packageName)) {
                                // Creates a new task each time, because an AsyncTask can execute
                                // only once.
                                new EmbeddedAppActionUpdater().execute();
                                return;
                            }
                        }
                    }

                    // The action matched but the package is unrelated, so stop without checking
                    // the remaining actions.
                    return;
                }
            }
        }
    }
}
