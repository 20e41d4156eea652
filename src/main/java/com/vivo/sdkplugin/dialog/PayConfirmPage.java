/*
 * Hosts a confirmation step for a verification flow: onCreate picks one of two dialogs from a page
 * parameter and shows it, and every outcome is reported to AuthManager as verify-ok or
 * verify-failed with a numeric code. PayConfirmDialog sends a pay request through
 * FingerCodeManager and then starts payment through the proxy client, while BrowserDialog opens an
 * external browser. Each dialog's cancel closes the page through the listener set in onCreate, and
 * onResume clears the shared clicked flag so the browser button works again after the user
 * returns.
 */
package com.vivo.sdkplugin.dialog;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.auth.AuthManager;
import com.vivo.unionsdk.auth.FingerCodeManager;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BasePage;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayConfirmPage extends BasePage {

    /**
     * The dialog shown by onCreate; stays null when the page code is not recognized, so onResume
     * skips the reset.
     */
    private BaseDialog currentDialog;

    public PayConfirmPage(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    public static void reportEvent(Context context, String event, String value) {
        // Wraps the single value in a one-element array for ReportHelper.
        ReportHelper.reportEvent(context, event, new String[]{value});
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(
                StringDecoder.decodeString(new byte[]{}, 235),
                StringDecoder.decodeString(new byte[]{}, 170)
        );
        BaseDialog baseDialog = this.currentDialog;
        if (baseDialog != null) {
            // Lets BrowserDialog's right button react again after the page comes back from the
            // browser.
            baseDialog.resetClicked();
        }
        // When this parameter matches the fixed value, the page closes and failure code 102 is
        // reported instead of keeping the dialog.
        if (TextUtils.equals(params.get(StringDecoder.decodeString(new byte[]{}, 246)), XorDecoder.decodeXor(new byte[]{}, 137))) {
            closePage();
            AuthManager.getInstance().notifyVerifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String code = params.get(XorDecoder.decodeXor(new byte[]{}, 226));
        LOG.d(XorDecoder.decodeXor(new byte[]{}, 79), XorDecoder.decodeXor(new byte[]{}, 115) + code);
        // Picks the dialog to show from the page code.
        int choice = -1;
        // String.valueOf turns a missing code into the text "null", which matches neither case and
        // falls to the failure branch.
        String value = String.valueOf(code);
        int hashCode = value.hashCode();
        // The hash test narrows the candidate before equals confirms it; choice 0 means
        // BrowserDialog, 1 means PayConfirmDialog, and -1 means neither.
        if (hashCode != 49) {
            if (hashCode == 50 && value.equals(StringDecoder.decodeString(new byte[]{}, 72))) {
                choice = 1;
            }
        } else if (value.equals(StringDecoder.decodeString(new byte[]{}, 104))) {
            choice = 0;
        }
        if (choice == 0) {
            ReportHelper.reportEvent(activity, StringDecoder.decodeString(new byte[]{}, 152), new String[0]);
            currentDialog = new BrowserDialog(activity);
        } else if (choice != 1) {
            closePage();
            AuthManager.getInstance().notifyVerifyFailed(107);
        } else {
            ReportHelper.reportEvent(activity, XorDecoder.decodeXor(new byte[]{}, 227), new String[0]);
            currentDialog = new PayConfirmDialog(activity);
        }
        if (currentDialog != null) {
            // A cancel(), whether from a button, the back key or the pay callbacks, ends here and
            // closes the page; dismiss() alone does not.
            currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    PayConfirmPage.this.closePage();
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public boolean handleBackPressed() {
        LOG.d(
                XorDecoder.decodeXor(new byte[]{}, 90),
                StringDecoder.decodeString(new byte[]{}, 201)
        );
        return super.handleBackPressed();
    }

    @Override
    public int getScreenOrientation() {
        return 1;
    }

    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(XorDecoder.decodeXor(new byte[]{}, 204));
            setContentText(XorDecoder.decodeXor(new byte[]{}, 58));
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 237)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayConfirmPage.reportEvent(PayConfirmDialog.this.getContext(), StringDecoder.decodeString(new byte[]{}, 203), XorDecoder.decodeXor(new byte[]{}, 117));
                    // Dismiss rather than cancel, so the page stays open while the pay request
                    // runs; the cancel() in the callbacks closes it later.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries the parameters already held by AuthManager, and the
                    // package name is passed as the last argument to sendPayCommand.
                    payRequest.setParams(AuthManager.getInstance().getParams());
                    FingerCodeManager.getInstance().sendPayCommand(payRequest, new PayCallback() {
                        @Override
                        public void onPayInfoLoaded(VivoPayInfo vivoPayInfo) {
                            // No pay info: failure 105 is reported and cancel() closes the page
                            // without starting payment.
                            if (vivoPayInfo == null) {
                                AuthManager.getInstance().notifyVerifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            // The cast needs the dialog to have been built with an Activity, as
                            // PayConfirmPage does.
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecoder.decodeString(new byte[]{}, 16), StringDecoder.decodeString(new byte[]{}, 254));
                            ActivityInfoRegistry.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo) {
                                    // Result code 0 counts as success; any other code is passed on
                                    // unchanged as the failure code. In both cases cancel() closes
                                    // the page.
                                    if (resultCode == 0) {
                                        AuthManager.getInstance().notifyVerifyOk();
                                    } else {
                                        AuthManager.getInstance().notifyVerifyFailed(resultCode);
                                    }
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder.decodeString(new byte[]{}, 144)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayConfirmPage.reportEvent(PayConfirmDialog.this.getContext(), XorDecoder.decodeXor(new byte[]{}, 237), XorDecoder.decodeXor(new byte[]{}, 127));
                    // Cancelling closes the page before failure code 106 is reported.
                    PayConfirmDialog.this.cancel();
                    AuthManager.getInstance().notifyVerifyFailed(106);
                }
            });
            LOG.d(StringDecoder.decodeString(new byte[]{}, 1), StringDecoder.decodeString(new byte[]{}, 89));
        }

        @Override
        public void onBackPressed() {
            // Dialog's default back handling cancels the dialog, which closes the page through the
            // listener, then the same failure 106 as the left button is reported.
            super.onBackPressed();
            PayConfirmPage.reportEvent(getContext(), XorDecoder.decodeXor(new byte[]{}, 89), XorDecoder.decodeXor(new byte[]{}, 234));
            AuthManager.getInstance().notifyVerifyFailed(106);
        }
    }

    public static class BrowserDialog extends BaseDialog {
        public BrowserDialog(Context context) {
            super(context);
            initViews();
        }

        public void initViews() {
            setTitleText(StringDecoder.decodeString(new byte[]{}, 154));
            setContentText(XorDecoder.decodeXor(new byte[]{}, 167));
            setRightButtonText(StringDecoder.decodeString(new byte[]{}, 226)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BrowserDialog dialog = BrowserDialog.this;
                    // The clicked flag lets only the first tap open the browser; onResume on the
                    // page clears it so a later tap works.
                    if (!dialog.clicked) {
                        dialog.clicked = true;
                        PayConfirmPage.reportEvent(dialog.getContext(), XorDecoder.decodeXor(new byte[]{}, 176), XorDecoder.decodeXor(new byte[]{}, 53));
                        Helpers.openByBrowser((Activity) BrowserDialog.this.getHostContext(), XorDecoder.decodeXor(new byte[]{}, 165));
                    }
                }
            });
            setLeftButtonText(StringDecoder.decodeString(new byte[]{}, 165)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayConfirmPage.reportEvent(BrowserDialog.this.getContext(), XorDecoder.decodeXor(new byte[]{}, 9), StringDecoder.decodeString(new byte[]{}, 130));
                    // Failure 101 is reported before cancelling, the reverse order of
                    // PayConfirmDialog's left button.
                    AuthManager.getInstance().notifyVerifyFailed(101);
                    BrowserDialog.this.cancel();
                }
            });
            LOG.d(StringDecoder.decodeString(new byte[]{}, 76), XorDecoder.decodeXor(new byte[]{}, 5));
        }

        @Override
        public void onBackPressed() {
            // As in PayConfirmDialog, super cancels and closes the page, then failure 101 matches
            // the left button.
            super.onBackPressed();
            PayConfirmPage.reportEvent(getContext(), StringDecoder.decodeString(new byte[]{}, 9), StringDecoder.decodeString(new byte[]{}, 61));
            AuthManager.getInstance().notifyVerifyFailed(101);
        }
    }
}
