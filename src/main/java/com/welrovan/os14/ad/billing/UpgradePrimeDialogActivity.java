package com.welrovan.os14.ad.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.liblauncher.prefs.SharedPrefsHelper;
import com.welrovan.os14.launcher.R;

/**
 * Upgrade offer opened after counted ad popups. The purchase goes to BillingHelper. Ticking the
 * box stops the offer from coming back; the box is not offered the first time.
 */
public class UpgradePrimeDialogActivity extends Activity {
    public static boolean sFirstPopup;

    public static void start(Context context) {
        Intent intent = new Intent(context, UpgradePrimeDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_upgrade_prime);
        CheckBox never = findViewById(R.id.upgrade_never);
        never.setVisibility(sFirstPopup ? View.GONE : View.VISIBLE);
        sFirstPopup = false;
        never.setOnCheckedChangeListener((box, checked) -> SharedPrefsHelper.getInstance(this)
                .putBoolean("launcher_extra_pre_name", "no_show_popup_prime", checked));
        findViewById(R.id.upgrade_buy).setOnClickListener(v -> {
            BillingHelper.purchase(this);
            finish();
        });
        findViewById(R.id.upgrade_later).setOnClickListener(v -> finish());
    }
}
