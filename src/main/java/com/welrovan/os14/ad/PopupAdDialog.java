/*
 * A popup that shows a result message, a progress circle and an ad, for three cases: a
 * memory-boost result, a named settings place, or the unlock-screen clean run in the background by
 * MemoryBoostTask. The static entry points set the place and mode fields before show(), because
 * onCreate picks the layout from those flags and onAttachedToWindow picks the ad from them.
 * onCreate builds and sizes the views and registers a receiver that dismisses on system-dialog
 * close. onAttachedToWindow walks a fixed channel order and places the first ad found, or falls
 * back or dismisses. onDismiss logs stay time, releases the ad, counts shows and unregisters the
 * receiver.
 */
package com.welrovan.os14.ad;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charging.model.MobiOfferService;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.welrovan.os14.analytics.StatsLogger;
import com.welrovan.os14.ad.billing.UpgradePrimeDialogActivity;
import com.welrovan.os14.cleanupwidget.CleanupWidgetHelper;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.LauncherApplication;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.widget.ClearViewIconCircle;
import com.lib.ch.ChargingVersionService;
import com.liblauncher.prefs.SharedPrefsHelper;
import com.mix.ad.AdManager;
import com.mix.ad.AdmobAd;
import com.mix.ad.FacebookAd;
import com.mix.ad.MixAd;
import com.mix.ad.view.TemplateStyle;
import com.mix.ad.view.TemplateView;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class PopupAdDialog extends Dialog implements DialogInterface.OnDismissListener {

    private String mAdPosition;
    private RelativeLayout mBackgroundLayout;
    private TextView mTitleView;
    private ViewGroup mContainer;
    /**
     * Package-visible so AddAdViewRunnable can add the delayed native template into it;
     * onAttachedToWindow dereferences it without a null check, so every layout needs an ad_layout
     * inside the container.
     */
    ViewGroup mAdLayout;
    private View mHiddenView;
    private ClearViewIconCircle mCircleView;

    private View mActionView;

    /**
     * Sweep angle in degrees given to the progress circle, and only on the "unlock_screen" place;
     * 270 is used unless a caller sets it.
     */
    protected float mProgressAngle = 270.0f;

    protected String mMessage = "";

    /**
     * Mode flags chosen by the entry points; when both are set, the settings mode wins for the
     * layout, and mIsUnlockScreen alone selects the unlock layout and the deferred interstitial.
     */
    protected boolean mIsSettingPlace;
    protected boolean mIsUnlockScreen;

    /**
     * Ad place key passed to AdManager and compared against "boost", "sidebar" and
     * "unlock_screen"; onCreate fills it from the mode flags when a caller left it empty.
     */
    private String mPlace;

    /**
     * Set by the channel loop in onAttachedToWindow; it decides whether the ad layout is shown,
     * whether show bookkeeping runs, and whether the result falls back to the plain background.
     */
    private boolean mAdShown;
    static boolean sFirstShown;
    public static boolean sShowing;
    private static int sShowTimes;
    /**
     * Count of non-boost popups read from preferences in onCreate; onDismiss writes back this
     * value plus one.
     */
    private int mShowCount = 0;

    /**
     * Wall-clock time of the last boost or scan request, and -1 once a popup is dismissed.
     * showPopupForPlace does not touch it.
     */
    public static long sLastShowTime = -1;
    long mCreateTime;

    /**
     * Package-visible so AdShowAnimatorListener can show the interstitial at the end of the
     * progress animation.
     */
    InterstitialAd mFbInterstitial;

    com.google.android.gms.ads.InterstitialAd mAdmobInterstitial;
    private AdView mAdmobBanner;
    /**
     * The ad actually placed in this dialog. It is set only when a channel succeeds, and onDismiss
     * releases it unless its type is "interstitial".
     */
    private MixAd mCurrentAd;

    private CloseDialogsReceiver mReceiver = null;

    private WeakReference<Activity> mActivityRef;

    public PopupAdDialog(Context context) {
        super(context, R.style.BoostPopupDialog);
    }

    /**
     * Stamps the request time before the scan runs. The dialog itself is built in
     * MemoryBoostTask.onPostExecute, after the memory clean finishes on the thread-pool executor.
     */
    public static void runMemoryScan(Activity activity) {
        sLastShowTime = System.currentTimeMillis();
        new MemoryBoostTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The time is stamped even when the activity is finishing and no dialog appears. The destroyed
     * check only runs where ATLEAST_JB_MR1 holds, because isDestroyed needs that API level.
     */
    public static void showBoostResult(Activity activity, String summary, float progress) {
        sLastShowTime = System.currentTimeMillis();
        PopupAdDialog dialog = new PopupAdDialog(activity);
        dialog.mPlace = "boost";
        dialog.mIsSettingPlace = false;
        dialog.mProgressAngle = progress;
        dialog.mMessage = summary;
        dialog.mActivityRef = new WeakReference<>(activity);
        if (Utilities.ATLEAST_JB_MR1 && (activity.isDestroyed() || activity.isFinishing())) {
            return;
        }
        dialog.show();
    }

    /**
     * Returns without showing anything for a non-Activity context, since the dialog is meant to
     * sit on an activity window. The settings flag makes onCreate use the setting layout, and
     * onAttachedToWindow dismisses the dialog if no ad is found.
     */
    public static void showPopupForPlace(Context context, String place) {
        if (!(context instanceof Activity)) {
            return;
        }
        PopupAdDialog dialog = new PopupAdDialog(context);
        dialog.mPlace = place;
        dialog.mIsSettingPlace = true;
        dialog.mActivityRef = new WeakReference<>((Activity) context);
        dialog.show();
    }

    /**
     * Cleans memory off the main thread, then shows an unlock-screen popup with the computed angle
     * and summary. Only a weak reference to the activity is kept, so the task does not hold the
     * activity alive.
     */
    final static class MemoryBoostTask extends AsyncTask<Void, Void, Void> {

        private float mProgress = 60.0f;
        private String mSummary = "";
        private WeakReference<Activity> mActivity;

        MemoryBoostTask(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(Void... params) {
            Context context = LauncherApplication.getContext();
            // availBefore and availAfter hold available memory before and after the clean, so a
            // positive difference is memory freed.
            long availBefore = CleanupWidgetHelper.getAvailMemory(context);
            long total = CleanupWidgetHelper.getTotalMemory();
            CleanupWidgetHelper.cleanMemory(context);
            long availAfter = CleanupWidgetHelper.getAvailMemory(context);
            // A positive difference means memory was freed; zero or a negative value, when other
            // apps took memory meanwhile, leads to the "best state" text.
            long clean = availAfter - availBefore;
            // Angle is the used fraction after cleaning times 360. Example: total 4096 and
            // availAfter 1024 give 3072/4096 = 0.75, so 270 degrees. A zero total makes float
            // division give NaN or Infinity rather than throw.
            mProgress = 360 * (((float) (total - availAfter)) / total);
            // Shifting right by 20 divides by 1,048,576. Example: a difference of 52,428,800 gives
            // 50. The absolute value keeps the shift non-negative, but the text is used only when
            // clean is positive.
            int releasedMemory = (int) (Math.abs(clean) >> 20);
            mSummary = clean > 0 ? context.getString(R.string.boost_freed_memory, releasedMemory)
                    : context.getResources().getString(R.string.boost_best_state);
            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            super.onPostExecute(arg);
            try {
                // If the weak reference was cleared, or the window can't be added, building or
                // showing throws and the catch swallows it, so no popup appears.
                Activity activity = mActivity.get();
                PopupAdDialog dialog = new PopupAdDialog(activity);
                dialog.mPlace = "unlock_screen";
                dialog.mIsUnlockScreen = true;
                dialog.mProgressAngle = mProgress;
                dialog.mMessage = mSummary;
                dialog.mActivityRef = new WeakReference<>(activity);
                dialog.show();
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // When the service flag is set, taps outside the dialog do not cancel it; otherwise the
        // default for the style applies.
        if (ChargingVersionService.isPopupClickBlankNotClose(getContext())) {
            setCanceledOnTouchOutside(false);
        }

        // Settings mode is checked first, then unlock mode, and anything else gets the boost
        // result layout.
        setContentView(mIsSettingPlace ? R.layout.boost_popup_setting : mIsUnlockScreen ? R.layout.boost_popup_unlock
                : R.layout.boost_popup_result);

        mTitleView = findViewById(R.id.title);
        mContainer = findViewById(R.id.container);
        // Looked up inside the container, not the whole window; mContainer is used later without
        // null checks, so every layout must provide container and ad_layout.
        mAdLayout = mContainer.findViewById(R.id.ad_layout);

        mBackgroundLayout = findViewById(R.id.background_layout);
        mCircleView = findViewById(R.id.circle);
        // The progress circle exists only in some layouts. When present, its icon is hidden and it
        // starts rotating at once, before any ad is chosen.
        if (mCircleView != null) {
            mCircleView.initAnimation();
            if (mCircleView.iconView != null)
                mCircleView.iconView.setVisibility(View.GONE);
            mCircleView.startRotate();
        }
        mHiddenView = findViewById(R.id.boost_popup_hidden);
        if (mHiddenView != null) {
            mHiddenView.setVisibility(View.GONE);
        }
        if (mTitleView != null) {
            mTitleView.setText(mMessage);
        }
        // Stamped at creation, so the stay time logged in onDismiss covers ad loading too.
        mCreateTime = System.currentTimeMillis();
        mActionView = findViewById(R.id.action_layout);
        if (mActionView != null) {
            // This first handler dismisses on tap; onAttachedToWindow swaps in
            // DismissClickListener when an ad is shown.
            mActionView.setOnClickListener(new CloseClickListener(this));
        }

        if (TextUtils.isEmpty(mPlace)) {
            mPlace = mIsSettingPlace ? "setting" : mIsUnlockScreen ? "unlock_screen" : "boost";
        }

        if (getWindow() != null) {
            View decorView = getWindow().getDecorView();
            if (decorView != null) {
                // Clearing the decor background and halving its side padding lets the container's
                // own width control how wide the popup looks.
                decorView.setBackgroundDrawable(null);
                decorView.setPadding(decorView.getPaddingLeft() / 2, decorView.getPaddingTop(), decorView
                        .getPaddingRight() / 2, decorView.getPaddingBottom());
                // 宽度设置成屏幕宽度的88%
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mContainer.getLayoutParams();
                if (mlp != null) {
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    // Example: a 1080 px wide screen gives (int)(0.88 × 1080) = 950 px. The side
                    // margins are zeroed so the full width is used. The cast assumes the
                    // container's parent gives it margin layout params.
                    mlp.width = (int) (0.88 * displayMetrics.widthPixels);
                    mlp.leftMargin = 0;
                    mlp.rightMargin = 0;
                    mContainer.setLayoutParams(mlp);
                }
            }
            // Settings popups may be pinned to the top of the screen when the service flag allows,
            // and always lose the container's top margin.
            if (mIsSettingPlace) {
                if (ChargingVersionService.isPopupShowUpper(context)) {
                    WindowManager.LayoutParams wlp = getWindow().getAttributes();
                    if (wlp != null) {
                        wlp.gravity = Gravity.TOP;
                        getWindow().setAttributes(wlp);
                    }
                }
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mContainer.getLayoutParams();
                if (mlp != null) {
                    mlp.topMargin = 0;
                    mContainer.setLayoutParams(mlp);
                }
            }
        }
        mShowCount = SharedPrefsHelper.getInstance(context).getInt("launcher_extra_pre_name",
                "show_popup_ad_times_count");
        // ACTION_CLOSE_SYSTEM_DIALOGS arrives, for example, when the user presses Home or opens
        // recents, and the receiver then dismisses the popup. A failed registration is ignored,
        // and onDismiss unregisters it with the same guard.
        mReceiver = new CloseDialogsReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        try {
            context.registerReceiver(mReceiver, filter);
        } catch (Exception ignored) {
        }
        // The dialog is its own dismiss listener, so onDismiss below runs for every way it closes,
        // including the receiver and the click handlers.
        setOnDismissListener(this);
    }

    /**
     * Inner class so it can call this dialog's dismiss(); exceptions are swallowed in case the
     * window is already gone.
     */
    private final class CloseDialogsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onAttachedToWindow() {
        Resources res = getContext().getResources();
        Context context = getContext();
        // mAdShown is still false on the first attach, so this only matters if the dialog is
        // attached again after an ad was placed.
        if (mCircleView != null && mAdShown) {
            mAdLayout.setVisibility(View.VISIBLE);
        }
        boolean isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        boolean isProUser = AppUtil.isPrimeUser(context);
        String showChannel = "no";
        // A prime user or any recorded app-item click skips ads. The loop also runs only when
        // Launcher.mShowAd is false and the screen is portrait, so landscape popups never load an
        // ad.
        boolean skipAd = Launcher.mClickAppItemTimes > 0 || isProUser;
        if (!Launcher.mShowAd && !skipAd && isPortrait) {
            AdManager.getInstance(context);
            // 广告show次序
            String[] order = "admob_mopub_mobvista_yeah_our_bat".split("_");
            showChannel = "no";

            // Tracing the order: "admob" maps to 1 and reaches the ad block; "mopub" maps to -1
            // and is skipped; "mobvista", "yeah", "our" and "bat" map to 5, 2, 4 and 3 and clear
            // mAdShown. So only the AdMob slot can place an ad, and the loop stops at the first
            // channel that sets mAdShown.
            for (String channel : order) {
                int pos;
                switch (channel) {
                    case "fb":
                        pos = 0;
                        break;
                    case "admob":
                        pos = 1;
                        break;
                    case "yeah":
                        pos = 2;
                        break;
                    case "bat":
                        pos = 3;
                        break;
                    case "our":
                        pos = 4;
                        break;
                    case "mobvista":
                        pos = 5;
                        break;
                    default:
                        pos = -1;
                        break;
                }
                switch (pos) {
                    case 0:
                        // fb
                    case 1: {
                        // admob
                        AdManager adManager = AdManager.getInstance(context);
                        MixAd mixAd;
                        // For boost-result popups, any place other than "sidebar" is requested as
                        // "boost"; settings and unlock popups request their own place name.
                        if (!mIsUnlockScreen && !mIsSettingPlace) {
                            if (TextUtils.equals(mPlace, "sidebar")) {
                                mixAd = adManager.getAd(context, "sidebar", mAdPosition);
                            } else {
                                mixAd = adManager.getAd(context, "boost", mAdPosition);
                            }
                        } else {
                            mixAd = adManager.getAd(context, mPlace, mAdPosition);
                        }

                        boolean showAd;
                        if (mixAd == null) {
                            showAd = false;
                        } else if (TextUtils.equals("admob", mixAd.platform)) {
                            AdmobAd admobAd = (AdmobAd) mixAd;
                            Context adContext = getContext();
                            showAd = false;
                            UnifiedNativeAd nativeAd = null;
                            Object object = admobAd.getAdObject();
                            if (object instanceof com.google.android.gms.ads.InterstitialAd) {
                                mAdmobInterstitial = (com.google.android.gms.ads.InterstitialAd) object;
                            } else if (object instanceof AdView) {
                                mAdmobBanner = (AdView) object;
                            } else if (object instanceof UnifiedNativeAd) {
                                nativeAd = (UnifiedNativeAd) object;
                            }

                            if (mAdmobInterstitial != null) {
                                showAd = true;
                                // On the unlock screen the interstitial is not shown here;
                                // AdShowAnimatorListener shows it when the progress animation
                                // ends.
                                if (!TextUtils.equals(mPlace, "unlock_screen")) {
                                    mAdmobInterstitial.show();
                                }
                            } else if (nativeAd != null) {
                                // Inflated with mAdLayout as parent only for layout params. The
                                // view is added 100 ms later through AddAdViewRunnable, while
                                // showAd is set true at once.
                                TemplateView templateView = (TemplateView) LayoutInflater.from(adContext)
                                        .inflate(R.layout.boost_native_template, mAdLayout, false);
                                TemplateStyle styles = new TemplateStyle.Builder()
                                        .setMainBackgroundColor(new ColorDrawable(Color.WHITE)).build();
                                templateView.a(styles);
                                templateView.a(nativeAd);
                                DisplayMetrics dm = adContext.getResources().getDisplayMetrics();
                                int dp5 = Utilities.pxFromDp(5.0f, dm);
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mAdLayout
                                        .getLayoutParams();
                                // topMargin grows by 5 dp on every placement while bottomMargin is
                                // set, so a repeated attach would stack extra top space.
                                mlp.topMargin += dp5;
                                mlp.bottomMargin = dp5;
                                mAdLayout.postDelayed(new AddAdViewRunnable(this, templateView),
                                        100);
                                showAd = true;
                            } else if (mAdmobBanner != null && mAdmobBanner.getParent() == null) {
                                DisplayMetrics dm = adContext.getResources().getDisplayMetrics();
                                int dp5 = Utilities.pxFromDp(5.0f, dm);
                                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) mAdLayout
                                        .getLayoutParams();
                                mlp.topMargin += dp5;
                                mlp.bottomMargin = dp5;

                                if (mContainer.getLayoutParams() != null) {
                                    ViewGroup.LayoutParams parentLp = mContainer.getLayoutParams();
                                    // Banners get a fixed 300 dp container width, replacing the
                                    // 88% screen width set in onCreate.
                                    parentLp.width = Utilities.pxFromDp(300f, dm);
                                    mContainer.setLayoutParams(parentLp);
                                }

                                ViewGroup viewGroup = (ViewGroup) mAdmobBanner.getParent();
                                if (viewGroup != null) {
                                    viewGroup.removeView(mAdmobBanner);
                                }
                                mAdLayout.addView(mAdmobBanner);
                                showAd = true;
                            }
                            if (showAd) {
                                mCurrentAd = mixAd;
                            }
                        } else if (TextUtils.equals("fb", mixAd.platform)) {
                            showAd = false;
                            Context adContext = getContext();
                            Object ad = mixAd.getAdObject();
                            if (ad != null) {
                                NativeAdsManager nativeAdsManager = null;
                                if (ad instanceof InterstitialAd) {
                                    mFbInterstitial = (InterstitialAd) ad;
                                } else if (ad instanceof NativeAdsManager) {
                                    nativeAdsManager = (NativeAdsManager) ad;
                                }

                                if (mFbInterstitial != null) {
                                    showAd = true;
                                    if (!TextUtils.equals(mPlace, "unlock_screen")) {
                                        mFbInterstitial.show();
                                    }
                                } else {
                                    NativeAd nativeAd = nativeAdsManager != null ? nativeAdsManager.nextNativeAd() : null;
                                    if (nativeAd != null) {
                                        new NoOpClickListener(this);
                                        FacebookAd.inflateNativeAd((FacebookAd) mixAd, getContext(), mAdLayout);

                                        // Hides the action_layout found inside the inflated
                                        // Facebook view, so only the dialog's own action view
                                        // remains for closing.
                                        View actionView = mAdLayout.findViewById(R.id.action_layout);
                                        if (actionView != null) {
                                            actionView.setVisibility(View.GONE);
                                        }

                                        DisplayMetrics dm = adContext.getResources().getDisplayMetrics();
                                        if (mContainer.getLayoutParams() != null) {
                                            ViewGroup.LayoutParams parentLp = mContainer.getLayoutParams();
                                            parentLp.width = Utilities.pxFromDp(300f, dm);
                                            mContainer.setLayoutParams(parentLp);
                                        }
                                        StatsLogger.logEvent(adContext, "boost_popup_for_fb_ad");
                                        StatsLogger.logEventParam(adContext, "fbad_booster_action_para", "show");
                                        // Clicks on the native ad go through FbAdListener to
                                        // FbAdClickListener, which logs the click.
                                        nativeAd.setAdListener(new FbAdListener(new FbAdClickListener(this, adContext)));

                                        showAd = true;
                                        if (!mIsSettingPlace && !mIsUnlockScreen) {
                                            StatsLogger.logEventParam(adContext, "ad_boost_show_para", "fb");
                                        }
                                        // The recorded show place follows the mode: settings →
                                        // "pro_popup", boost result → "boost", unlock →
                                        // "charging_popup" (logged as "enter_launcher").
                                        if (mIsSettingPlace) {
                                            StatsLogger.logEventParam(adContext, "new_pop_fb_show_place_para", mPlace);
                                            MobiOfferService.recordAdShow(adContext, "", "pro_popup", "", "fb");
                                        } else if (!mIsUnlockScreen) {
                                            StatsLogger.logEventParam(adContext, "new_pop_fb_show_place_para", "boost");
                                            MobiOfferService.recordAdShow(adContext, "", "boost", "",
                                                    "fb");
                                        } else {
                                            StatsLogger.logEventParam(adContext, "new_pop_fb_show_place_para",
                                                    "enter_launcher");
                                            MobiOfferService.recordAdShow(adContext, "", "charging_popup", "", "fb");
                                        }
                                    }
                                }
                            }
                            if (showAd) {
                                mCurrentAd = mixAd;
                            }
                        } else {
                            showAd = false;
                        }
                        // The show channel comes from the ad's class, not its platform string, and
                        // stays "no" if the class is neither type.
                        mAdShown = showAd;
                        if (mAdShown) {
                            MixAd currentAd = mCurrentAd;
                            if (currentAd instanceof FacebookAd) {
                                showChannel = "fb";
                            } else if (currentAd instanceof AdmobAd) {
                                showChannel = "admob";
                            }
                            if (mCurrentAd != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("ad_place", mCurrentAd.getPlace());
                                map.put("ad_type", mCurrentAd.adType);
                                MobclickAgent.onEvent(context, "1912_ad_show_p ", map);
                            }
                        }
                        break;
                    }
                    case 2:
                        mAdShown = false;
                        if (mAdShown) {
                            showChannel = channel;
                        }
                        break;
                    case 3:
                    case 4:
                        mAdShown = false;
                        if (mAdShown) {
                            showChannel = "our";
                        }
                        break;
                    case 5:
                        mAdShown = false;
                        if (mAdShown) {
                            showChannel = channel;
                        }
                        break;
                    default:
                        break;
                }
                if (mAdShown) {
                    break;
                }
            }
            // Logged on every ad attempt, including when no channel succeeded and the value is
            // "no".
            StatsLogger.logEventParam(context, "new_pop_ad_show_channel_para", showChannel);
        }
        // Show bookkeeping runs only when an ad was placed: the launcher is flagged, settings and
        // sidebar popups record a popup show, and unlock popups record the charging show time.
        if (mAdShown) {
            Launcher.setShowAd();
            if (mIsSettingPlace || TextUtils.equals(mPlace, "sidebar")) {
                ChargingVersionService.savePopupAdShow(context);
            }
            if (mIsUnlockScreen) {
                ChargingVersionService.saveLastShowChargingTime(context);
            }

            // Boost popups don't update the last-shown timestamp, matching onDismiss, which also
            // doesn't count them.
            if (!TextUtils.equals(mPlace, "boost")) {
                SharedPrefsHelper.getInstance(context).putLong("launcher_extra_pre_name",
                        "show_popup_ad_times", System.currentTimeMillis());
            }

            if (mActionView != null) {
                // For fb or admob ads, the action view moves to the container's first slot at the
                // top end. In a RelativeLayout the ad content, under either id, is laid out below
                // it so they don't overlap.
                if (TextUtils.equals(showChannel, "fb") || TextUtils.equals(showChannel, "admob")) {
                    if (mActionView.getParent() != null) {
                        ((ViewGroup) mActionView.getParent()).removeView(mActionView);
                    }
                    mContainer.addView(mActionView, 0, mActionView.getLayoutParams());
                    ViewGroup.LayoutParams mlp = mActionView.getLayoutParams();
                    if (mlp instanceof LinearLayout.LayoutParams) {
                        ((LinearLayout.LayoutParams) mlp).gravity = Gravity.END;
                    } else if (mlp instanceof FrameLayout.LayoutParams) {
                        ((FrameLayout.LayoutParams) mlp).gravity = Gravity.END;
                    } else if (mlp instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) mlp).addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        ((RelativeLayout.LayoutParams) mlp).addRule(RelativeLayout
                                .ALIGN_PARENT_RIGHT);
                        View adContent = mContainer.findViewById(R.id.boost_ad_content);
                        if (adContent == null) {
                            adContent = mContainer.findViewById(R.id.fb_content);
                        }
                        if (adContent != null) {
                            RelativeLayout.LayoutParams adContentLp = (RelativeLayout.LayoutParams) adContent.getLayoutParams();
                            adContentLp.addRule(RelativeLayout.BELOW, R.id.action_layout);
                        }
                    }
                } else {
                    if (mAdLayout != null) {
                        ((ViewGroup) mActionView.getParent()).removeView(mActionView);
                        mAdLayout.addView(mActionView);
                    }
                }
                if (mFbInterstitial != null || mAdmobInterstitial != null) {
                    // 插屏广告不显示退出按钮
                    mActionView.setVisibility(View.GONE);
                }
                // Brought to front so the ad content can't cover it; the new handler dismisses the
                // same way as the one set in onCreate.
                mActionView.bringToFront();
                mActionView.setOnClickListener(new DismissClickListener(this));
            }

            // Interstitials at any place other than boost, unlock_screen or sidebar were already
            // shown above, so the empty popup behind them is closed at once.
            if (mCurrentAd != null && TextUtils.equals("interstitial", mCurrentAd.adType)
                    && !"boost".equals(mPlace) && !"unlock_screen".equals(mPlace)
                    && !"sidebar".equals(mPlace)) {
                dismiss();
            }
        } else {
            // Without an ad, settings and unlock popups are hidden and closed, and the return
            // skips the scale animation. Boost-result popups stay open as a plain result card with
            // the close view hidden and a background picture.
            if (mIsSettingPlace || mIsUnlockScreen) {
                if (mContainer != null) {
                    mContainer.setVisibility(View.INVISIBLE);
                }
                dismiss();
                return;
            }
            if (mActionView != null) {
                mActionView.setVisibility(View.GONE);
            }
            mAdLayout.setBackgroundColor(Color.TRANSPARENT);
            setBackgroundPic(mBackgroundLayout, res.getDrawable(R.drawable.boost_result_bg));
        }
        if (mCircleView != null) {
            // Only the unlock popup drives the circle from the computed angle, and hooks the
            // listener that shows a held-back interstitial when the sweep finishes.
            if (TextUtils.equals(mPlace, "unlock_screen")) {
                mCircleView.getProgressCircle().setSweepAngle(mProgressAngle);
                mCircleView.getProgressCircle().setAnimatorListener(new AdShowAnimatorListener(this));
            }
            if (mAdShown) {
                mAdLayout.setVisibility(View.VISIBLE);
            }
        }
        // Animates the container to full scale over 450 ms; the starting scale comes from the
        // layout.
        mContainer.animate().scaleX(1.0f).scaleY(1.0f).setDuration(450L).start();
        super.onAttachedToWindow();
    }

    /**
     * Applies the drawable only when the view is a RelativeLayout, so null or any other view is
     * ignored; below API 16 the older setBackgroundDrawable call is used.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setBackgroundPic(View view, Drawable drawable) {
        if (view instanceof RelativeLayout) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Reset to -1 so a stale time doesn't outlive the popup.
        sLastShowTime = -1;
        Context context = getContext();
        // Integer division truncates: 12,900 ms since onCreate logs as 12 seconds.
        int staySeconds = (int) ((System.currentTimeMillis() - mCreateTime) / 1000);
        StatsLogger.logEventParam(context, "boost_fbad_stay_time_para", String.valueOf(staySeconds));
        MixAd mixAd = mCurrentAd;
        // Interstitial ads are neither released nor counted here. Other ads are released, and
        // popups outside "boost" bump the stored show count.
        if (mixAd != null && !"interstitial".equals(mixAd.adType)) {
            mCurrentAd.release(getContext());

            if (!TextUtils.equals(mPlace, "boost")) {
                SharedPrefsHelper.getInstance(getContext()).putInt("launcher_extra_pre_name",
                        "show_popup_ad_times_count", mShowCount + 1);
                // The upgrade screen opens when the count read at creation is a multiple of 10 (0,
                // 10, 20, …) and the opt-out flag is false. Example: a stored 10 writes 11 and
                // starts it; count 0 also marks it as the first popup.
                if (mShowCount % 10 == 0) {
                    if (!SharedPrefsHelper.getInstance(getContext()).getBoolean("launcher_extra_pre_name",
                            "no_show_popup_prime", false)) {
                        if (mShowCount == 0) {
                            UpgradePrimeDialogActivity.sFirstPopup = true;
                        }
                        UpgradePrimeDialogActivity.start(getContext());
                    }
                }
            }
        }
        // Unregistration errors, such as when registration had failed in onCreate, are ignored.
        if (mReceiver != null) {
            try {
                context.unregisterReceiver(mReceiver);
            } catch (Exception ignored) {
            }
        }
        // When the first-clean flag is set on the iOS-style build, broadcasts an app-scoped action
        // for the set-default dialog, then calls the flag's setter right after.
        if (SettingData.getIsFirstClean(getContext()) && Utilities.IS_IOS_LAUNCHER) {
            Intent intent = new Intent(getContext().getPackageName() + "." +
                    "show_set_default_dialog_ios");
            getContext().sendBroadcast(intent);
            SettingData.setIsFirstClean(getContext());
        }
    }
}
