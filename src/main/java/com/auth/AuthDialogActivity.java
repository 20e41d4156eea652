/*
 * An activity shown as a centred, full-width confirmation dialog that only its confirm button can
 * close. onCreate applies AppConfig's orientation and window settings before the layout is
 * inflated. onTouchEvent and onBackPressed are overridden so that touches and the back key leave
 * it open.
 */
package com.auth;

import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.fy.cjyxlm.vivo.R;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so any other id is ignored.
        if (v.getId() == R.id.vivo_auth_confirm) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int mBigPrice;
        // A fixed orientation is requested on every API level except 26. The value returned by
        // getSplashDuration is passed directly as the orientation constant.
        if (Build.VERSION.SDK_INT != 26) {
            mBigPrice = AppConfig.getInstance().getSplashDuration();
            setRequestedOrientation(mBigPrice);
        }
        // This runs before super.onCreate and setContentView, so it acts on the window before any
        // content is attached.
        AppConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vo_auth_dialog);
        findViewById(R.id.vivo_auth_confirm).setOnClickListener(this);
        // The layout is resized after setContentView, making the window full width with a height
        // that wraps its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Returning false without calling super skips Activity's default outside-touch handling, so a
     * tap outside the dialog does not finish it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * The empty body means the back key does nothing, so the confirm button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }
}
