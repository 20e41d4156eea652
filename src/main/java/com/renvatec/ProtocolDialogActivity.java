/*
 * Shows a consent screen for the app's agreements and reports the user's answer to AuthManager's
 * callback. onCreate builds title lines, a coloured agreement text with clickable ranges that open
 * remote pages, an optional image (ageAppropriateTips) and three buttons, all routed through
 * onClick. A status code read by getAgreementFlag decides whether the negative button shows and
 * whether closing or declining first opens a second dialog built by showCancelDialog. Accepting
 * marks AuthManager as shown and calls onGranted, denying resets it and calls onDenied, and both
 * finish the activity.
 */
package com.renvatec;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import app.api.signed.RemoteConfig;
import app.assetcache.AndroidUtil;
import app.assetcache.LogUtil;
import app.auth.AuthManager;
import app.auth.dialog.CenterDialog;
import app.reporting.StatsReporter;
import OOooo.oO0O0o0.OOooo.OOooo.xml.AppConfig;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.fy.cjyxlm.vivo.R;

/**
 * Implements OnClickListener itself so the three buttons and the image share one handler, told
 * apart by view tag or by id.
 */
public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {

    private final String TAG = XorDecoder.decodeXor(new byte[]{}, 38);
    /**
     * Root of the main layout; hidden while the cancel dialog is up and made visible again when
     * that dialog returns to this screen.
     */
    private View rootView = null;
    private Button closeBtn;
    private Button nagativeBtn;
    private Button positiveBtn;
    private ImageView ageAppropriateTips;
    /**
     * Holds the page-size setting read in onCreate (0 until then) and is passed to resolveSubtitle
     * when the image is tapped; the locals and parameters named flag in the methods below shadow
     * it.
     */
    public int flag = 0;
    /**
     * Assigned before show is called, so the listeners built along with it can safely cancel it
     * when clicked.
     */
    private Dialog cancelDialog;
    /**
     * Read from the launching intent (default 0) and handed to every RemoteConfig page opener in
     * the clickable spans.
     */
    public int companyIndex = 0;

    /**
     * Denial path: clears AuthManager's shown state, notifies the callback if one is registered,
     * then finishes with no further prompt.
     */
    private void closeDialog() {
        AuthManager.getInstance(ProtocolDialogActivity.this).resetShown();
        if (AuthManager.getInstance(ProtocolDialogActivity.this).callback != null) {
            AuthManager.getInstance(ProtocolDialogActivity.this).callback.onDenied();
        }
        ProtocolDialogActivity.this.finish();
    }

    /**
     * Builds the cancel dialog; a null listener leaves that button without a click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positive, String nagetive, final View.OnClickListener callBack, final View.OnClickListener negativecallBack,
                                  final View.OnClickListener closecallBack) {

        Dialog dialog = new CenterDialog(context, 330.0F, -2.0F, R.layout.ay4, R.style.rlk);// 创建Dialog并设置样式主题
        dialog.setContentView(R.layout.ay4);

        TextView tv_context = (TextView) dialog.findViewById(R.id.lnv);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
        Button btnNegative = (Button) dialog.findViewById(R.id.btn_negative);

        AppCompatImageView closeBtn = dialog.findViewById(R.id.ri0);
        // LinkMovementMethod is what lets the ClickableSpans in the text receive taps; without it
        // the links would not react.
        tv_context.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog text uses the flag 1 offsets of createSpannableString.
        tv_context.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        btnPositive.setText(positive);
        btnNegative.setText(nagetive);

        if (callBack != null) {
            btnPositive.setOnClickListener(callBack);
        }
        if (negativecallBack != null) {
            btnNegative.setOnClickListener(negativecallBack);
        }
        if (closecallBack != null) {
            closeBtn.setOnClickListener(closecallBack);
        }

        return dialog;// 返回创建的Dialog
    }

    /**
     * Builds the agreement text from a string resource and colours and links fixed character
     * ranges; flag here is the parameter, 0 for the main screen and 1 for the cancel dialog, not
     * the field.
     */
    private SpannableStringBuilder createSpannableString(final int flag) {
        // Each pair is a start and a length, so a span covers start to start plus length: with
        // flag 0 the ranges are 7 to 13, 14 to 20 and 21 to 29; with flag 1 they are 2 to 6, 7 to
        // 11 and 12 to 18.
        int str1_s = 7;
        int str1_e = 6;
        int str2_s = 14;
        int str2_e = 6;
        int str3_s = 21;
        int str3_e = 8;
        String agreementName;
        String extra = AppConfig.getInstance().getOverlayText();
        // The resource chosen depends on whether overlay text is set; the fixed offsets must fall
        // inside the chosen string, or setSpan throws IndexOutOfBoundsException.
        agreementName = TextUtils.isEmpty(extra) ? getResources().getString(R.string.njw) : getResources().getString(R.string.mk);

        if (flag == 1) {
            agreementName = TextUtils.isEmpty(extra) ? getResources().getString(R.string.exi) : getResources().getString(R.string.dhz);
            str1_s = 2;
            str1_e = 4;
            str2_s = 7;
            str2_e = 4;
            str3_s = 12;
            str3_e = 6;
        }
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(agreementName);

        // Without overlay text only two ranges are coloured and linked; the third colour and
        // SevicePrivacyClickableSpan are added only when overlay text exists.
        if (TextUtils.isEmpty(extra)) {

            style.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 248))), str1_s,
                    str1_s + str1_e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 55))), str2_s,
                    str2_s + str2_e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 32))), str1_s,
                    str1_s + str1_e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 55))), str2_s,
                    str2_s + str2_e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 36))), str3_s,
                    str3_s + str3_e, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        /**
         * Set span for the position
         */
        ClickableSpan fristClickable = new CermainClickableSpan();
        ClickableSpan secondClickable = new TrademarkClickableSpan();
        ClickableSpan thirdClickable = new SevicePrivacyClickableSpan();
        style.setSpan(fristClickable, str1_s, str1_s + str1_e, 0);
        style.setSpan(secondClickable, str2_s, str2_s + str2_e, 0);
        if (!TextUtils.isEmpty(extra)) {
            style.setSpan(thirdClickable, str3_s, str3_s + str3_e, 0);
        }
        return style;
    }

    /**
     * Reads the remote status code and treats -1 as 6, so an unknown status shows the negative
     * button, sends both close and negative through the cancel dialog, and lets that dialog's
     * negative button deny.
     */
    private int getAgreementFlag() {
        int code = RemoteConfig.create().getStatusCode();
        if (code == -1) {
            code = 6;
        }
        return code;

    }

    /**
     * Link on the first range: reports an event, then opens RemoteConfig's fallback page for
     * companyIndex.
     */
    class CermainClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 62));
            RemoteConfig.create().openFallbackPage(ProtocolDialogActivity.this, companyIndex);
        }

        /**
         * Sets the link colour and removes the default underline each time the span is drawn.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor(XorDecoder.decodeXor(new byte[]{}, 158)));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Link on the second range: opens the primary page for companyIndex, then reports an event.
     */
    class TrademarkClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View view) {
            RemoteConfig.create().openPrimaryPage(ProtocolDialogActivity.this, companyIndex);
            StatsReporter.reportEvent(XorDecoder.decodeXor(new byte[]{}, 2));

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 254)));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Link on the third range, which exists only when overlay text is set: opens the secondary
     * page, then reports.
     */
    class SevicePrivacyClickableSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            RemoteConfig.create().openSecondaryPage(ProtocolDialogActivity.this, companyIndex);
            StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 132));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor(StringDecoder.decodeString(new byte[]{}, 72)));
            ds.setUnderlineText(false);
        }
    }

    /**
     * Asks again after the user closes or declines; flag is the status code that led here, one of
     * 2, 3, 5 or 6.
     */
    private void showCancelDialog(final int flag) {
        StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 69));
        // The positive answer grants consent as the main positive button does, after cancelling
        // this dialog.
        cancelDialog = createMyDialog(ProtocolDialogActivity.this, "", getString(R.string.r7e), getString(R.string.x3f), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportEvent(XorDecoder.decodeXor(new byte[]{}, 145));
                cancelDialog.cancel();
                AuthManager.getInstance(ProtocolDialogActivity.this).setShown();
                if (AuthManager.getInstance(ProtocolDialogActivity.this).callback != null) {
                    AuthManager.getInstance(ProtocolDialogActivity.this).callback.onGranted();
                }
                ProtocolDialogActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 9));
                // For status 3 or 6 declining here is final; for 2 or 5 it dismisses this dialog
                // and returns to the main screen.
                if (flag == 3 || flag == 6) {
                    closeDialog();

                } else {

                    cancelDialog.cancel();
                    rootView.setVisibility(View.VISIBLE);
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 221));
                // The close icon returns to the main screen whatever the status.
                cancelDialog.cancel();
                rootView.setVisibility(View.VISIBLE);
            }
        });
        // Neither back nor an outside tap can dismiss it, so one of the three listeners must end
        // it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is only made invisible, keeping its layout, so the listeners can
        // restore it with setVisibility.
        rootView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Buttons carry Integer tags set in onCreate (1 close, 2 positive, 3 negative); the
        // untagged image falls to the id check below.
        if (view.getTag() != null) {
            switch ((int) view.getTag()) {
                case 1:
                    StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 23));
                    // Close: status 2, 3, 5 or 6 asks again through the cancel dialog; any other
                    // status denies at once.
                    int flag = getAgreementFlag();
                    if (flag == 2 || flag == 3 || flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
                case 2:
                    StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 149));
                    // Positive: marks consent shown, calls onGranted if a callback is registered,
                    // and finishes.
                    AuthManager.getInstance(ProtocolDialogActivity.this).setShown();
                    if (AuthManager.getInstance(ProtocolDialogActivity.this).callback != null) {
                        AuthManager.getInstance(ProtocolDialogActivity.this).callback.onGranted();
                    }
                    ProtocolDialogActivity.this.finish();
                    break;
                case 3:
                    StatsReporter.reportEvent(StringDecoder.decodeString(new byte[]{}, 130));
                    // This assigns the local flag declared in case 1, whose scope is the whole
                    // switch block, so the field keeps its page-size value; for the negative
                    // button only status 5 or 6 asks again.
                    flag = getAgreementFlag();
                    if (flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }
                    break;
            }
        } else {
            if (view.getId() == R.id.m7m) {
                // Here flag is the field, the page-size setting; nothing opens when
                // resolveSubtitle returns an empty or null string.
                String url = AppConfig.getInstance().resolveSubtitle(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    AppConfig.getInstance().showDialog(this, url);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On API 26 and 27 with a target of 28 or higher no orientation is requested and a debug
        // message is logged; otherwise the orientation value comes from AppConfig.
        if (this.getApplicationInfo().targetSdkVersion >= 28 && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 16), StringDecoder.decodeString(new byte[]{}, 38));
        } else {
            this.setRequestedOrientation(AppConfig.getInstance().getSplashDuration());
        }
        AppConfig.getInstance().setupWindow(this);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.ui7);
        // Full width, height wrapped to content, centred on screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        TextView porductTitlek = (TextView) findViewById(R.id.ljy);
        TextView porductTitlekTop = (TextView) findViewById(R.id.p62);
        TextView porductTitlekBottom = (TextView) findViewById(R.id.ngr);
        // All three title lines start hidden; each is shown only if some tag contains its marker,
        // and with no tags only the top line shows.
        porductTitlek.setVisibility(View.GONE);
        porductTitlekTop.setVisibility(View.GONE);
        porductTitlekBottom.setVisibility(View.GONE);

        String[] tags = AppConfig.getInstance().getTags();
        if (tags != null && tags.length > 0) {
            // One tag can match several markers, so several lines may be shown by the same tag.
            for (int i = 0; i < AppConfig.getInstance().getTags().length; ++i) {
                String tag = AppConfig.getInstance().getTags()[i];
                if (tag.contains(XorDecoder.decodeXor(new byte[]{}, 128))) {
                    porductTitlekTop.setVisibility(View.VISIBLE);
                    porductTitlekTop.setText(getResources().getString(R.string.fib) + getResources().getString(R.string.gfo));
                }
                if (tag.contains(StringDecoder.decodeString(new byte[]{}, 112))) {

                    porductTitlek.setVisibility(View.VISIBLE);
                    porductTitlek.setText(getResources().getString(R.string.udy) + getResources().getString(R.string.d7x));
                }
                if (tag.contains(StringDecoder.decodeString(new byte[]{}, 50))) {
                    porductTitlekBottom.setVisibility(View.VISIBLE);
                    porductTitlekBottom.setText(getResources().getString(R.string.eco) + getResources().getString(R.string.ksz));
                }
            }
        } else {
            porductTitlekTop.setVisibility(View.VISIBLE);
            porductTitlekTop.setText(getResources().getString(R.string.fib) + getResources().getString(R.string.gfo));
        }
        companyIndex = getIntent().getIntExtra(XorDecoder.decodeXor(new byte[]{}, 247), 0);
        TextView tv_content = (TextView) findViewById(R.id.nvn);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // The main text uses the flag 0 offsets.
        tv_content.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        closeBtn = (Button) findViewById(R.id.sld);
        // These tags drive the switch in onClick; changing one changes which action that button
        // triggers.
        closeBtn.setTag(1);
        nagativeBtn = (Button) findViewById(R.id.vt0);
        nagativeBtn.setTag(3);
        positiveBtn = (Button) findViewById(R.id.zu3);
        positiveBtn.setTag(2);
        ageAppropriateTips = (ImageView) findViewById(R.id.m7m);

        LogUtil.logDebugMessage(XorDecoder.decodeXor(new byte[]{}, 44), XorDecoder.decodeXor(new byte[]{}, 73) + AppConfig.getInstance().getPageSizeSetting());
        // A page-size setting of 1, 2 or 3 picks the image; any other value hides it, though its
        // click listener is still set below.
        flag = AppConfig.getInstance().getPageSizeSetting();
        switch (flag) {
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.l84));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.fpz));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.jez));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        // From here flag is a local status code; the negative button shows only for status 4, 5 or
        // 6, and since -1 becomes 6 it shows when the status is unknown.
        int flag = getAgreementFlag();
        if (flag == 4 || flag == 5 || flag == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }
        AndroidUtil.hideSystemUi(this);
        StatsReporter.reportEvent(XorDecoder.decodeXor(new byte[]{}, 106));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches that reach the activity unhandled.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the screen can only be left through one of the buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
