/*
 * Builds a dialog whose content is a DialogLayout, caches its title, content and two button views,
 * and offers setters that fill them. The constructor runs initLayout, then bindViews, then
 * clearBackground, so an override of initLayout can change the layout style as long as it stores
 * the new layout in dialogLayout before binding. The public clicked flag is left for subclasses to
 * guard repeat clicks.
 */
package com.vivo.sdkplugin.dialog;

import renbezo.codec.XorDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    public DialogLayout dialogLayout;
    private TextView titleView;
    private TextView contentView;
    private TextView rightButton;
    private TextView leftButton;
    /**
     * Set by subclasses on a first click and cleared by resetClicked, so a handler can ignore
     * repeats until the owner resets it.
     */
    public boolean clicked = false;
    public Context hostContext;

    public BaseDialog(Context context) {
        super(context);
        // Assigned before initLayout runs because overrides of initLayout build their layout from
        // hostContext.
        this.hostContext = context;
        setCanceledOnTouchOutside(false);
        initLayout();
        bindViews();
        clearBackground();
    }

    private void bindViews() {
        // If an initLayout override leaves dialogLayout null, every view field stays null; the
        // title and content setters then do nothing.
        if (this.dialogLayout != null) {
            this.titleView = this.dialogLayout.getTitleTextView();
            this.contentView = this.dialogLayout.getContentView();
            this.leftButton = this.dialogLayout.getLeftButton();
            this.rightButton = this.dialogLayout.getRightButton();
        }
    }

    private void clearBackground() {
        try {
            findViewById(getContext().getResources().getIdentifier(XorDecoder.decodeXor(new byte[]{}, 93), null, null)).setBackgroundColor(0);
        } catch (Exception e) {
            // The view may be missing; the background is then left as it is.
        }
    }

    public void initLayout() {
        // A transparent window background, so only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogLayout dialogLayout2 = new DialogLayout(this.hostContext);
        setContentView(dialogLayout2, dialogLayout2.getDefaultLayoutParams());
        this.dialogLayout = dialogLayout2;
    }

    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.hostContext;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    public void setContentText(String content) {
        if (this.contentView != null) {
            this.contentView.setText(Html.fromHtml(content));
        }
    }

    public TextView setLeftButtonText(String text) {
        this.leftButton.setText(text);
        return this.leftButton;
    }

    public void setTitleText(String titleText) {
        if (this.titleView != null) {
            this.titleView.setText(Html.fromHtml(titleText));
        }
    }

    public TextView setRightButtonText(String text) {
        this.rightButton.setText(text);
        return this.rightButton;
    }
}
