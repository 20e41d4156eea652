package androidx.fragment.app;

import android.app.Activity;

/**
 * Stand-in for androidx.fragment's FragmentActivity (an AAR off Maven Central): the project's
 * activities use no fragments, so it is the platform Activity.
 */
public class FragmentActivity extends Activity {
}
