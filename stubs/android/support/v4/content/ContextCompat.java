package android.support.v4.content;

/**
 * Stand-in for the old support library's ContextCompat, which no registry serves, for
 * material-dialogs 0.8.6.2: the androidx class's static members serve its calls.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
    protected ContextCompat() {
    }
}
