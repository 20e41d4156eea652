package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity (an AAR off Maven Central): no support
 * action bar is used by the project, so it adds nothing to FragmentActivity.
 */
public class AppCompatActivity extends FragmentActivity {
}
