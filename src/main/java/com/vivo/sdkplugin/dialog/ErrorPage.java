/*
 * Shows a blocking error dialog when the page is created, with a message taken from the page
 * parameters. The dialog ignores the back key and BaseDialog turns off cancelling on outside
 * touches, so the dialog's single button, which ends the current process, is its only exit.
 */
package com.vivo.sdkplugin.dialog;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ErrorPage extends BasePage {

    public ErrorPage(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(
                XorDecoder.decodeXor(new byte[]{}, 163),
                StringDecoder.decodeString(new byte[]{}, 208)
        );
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // May be null or empty when the parameter is absent; initViews then swaps in a fixed
        // fallback text.
        String message = params.get(XorDecoder.decodeXor(new byte[]{}, 242));
        new ErrorDialog(activity, message).show();
    }

    @Override
    public boolean handleBackPressed() {
        LOG.d(
                StringDecoder.decodeString(new byte[]{}, 135),
                StringDecoder.decodeString(new byte[]{}, 223)
        );
        // The back press is consumed so the error page stays open.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    public static class ErrorDialog extends BaseDialog {
        /**
         * Set after the super constructor returns, so it is still null while initLayout runs and
         * is only read from initViews.
         */
        public String message;

        public ErrorDialog(Context context, String message) {
            super(context);
            this.message = message;
            initViews();
        }

        @Override
        public void initLayout() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Replaces the base layout with the single-button style; only the right button is
            // given text and a listener.
            DialogLayout dialogLayout = new DialogLayout(this.hostContext, DialogLayout.LayoutStyle.SINGLE_BUTTON);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.dialogLayout = dialogLayout;
        }

        public void initViews() {
            setTitleText(StringDecoder.decodeString(new byte[]{}, 69));
            if (TextUtils.isEmpty(this.message)) {
                this.message = XorDecoder.decodeXor(new byte[]{}, 108);
            }
            setContentText(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Unit 1 is density-independent pixels, so the left padding is 16 dp; on a screen
                // with density 2.0 that is 32 px.
                contentView.setPadding((int) TypedValue.applyDimension(1, 16.0f, this.hostContext.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(XorDecoder.decodeXor(new byte[]{}, 11)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        /**
         * Left empty so the back key neither cancels nor dismisses this dialog.
         */
        @Override
        public void onBackPressed() {
        }
    }
}
