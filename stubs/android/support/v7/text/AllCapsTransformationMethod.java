package android.support.v7.text;

import android.content.Context;

/**
 * Stand-in for the old support library's AllCapsTransformationMethod, which no registry serves,
 * for material-dialogs 0.8.6.2's buttons: the androidx class does the work.
 */
public class AllCapsTransformationMethod extends androidx.appcompat.text.AllCapsTransformationMethod {
    public AllCapsTransformationMethod(Context context) {
        super(context);
    }
}
