/*
 * Shows a list of apps in one of two modes, chosen by the integer extra "extra_request_code": 1001
 * for hidden apps, stored as semicolon-separated package names, and 1002 for the private folder,
 * stored as a string that AppUtil.getComponentNameList parses. onCreate reads the mode, loads the
 * stored string into appsPrefStr, sets up the toolbar buttons and calls initAll to fill
 * SimpleHideAppsView. The add button opens a chooser, and its result comes back through
 * onActivityResult under code 33 or 69. That handler saves the new selection and rebuilds the view
 * through resetView. mRequestCode and appsPrefStr are the state these methods share, and turning
 * the screen off finishes the activity.
 */
package com.welrovan.os14.launcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.os14.ad.billing.BillingHelper;
import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.welrovan.os14.launcher.util.AppUtil;
import com.liblauncher.prefs.SharedPrefsHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class HideAppsShowActivity extends Activity {
    /**
     * Static, so it can be read without an instance; onCreate copies it from SettingData, which
     * startActivity sets to true before launching.
     */
    public static boolean isHideAppsShow = false;
    private SimpleHideAppsView mHideAppsView;
    /**
     * Package names shown in mode 1001; initPkgs rebuilds it on every initAll call.
     */
    private ArrayList<String> mShowPkgs = new ArrayList<String>();
    /**
     * Components shown in mode 1002; initAll replaces it each time, and the add button hands it to
     * the chooser as the current selection.
     */
    ArrayList<ComponentName> mShowComs = new ArrayList<ComponentName>();
    /**
     * Current mode, defaulting to 1001; onCreate overwrites it from the extra and onActivityResult
     * forces it to match the result it handles.
     */
    int mRequestCode = 1001;

    /**
     * Raw stored selection, semicolon-separated packages in mode 1001 or the component string in
     * mode 1002; it stays null if the mode is neither.
     */
    String appsPrefStr;

    /**
     * Uses plain startActivity, so requestCode never returns as a result code and only travels as
     * the extra that becomes mMode; for example, passing 1002 opens the private folder view.
     */
    public static void startActivity(Activity context, int requestCode) {
        SettingData.setDrawerHideAppsIsShowing(context, true);
        Intent intent = new Intent(context, HideAppsShowActivity.class);
        intent.putExtra("extra_request_code", requestCode);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch does not return, so an OK result under 1102 also falls through to the checks
        // below, which ignore that code.
        if (resultCode == Activity.RESULT_OK && requestCode == 1102) {
            ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
        }
        if (resultCode == Activity.RESULT_OK) {
            // Without result data there is no selection to store, so both branches below are
            // skipped.
            if (data == null) {
                return;
            }
            // The package list is joined with a trailing separator, for example ["a","b"] becomes
            // "a;b;", which initPkgs later splits back apart.
            if (requestCode == 33) {
                mRequestCode = 1001;
                StringBuffer sb = new StringBuffer();
                if (data != null) {
                    ArrayList<String> pkgList = data.getStringArrayListExtra("intent_key_apps");
                    Iterator<String> iterator = pkgList.iterator();
                    while (iterator.hasNext()) {
                        String pkg = iterator.next();
                        sb.append(pkg);
                        sb.append(";");
                    }
                }
                String hiddenPkgs = sb.toString();
                try {
                    // A failure while saving is only printed, and the view is still rebuilt from
                    // the new string.
                    SettingData.setHideAppsPkg(this, hiddenPkgs, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                resetView(hiddenPkgs);
            } else if (requestCode == 69) {
                mRequestCode = 1002;
                if (data != null) {
                    String apps = data.getStringExtra("intent_key_apps");
                    SettingData.setCommonPrivateFolderApps(this, apps);
                    resetView(apps);
                }
            }
        }
    }


    /**
     * Calls initAll with onlyRefresh false, so SimpleHideAppsView.initApps runs again after the
     * show list changes.
     */
    private void resetView(String apps) {
        appsPrefStr = apps;
        initAll(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On Lollipop and later the content is drawn behind transparent system bars; KitKat only
        // supports the translucent flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // setTheme comes before setContentView so the night theme applies to the inflated layout.
        if (SettingData.getNightModeEnable(this)) {
            setTheme(R.style.Theme_NO_Actionbar_Night);
        }
        setContentView(R.layout.activity_apps_hide);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mReceiver, filter);
        Intent intent = getIntent();
        // A missing extra means mode 1001; any other value leaves appsPrefStr null and skips both
        // branches of initAll.
        mRequestCode = intent.getIntExtra("extra_request_code", 1001);
        isHideAppsShow = SettingData.getDrawerHideAppsIsShowing(this);
        mHideAppsView = findViewById(R.id.view_hide_apps);
        if (mRequestCode == 1001) {
            appsPrefStr = SettingData.getHideAppsPkg(this);
        } else if (mRequestCode == 1002) {
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.set_security_privacy_private_folder_title);
            appsPrefStr = SettingData.getCommonPrivateFolderApps(this);
        }
        ImageView imageView = findViewById(R.id.iv_add);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 1001 passes the stored package string to the chooser, and mode 1002 passes
                // the current components with request code 69.
                if (mRequestCode == 1001) {
                    ABCChoseAppsActivity.startActivityForPackageResult(HideAppsShowActivity.this, appsPrefStr, getString(R.string.set_item_hide_apps_non_setting));
                } else if (mRequestCode == 1002) {
                    ABCChoseAppsActivity.startActivityForComponentNameResult(HideAppsShowActivity.this, mShowComs, null, getString(R.string.drawer_private_choose_apps_title), 69);
                }
            }
        });


        ImageView iv_setting = findViewById(R.id.iv_setting);
        // The settings button is shown only in mode 1001 when Utilities.IS_IOS_LAUNCHER is false;
        // its dialog's yes button only dismisses it.
        if (mRequestCode == 1001) {

            if (!Utilities.IS_IOS_LAUNCHER) {

                iv_setting.setVisibility(View.VISIBLE);

                iv_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MaterialDialog dialog = new MaterialDialog(HideAppsShowActivity.this);
                        dialog.setTitle(R.string.guide_dialog_rite_title)
                                .setMessage(R.string.guide_dialog_rite_content)
                                .setPositiveButton(R.string.yes, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).show();
                    }
                });
            } else {
                // The divider next to the button is hidden as well, if the layout has one.
                iv_setting.setVisibility(View.GONE);
                View v_line = findViewById(R.id.v_line);
                if (v_line != null) {
                    v_line.setVisibility(View.GONE);
                }
            }
        } else if (mRequestCode == 1002) {
            iv_setting.setVisibility(View.GONE);
            View v_line = findViewById(R.id.v_line);
            if (v_line != null) {
                v_line.setVisibility(View.GONE);
            }
        }

        ImageView iv_more = findViewById(R.id.iv_more);
        // In mode 1001 the more button either offers the two-finger gesture dialog or, when
        // IS_IOS_LAUNCHER is set, opens HideAppsSettingActivity.
        if (mRequestCode == 1001) {
            iv_more.setVisibility(View.VISIBLE);
            iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utilities.IS_IOS_LAUNCHER) {
                        final MaterialDialog dialog = new MaterialDialog(HideAppsShowActivity.this);
                        dialog.setTitle(R.string.guide_dialog_two_fingers_up_title)
                                .setMessage(R.string.guide_dialog_two_fingers_up_content)
                                .setPositiveButton(R.string.open_right_now, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                        // Only when nothing is purchased does this write "13" to
                                        // pref_guesture_two_fingers_up and set
                                        // Workspace.sTwoFingersUpDownOn directly; for a purchaser
                                        // the button only closes the dialog.
                                        if (!BillingHelper.isPurchased(HideAppsShowActivity.this)) {
                                            SharedPrefsHelper.getInstance(HideAppsShowActivity.this).putString(SharedPrefsHelper.getPrefsName(HideAppsShowActivity.this), "pref_guesture_two_fingers_up", "13");
                                            Workspace.sTwoFingersUpDownOn = true;
                                            Toast.makeText(HideAppsShowActivity.this, R.string.guide_dialog_two_fingers_up_successful, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).show();
                    } else {
                        HideAppsShowActivity.this.startActivity(new Intent(HideAppsShowActivity.this, HideAppsSettingActivity.class));
                    }
                }
            });
        } else if (mRequestCode == 1002) {
            iv_more.setVisibility(View.GONE);
            View v_line2 = findViewById(R.id.v_line2);
            if (v_line2 != null) {
                v_line2.setVisibility(View.GONE);
            }
        }
        initAll(false);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter holds only ACTION_SCREEN_OFF, and this check keeps any other action from
            // closing the screen.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so the analytics session matches the
        // activity being visible.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Applies the launcher's opening animation when the activity comes back from the stopped
        // state.
        Launcher.setAppOpenAnimationOut(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * With onlyRefresh true, only the show list given to the view is rebuilt and initApps is
     * skipped.
     */
    private void initAll(boolean onlyRefresh) {
        if (mRequestCode == 1001) {
            initPkgs();
            if (mHideAppsView != null)
                mHideAppsView.initShowAppsFromPkgs(mShowPkgs);
        } else if (mRequestCode == 1002) {
            // The view receives a new list parsed from appsPrefStr on each call.
            mShowComs = AppUtil.getComponentNameList(appsPrefStr);
            if (mHideAppsView != null)
                mHideAppsView.initShowAppsFromComs(mShowComs);
        }

        if (mHideAppsView != null && !onlyRefresh) {
            mHideAppsView.initApps();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            try {
                // Any exception from unregistering is swallowed so the rest of the teardown still
                // runs.
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
        }
        // After these lists are nulled, initPkgs would recreate mShowPkgs, but mShowComs is only
        // reassigned by initAll in mode 1002.
        mShowPkgs.clear();
        mShowPkgs = null;
        mShowComs.clear();
        mShowComs = null;
        mHideAppsView.mShowApps.clear();
        mHideAppsView.mShowApps = null;
        mHideAppsView.removeAllViewsInLayout();
    }

    /**
     * Public entry point that refreshes the shown apps without calling initApps.
     */
    public final void resetInitApps() {
        initAll(true);
    }

    /**
     * Rebuilds mShowPkgs from appsPrefStr, reusing the list when it still exists.
     */
    private void initPkgs() {
        if (mShowPkgs == null) {
            mShowPkgs = new ArrayList<String>();
        } else {
            mShowPkgs.clear();
        }
        if (appsPrefStr != null) {
            ArrayList<ComponentName> guestModeHideAppsList = null;
            // Guest-mode hidden apps are stored as components, and only their package names are
            // compared below.
            if(Launcher.isGuestMode){
                guestModeHideAppsList = AppUtil.getComponentNameList(SettingData.getCommonSetHiddenAppsForGuestMode(this));
            }
            // Trailing empty pieces are dropped by split, so "a;b;" gives ["a","b"]; a middle gap
            // as in "a;;b" gives an empty entry, which the check below skips.
            String[] pkgNames = appsPrefStr.split(";");
            for (int i = 0; i < pkgNames.length; i++) {
                if (pkgNames[i] != null && !pkgNames[i].isEmpty()) {
                    // Packages hidden for guest mode are left out
                    boolean isGuestModeHideApp = false;
                    if(guestModeHideAppsList!=null){
                        for(ComponentName cn:guestModeHideAppsList){
                            // One guest-hidden component, for example package a with any class, is
                            // enough to drop every occurrence of package a; duplicate packages
                            // that are not guest-hidden are all kept.
                            if(TextUtils.equals(cn.getPackageName(),pkgNames[i])){
                                isGuestModeHideApp = true;
                                break;
                            }
                        }
                    }
                    if(!isGuestModeHideApp){
                        mShowPkgs.add(pkgNames[i]);
                    }
                }
            }
        }
    }
}
