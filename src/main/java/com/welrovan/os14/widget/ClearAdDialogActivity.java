/*
 * Shows a popup dialog in one of three modes chosen from intent extras: ad only, charging or
 * unlock, or the default boost result screen. onCreate picks the layout, fills that mode's texts,
 * settles the ad scene and widens the window. onAttachedToWindow then, in portrait only, asks
 * AdManager for an ad and places it as an interstitial, a native view or a banner, logs which
 * channel was shown, and moves the close button. Ad-only and charging dialogs finish themselves
 * when no ad appears, and onDestroy logs how long the dialog stayed.
 */
package com.welrovan.os14.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welrovan.os14.analytics.StatsLogger;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.util.AppUtil;
import com.lib.ch.ChargingVersionService;
import com.mix.ad.AdManager;
import com.mix.ad.AdmobAd;
import com.mix.ad.FacebookAd;
import com.mix.ad.MixAd;
import com.umeng.analytics.MobclickAgent;

public class ClearAdDialogActivity extends Activity {
    private static final String TAG = "com.welrovan.os14.widget.ClearAdDialogActivity";

    /**
     * Set only in charging and boost modes and stays null in ad-only mode, which the check before
     * bindMessageView relies on.
     */
    private ClearViewIconCircle iconCircle;
    private TextView messageView;
    long startTime;
    private AdView bannerAd;
    private ViewGroup adContainer;
    private ViewGroup adRoot;

    private View closeButton;
    /**
     * onlyAd is tested before chargingAd in onCreate. So with both extras true, the ad-only layout
     * is used while chargingAd still affects the stats and records later.
     */
    private boolean onlyAd;
    private boolean chargingAd;
    /**
     * True only for the default boost layout, and it selects the boost stats event.
     */
    private boolean boostAd;
    private String popupParam;
    private boolean showExtra;
    private View tipView;
    private InterstitialAd interstitialAd;
    private String adSlot;
    /**
     * onCreate replaces this with the extra_popup_ad_param value, which may be null; the empty
     * check there then supplies a per-mode default.
     */
    private String adScene = "setting";
    private AdView admobBanner;
    private boolean finishedFlag = false;
    /**
     * Set only when an ad was actually placed, and read for the channel name and the interstitial
     * finish rule.
     */
    private MixAd currentAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme comes before setContentView so the theme applies to the inflated layout.
        boolean clickBlankNotClose = ChargingVersionService.isPopupClickBlankNotClose(getApplicationContext());
        if (clickBlankNotClose) {
            setTheme(R.style.AppWhiteTheme);
        }
        Intent currentIntent = getIntent();
        onlyAd = currentIntent.getBooleanExtra("extra_only_ad", false);
        chargingAd = currentIntent.getBooleanExtra("extra_charging_ad", false);
        popupParam = currentIntent.getStringExtra("extra_popup_ad_param");
        adScene = popupParam;

        showExtra = currentIntent.getBooleanExtra("extra_show", false);

        if (onlyAd) {
            setContentView(R.layout.activity_super_boost_dlg_only_ad);
            // showExtra hides the release info block, and the null check allows layouts that lack
            // it.
            if (showExtra) {
                View  releaseLayout = findViewById(R.id.fl_release_info);
                if (releaseLayout != null) {
                    releaseLayout.setVisibility(View.GONE);
                }
            }
        } else if (chargingAd) {
            setContentView(R.layout.activity_super_boost_dlg_charging);

            iconCircle = findViewById(R.id.cv_vertical);
            iconCircle.prepare();
            iconCircle.start();
            messageView = findViewById(R.id.tv_message);

            if (showExtra) {
                View  releaseLayout = findViewById(R.id.fl_release_info);
                if (releaseLayout != null) {
                    releaseLayout.setVisibility(View.GONE);
                }

                // adContainer gets a 35dp top margin here, and a native ad or banner later adds
                // 5dp more with +=, giving 40dp. The same id is looked up again after this branch.
                adContainer = findViewById(R.id.fb_native_container);

                ViewGroup.MarginLayoutParams adParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                adParams.topMargin = Utilities.pxFromDp(35, getResources().getDisplayMetrics());
            }
        } else {
            setContentView(R.layout.activity_super_boost_dlg);
            boostAd = true;
            iconCircle = findViewById(R.id.cv_vertical);
            iconCircle.prepare();
            iconCircle.start();

            tipView = findViewById(R.id.boost_tip);
            tipView.setVisibility(View.GONE);
            TextView tvHigher = findViewById(R.id.tv_higher);
            String higherStr = getResources().getString(R.string.sb_tip_higher);
            SpannableStringBuilder spannableStringBuilderHigher = new SpannableStringBuilder(higherStr);
            // The coloured span uses fixed indices per language: chars 2 to 5 for Chinese and 4 to
            // 14 otherwise. So the sb_tip_higher text must be at least 6 or 15 chars long, or
            // setSpan throws IndexOutOfBoundsException.
            if ("zh".equals(getResources().getConfiguration().locale.getLanguage())) {
                spannableStringBuilderHigher.setSpan(new ForegroundColorSpan(Color.parseColor("#76ff03")), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableStringBuilderHigher.setSpan(new ForegroundColorSpan(Color.parseColor("#76ff03")), 4, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvHigher.setText(spannableStringBuilderHigher);
            messageView = findViewById(R.id.tv_message);
            TextView skipButton = findViewById(R.id.tv_skip);
            skipButton.setOnClickListener(new SkipClickListener(this));
            String message = currentIntent.getStringExtra("message");
            // A missing or empty message leaves the layout's own text in place.
            if (!TextUtils.isEmpty(message)) {
                final SpannableStringBuilder builder = new SpannableStringBuilder(message);
                // The first matching phrase wins. The English release message is coloured from
                // index 15 to its end, the Chinese one from index 3, and the third phrase across
                // the whole message; any other message is set uncoloured.
                if (message.contains("Release memory")) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#229aff")), 15, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (message.contains("释放")) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#229aff")), 3, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (message.contains("in the best")) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#229aff")), 0, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                messageView.setText(builder);
            }
        }

        // TextUtils.isEmpty also covers a null scene when the extra was absent, so a charging
        // popup without the extra gets "unlock_screen".
        if (TextUtils.isEmpty(adScene)) {
            adScene = onlyAd ? "setting" : chargingAd ? "unlock_screen" : "boost";
        }

        adRoot = findViewById(R.id.ad_root);
        adContainer = findViewById(R.id.fb_native_container);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the window to the full screen width while keeping its current height.
        getWindow().setLayout(dm.widthPixels, getWindow().getAttributes().height);
        // Marks the start of the stay time that onDestroy logs.
        startTime = System.currentTimeMillis();

        closeButton = findViewById(R.id.close_button);
        if (closeButton != null) {
            // This listener is replaced by CloseClickListener once onAttachedToWindow reaches its
            // close button step.
            closeButton.setOnClickListener(new ButtonClickListener(this));
        }

        // Sets placement for ad-only popups. When isPopupShowUpper is true, the window is pinned
        // to the top and the return leaves adRoot's margin as the layout set it; otherwise
        // adRoot's top margin is cleared.
        if (onlyAd && getWindow() != null) {
            if (ChargingVersionService.isPopupShowUpper(getApplicationContext())) {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                if (layoutParams != null) {
                    layoutParams.gravity = Gravity.TOP;
                    getWindow().setAttributes(layoutParams);
                }

                return;
            }

            if (adRoot != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) adRoot.getLayoutParams();
                if (marginLayoutParams != null) {
                    marginLayoutParams.topMargin = 0;
                    adRoot.setLayoutParams(marginLayoutParams);
                }
            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        // Ads load only when the device is in portrait, for any scene. In landscape
        // adShown stays false and the no-ad handling below applies.
        boolean adShown = false;
        final Context appContext = getApplicationContext();
        boolean isPortrait = false;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }

        AppUtil.isPrimeUser(getApplicationContext());
        if (isPortrait) {
            // Splitting on underscores gives six names. Each hash test below is paired with
            // equals, so only the exact names "fb" and "admob" reach case 0 or 1 and the rest fall
            // to default. With this list only "admob" matches, so at most one ad request is made
            // per call.
            final String[] channels = "admob_mopub_mobvista_yeah_our_bat".split("_");

            String showChannel = "no";
            // try the configured ad networks in order until one is shown
            for (String channel : channels) {
                int channelHash = channel.hashCode();
                int channelIndex = -1;
                if (channelHash != 3260) {
                    if (channelHash == 92668925) {
                        if (channel.equals("admob")) {
                            channelIndex = 1;
                        }
                    }
                } else {
                    if (channel.equals("fb")) {
                        channelIndex = 0;
                    }
                }
                switch (channelIndex) {
                    case 0:
                    // Both cases share the same code, so the channel only decides whether a
                    // request is made; the network comes from the returned ad's platform.
                    case 1: {
                        final AdManager adManager = AdManager.getInstance(appContext);
                        MixAd ad;
                        // Charging and ad-only modes request the resolved adScene. Boost mode
                        // requests "sidebar" when that is the scene and "boost" for any other
                        // scene.
                        if (chargingAd || onlyAd) {
                            ad = adManager.getAd(appContext, adScene, adSlot);
                        } else if (TextUtils.equals(adScene, "sidebar")) {
                            ad = adManager.getAd(appContext, "sidebar", adSlot);
                        } else {
                            ad = adManager.getAd(appContext, "boost", adSlot);
                        }
                        adShown = false;
                        if (ad != null) {
                            // Only ads whose platform is "admob" are placed; any other platform
                            // leaves adShown false.
                            if (TextUtils.equals("admob", ad.platform)) {
                                AdmobAd admobAd = (AdmobAd) ad;
                                String appId = ChargingVersionService.getAdMobAppid(appContext);
                                // An empty AdMob app id or the value "0" skips display.
                                if (!TextUtils.isEmpty(appId) && !TextUtils.equals(appId, "0")) {
                                    UnifiedNativeAd unifiedNativeAd = null;
                                    Object adObject = admobAd.getAdObject();
                                    // The ad object decides the format. If more than one field is
                                    // set, interstitial is tried first, then native, then banner.
                                    // interstitialAd and admobBanner are fields, so values from an
                                    // earlier call remain.
                                    if (adObject instanceof InterstitialAd) {
                                        interstitialAd = (InterstitialAd) adObject;
                                    } else if (adObject instanceof AdView) {
                                        admobBanner = (AdView) adObject;
                                    } else if (adObject instanceof UnifiedNativeAd) {
                                        unifiedNativeAd = (UnifiedNativeAd) adObject;
                                    }

                                    if (interstitialAd != null) {
                                        // An interstitial opens in its own window, so nothing is
                                        // added to adContainer.
                                        interstitialAd.show();
                                        adShown = true;
                                    } else if (unifiedNativeAd != null) {
                                        // Inflated against adContainer only for its layout params
                                        // (attachToRoot false), and added further down.
                                        UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(appContext).inflate(R.layout.ad_install, adContainer, false);
                                        VideoController videoController = unifiedNativeAd.getVideoController();
                                        videoController.setVideoLifecycleCallbacks(new VideoLifecycleListener(this));
                                        MediaView mediaView = adView.findViewById(R.id.media);
                                        ImageView mainImage = adView.findViewById(R.id.image);
                                        // Video ads use the MediaView and hide the image;
                                        // otherwise the first image is drawn. So a non-video
                                        // native ad must carry at least one image, or get(0)
                                        // throws.
                                        if (videoController.hasVideoContent()) {
                                            adView.setMediaView(mediaView);
                                            mainImage.setVisibility(View.GONE);
                                        } else {
                                            adView.setImageView(mainImage);
                                            mediaView.setVisibility(View.GONE);
                                            mainImage.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
                                        }
                                        // Each asset view is registered with the
                                        // UnifiedNativeAdView before setNativeAd, so the SDK can
                                        // attribute clicks and impressions to them.
                                        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                                        adView.setBodyView(adView.findViewById(R.id.ad_body));
                                        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                                        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
                                        adView.setPriceView(adView.findViewById(R.id.ad_price));
                                        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
                                        adView.setStoreView(adView.findViewById(R.id.ad_store));
                                        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
                                        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                                        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                                        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                                        // A missing icon is set to GONE and frees its space.
                                        // Missing price, store, rating and advertiser views become
                                        // INVISIBLE and keep their space.
                                        if (unifiedNativeAd.getIcon() == null) {
                                            adView.getIconView().setVisibility(View.GONE);
                                        } else {
                                            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                                            adView.getIconView().setVisibility(View.VISIBLE);
                                        }
                                        if (unifiedNativeAd.getPrice() == null) {
                                            adView.getPriceView().setVisibility(View.INVISIBLE);
                                        } else {
                                            adView.getPriceView().setVisibility(View.VISIBLE);
                                            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
                                        }
                                        if (unifiedNativeAd.getStore() == null) {
                                            adView.getStoreView().setVisibility(View.INVISIBLE);
                                        } else {
                                            adView.getStoreView().setVisibility(View.VISIBLE);
                                            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
                                        }
                                        if (unifiedNativeAd.getStarRating() == null) {
                                            adView.getStarRatingView().setVisibility(View.INVISIBLE);
                                        } else {
                                            ((RatingBar) adView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
                                            adView.getStarRatingView().setVisibility(View.VISIBLE);
                                        }
                                        if (unifiedNativeAd.getAdvertiser() == null) {
                                            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                                        } else {
                                            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
                                            adView.getAdvertiserView().setVisibility(View.VISIBLE);
                                        }
                                        adView.setNativeAd(unifiedNativeAd);
                                        final DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
                                        int adMarginPx = Utilities.pxFromDp(5, metrics);
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                                        // topMargin grows by 5dp on each placement, while
                                        // bottomMargin is set outright; adRoot is fixed at 300dp
                                        // wide.
                                        layoutParams.topMargin += adMarginPx;
                                        layoutParams.bottomMargin = adMarginPx;
                                        if (adRoot.getLayoutParams() != null) {
                                            final ViewGroup.LayoutParams adRootLp = adRoot.getLayoutParams();
                                            adRootLp.width = Utilities.pxFromDp(300, metrics);
                                            adRoot.setLayoutParams(adRootLp);
                                        }
                                        // A freshly inflated view has no parent, so it is normally
                                        // added here and the ad counts as shown.
                                        if (adView.getParent() == null) {
                                            adContainer.addView(adView);
                                            adShown = true;
                                        } else {
                                            adShown = false;
                                        }
                                    } else if (admobBanner != null && admobBanner.getParent() == null) {
                                        final DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
                                        int adMarginPx = Utilities.pxFromDp(5, metrics);
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adContainer.getLayoutParams();
                                        layoutParams.topMargin += adMarginPx;
                                        layoutParams.bottomMargin = adMarginPx;
                                        if (adRoot.getLayoutParams() != null) {
                                            final ViewGroup.LayoutParams adRootLp = adRoot.getLayoutParams();
                                            adRootLp.width = Utilities.pxFromDp(300, metrics);
                                            adRoot.setLayoutParams(adRootLp);
                                        }

                                        if (admobBanner.getParent() != null) {
                                            ViewGroup parent = (ViewGroup) admobBanner.getParent();
                                            if (parent != null) {
                                                parent.removeView(admobBanner);
                                            }
                                        }

                                        if (admobBanner.getParent() == null) {
                                            adContainer.addView(admobBanner);
                                            adShown = true;
                                        }
                                    }
                                } else {
                                    adShown = false;
                                }

                                // currentAd is replaced only on a successful placement.
                                if (adShown) {
                                    currentAd = ad;
                                }
                            } else {
                                adShown = false;
                            }
                        } else {
                            adShown = false;
                        }
                        // showChannel names the channel for the stats events and stays "no" when
                        // nothing was shown.
                        if (adShown) {
                            // The channel name comes from the ad's class, and the platform check
                            // above lets only AdmobAd reach here.
                            if (currentAd instanceof FacebookAd) {
                                showChannel = "fb";
                            } else if (currentAd instanceof AdmobAd) {
                                showChannel = "admob";
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                if (adShown) {
                    break;
                }
            }
            // This event is logged once per portrait attach, with "no" when nothing was shown. The
            // mode events follow: boost is tested before charging, and ad-only is split by whether
            // popupParam is "sidebar_open". Landscape attaches log nothing.
            StatsLogger.logEvent(appContext, "new_pop_ad_show_channel_para", showChannel);

            if (chargingAd) {
                StatsLogger.logEvent(appContext, "total_unlock_ad_show_p", showChannel);
            }

            if (boostAd) {
                StatsLogger.logEvent(appContext, "newad_boost_pop_para", showChannel);
            } else if (chargingAd) {
                StatsLogger.logEvent(appContext, "newad_enter_launcher_pop_para", showChannel);
            } else if (onlyAd) {
                StatsLogger.logEvent(appContext, TextUtils.equals(popupParam, "sidebar_open") ? "newad_sidebar_pop_para" : "newad_setting_pro_pop_para", showChannel);
            }
        }

        // After a placement, ChargingVersionService records the show for the mode, with separate
        // records for ad-only popups and for charging popups.
        if (adShown) {
            if (onlyAd) {
                ChargingVersionService.savePopupAdShow(getApplicationContext());

            }
            if (chargingAd) {
                ChargingVersionService.saveLastShowChargingTime(getApplicationContext());

            }
            // When the placed ad reports type "interstitial", the dialog finishes at once unless
            // the scene is "boost" or "sidebar".
            if (currentAd != null && TextUtils.equals("interstitial", currentAd.adType) && !"boost".equals(adScene) && !"sidebar".equals(adScene)) {
                finish();
            }
        } else if (!onlyAd && !chargingAd) {
            if (closeButton != null) {
                closeButton.setVisibility(View.GONE);
            }
        } else {
            if (adRoot != null) {
                adRoot.setVisibility(View.INVISIBLE);
            }
            finish();
            return;
        }

        // The message view is bound only in charging mode, and boost mode passes null. iconCircle
        // is null in ad-only mode, so there adContainer's visibility is left as the layout set it.
        if (iconCircle != null) {
            iconCircle.bindMessageView(chargingAd ? messageView : null);
            if (adShown) {
                adContainer.setVisibility(View.VISIBLE);
            }
        }

        if (closeButton != null) {
            // When showExtra is true or bannerAd is set, the close button moves to the first slot
            // of adRoot, aligned to the end. Otherwise it moves into adContainer and is brought
            // above the ad.
            if (showExtra || bannerAd != null) {
                if (closeButton.getParent() != null) {
                    ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                }

                // It is removed from its old parent first because a view can have only one parent,
                // and addView would otherwise throw IllegalStateException.
                adRoot.addView(closeButton, 0, closeButton.getLayoutParams());
                ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
                if (lp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) lp).gravity = Gravity.END;
                } else if (lp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) lp).gravity = Gravity.END;
                }
            } else {
                if (adContainer != null) {
                    ((ViewGroup) closeButton.getParent()).removeView(closeButton);
                    adContainer.addView(closeButton);
                }
                closeButton.bringToFront();
            }
            // Replaces the ButtonClickListener set in onCreate.
            closeButton.setOnClickListener(new CloseClickListener(this));
        }

        super.onAttachedToWindow();
    }

    @Override
    protected void onDestroy() {
        // Counts whole seconds since onCreate, truncated, so 2,900 ms logs "2".
        int stayTime = (int) ((System.currentTimeMillis() - startTime) / 1000);
        StatsLogger.logEvent(getApplicationContext(), "boost_fbad_stay_time_para", String.valueOf(stayTime));
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng session tracking is paired with the activity's pause and resume.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private static int instanceCounter;
}
