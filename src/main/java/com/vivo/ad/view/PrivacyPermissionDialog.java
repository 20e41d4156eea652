package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import com.fy.cjyxlm.vivo.R;
import com.vivo.ad.adapter.PermissionAdapter;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

/**
 * The privacy policy, permissions and description of an advertised app, one page each
 * (0 privacy, 1 permissions, 2 description), chosen by the tabs at its top.
 */
public class PrivacyPermissionDialog extends Dialog {
    public static final int PAGE_PRIVACY = 0;
    public static final int PAGE_PERMISSION = 1;
    public static final int PAGE_DESCRIPTION = 2;

    public interface OnDialogListener {
        void onShow();

        void dismiss();
    }

    private final String sourceAppend;
    private final String privacyUrl;
    private final List<Permission> permissions;
    private final String description;
    private final FrameLayout content;
    private final TextView[] tabs = new TextView[3];
    private OnDialogListener dialogListener;
    private int page = PAGE_PRIVACY;

    public PrivacyPermissionDialog(Context context, ADItemData adItemData, String sourceAppend) {
        this(context, sourceAppend, info(adItemData) == null ? null : info(adItemData).getPrivacyPolicyUrl(),
                info(adItemData) == null ? null : info(adItemData).getPermissionList(),
                info(adItemData) == null ? null : info(adItemData).getDescription());
    }

    private static NormalAppInfo info(ADItemData adItemData) {
        return adItemData == null ? null : adItemData.getNormalAppInfo();
    }

    protected PrivacyPermissionDialog(Context context, String sourceAppend, String privacyUrl, List<Permission> permissions, String description) {
        super(context);
        this.sourceAppend = sourceAppend;
        this.privacyUrl = privacyUrl;
        this.permissions = permissions;
        this.description = description;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = DensityUtils.dp2px(context, 12);
        root.setPadding(padding, padding, padding, padding);
        LinearLayout tabRow = new LinearLayout(context);
        int[] titles = {R.string.privacy_policy, R.string.permissions, R.string.description};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(titles[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setPadding(padding, padding / 2, padding, padding / 2);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index);
                }
            });
            tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(tabRow);
        content = new FrameLayout(context);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 300)));
        TextView close = new TextView(context);
        close.setText(R.string.close);
        close.setGravity(Gravity.CENTER);
        close.setPadding(padding, padding, padding, padding);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.onShow();
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dialogListener != null) {
                    dialogListener.dismiss();
                }
            }
        });
    }

    public void setDialogListener(OnDialogListener listener) {
        this.dialogListener = listener;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public int getPage() {
        return page;
    }

    /** Shows the dialog on the given page. */
    public void show(int page) {
        showPage(page);
        show();
    }

    private void showPage(int page) {
        this.page = page < PAGE_PRIVACY || page > PAGE_DESCRIPTION ? PAGE_PRIVACY : page;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == this.page ? Color.parseColor("#FF415FFF") : Color.DKGRAY);
        }
        content.removeAllViews();
        Context context = getContext();
        if (this.page == PAGE_PERMISSION) {
            if (permissions == null || permissions.isEmpty()) {
                content.addView(text(context, context.getString(R.string.no_permissions)));
            } else {
                ListView list = new ListView(context);
                list.setAdapter(new PermissionAdapter(permissions, context));
                content.addView(list);
            }
        } else if (this.page == PAGE_DESCRIPTION) {
            content.addView(text(context, description));
        } else if (TextUtils.isEmpty(privacyUrl)) {
            content.addView(text(context, ""));
        } else {
            WebView webView = new WebView(context);
            webView.loadUrl(privacyUrl);
            content.addView(webView);
        }
    }

    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.DKGRAY);
        return view;
    }
}
