package com.welrovan.os14.ad.billing;

import android.content.Context;

/**
 * Stand-in for the in-app billing service, which can't be had here: it reaches no store and
 * answers unpaid, unless a test's own call to setPurchased says otherwise.
 */
public class BillingHelper {
    private static boolean sPurchased = false;

    public static boolean isPurchased(Context context) {
        return sPurchased;
    }

    /** Asks for the upgrade purchase; with no store to reach, the user stays unpaid. */
    public static void purchase(Context context) {
    }

    /** For tests only. */
    public static void setPurchased(boolean purchased) {
        sPurchased = purchased;
    }
}
