/*
 * Reward-video view that pairs the video with an app information card placed beside it, below it,
 * or in a shorter compact panel at the bottom. Each layout method builds the card through
 * addDialog, sizes and binds it with adModel and extraData, narrows videoContainer so it sits left
 * of or above the card, moves closeBar and brings it to the front, then schedules the action view
 * 100 ms later. Button and background clicks on the card are forwarded to rewardClickListener with
 * a numeric source code. The card exists only after a layout method has run, so hideContent and
 * onShowContent depend on that order.
 */
package com.vivo.mobilead.unified.base.view.reward;

import renbezo.codec.XorDecoder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ClickInfo;
import com.vivo.mobilead.unified.base.callback.ClickListener;
import com.vivo.mobilead.util.DisplayUtils;
import com.vivo.mobilead.util.ViewLocationUtil;
import com.vivo.mobilead.util.concurrent.SafeRunnable;

public class PopupAdView extends BaseRewardView {

    private AppInfoCardView dialogView;
    private FrameLayout maskLayout;

    public PopupAdView(Context context) {
        super(context);
    }

    /**
     * Creates a new card on each call and wires its dialog, button and background callbacks; the
     * fixed DIALOG_VIEW_ID is what the side layout anchors videoContainer to with LEFT_OF.
     */
    private void addDialog() {
        dialogView = new AppInfoCardView(context);
        dialogView.setId(DIALOG_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickCallback);
        dialogView.setBgClick(bgClickCallback);
    }

    public final ClickListener btnClickCallback = new ClickListener() {
        @Override
        public void onClick(View view, ClickInfo clickInfo) {
            // A click is forwarded only when a listener, an ad model and click info are all
            // present; the source code is 3 for the custom style and 0 otherwise.
            if (rewardClickListener != null && adModel != null && clickInfo != null) {
                rewardClickListener.onBtnClick(clickInfo, isCustomStyle ? 3 : 0);
            }
        }
    };

    public final ClickListener bgClickCallback = new ClickListener() {
        @Override
        public void onClick(View view, ClickInfo clickInfo) {
            // Background clicks are also gated by bgClickable and report source 4, so nothing is
            // forwarded while bgClickable is false.
            if (rewardClickListener != null && bgClickable && adModel != null && clickInfo != null) {
                rewardClickListener.onBgClick(clickInfo, 4);
            }
        }
    };

    @Override
    public void hideContent() {
        super.hideContent();
        dialogView.setVisibility(GONE);
        // Only the bottom and compact layouts create the mask, so the side layout leaves it null
        // here.
        if (maskLayout != null) {
            maskLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onTimeUpdate(long timeMillis) {
        super.onTimeUpdate(timeMillis);
    }

    @Override
    public void onShowContent() {
        // With the custom style the card is still bound by the layout method but is not shown from
        // here.
        if(!isCustomStyle){
            dialogView.show(adModel);
        }
    }

    @Override
    public void showMask() {
        super.showMask();
        // Paints this view black after the base mask is shown, behind the video and card.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void layoutSide() {
        addDialog();
        // The card is 334 dp wide and full height on the right edge, and the video is then
        // constrained to the space left of it.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(context, 334), ViewGroup.LayoutParams.MATCH_PARENT);
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, dialogParams);
        dialogView.setSideStyle();
        dialogView.bindData(adModel, extraData);
        RelativeLayout.LayoutParams video_params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        video_params.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        videoContainer.setLayoutParams(video_params);
        // Only the side layout recolours the close text and clears the close bar background.
        closeBar.setCloseTextColor(XorDecoder.decodeXor(new byte[]{}, 181));
        // The close bar offset is 20 dp here, against 350.3 dp in the bottom layout and 32 + 417.3
        // = 449.3 dp in the compact one.
        closeBar.adjustPosition(getContext(), DisplayUtils.dpToPxFloat(getContext(), 20));
        closeBar.bringToFront();
        closeBar.setRewardCloseBg(null);
        addActionViewDelayed();
    }

    @Override
    public void layoutBottom() {
        addDialog();
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 334));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The card is wrapped in a black FrameLayout that takes the 334 dp bottom slot; the
        // wrapper gets a generated id because the video's ABOVE rule anchors to it rather than to
        // the card.
        maskLayout = new FrameLayout(getContext());
        maskLayout.setBackgroundColor(Color.BLACK);
        maskLayout.setId(ViewLocationUtil.generateViewId());
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskLayout.addView(dialogView);
        addView(maskLayout, dialogParams);
        dialogView.setBottomStyle();
        dialogView.bindData(adModel, extraData);
        RelativeLayout.LayoutParams video_params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        video_params.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        videoContainer.setLayoutParams(video_params);
        closeBar.adjustPosition(getContext(), DisplayUtils.dpToPxFloat(getContext(), 350.3f));
        closeBar.bringToFront();
        addActionViewDelayed();
    }

    @Override
    public void layoutCompact() {
        addDialog();
        // The compact panel is 288 dp tall, and unlike the bottom layout the card is styled and
        // bound before it is wrapped in the mask.
        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(context, 288));
        dialogParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        dialogView.setCompactStyle();
        dialogView.bindData(adModel, extraData);
        maskLayout = new FrameLayout(getContext());
        maskLayout.setId(ViewLocationUtil.generateViewId());
        maskLayout.setBackgroundColor(Color.BLACK);
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskLayout.addView(dialogView);
        addView(maskLayout, dialogParams);
        RelativeLayout.LayoutParams video_params = (RelativeLayout.LayoutParams) videoContainer.getLayoutParams();
        video_params.addRule(RelativeLayout.ABOVE, maskLayout.getId());
        videoContainer.setLayoutParams(video_params);
        closeBar.adjustPosition(getContext(), DisplayUtils.dpToPxFloat(getContext(), 32 + 417.3f));
        closeBar.bringToFront();
        addActionViewDelayed();
    }

    private void addActionViewDelayed() {
        // Runs 100 ms later on this view's message queue; resetActionView is called before a fresh
        // action view is fetched from getActionView.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                resetActionView();
                actionView = getActionView();
                if(actionView != null){
                    actionView.setId(ViewLocationUtil.generateViewId());
                    // The bottom-alignment rule is added only when the action view already carries
                    // RelativeLayout params, and before it is put into videoContainer.
                    if(actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                        ((RelativeLayout.LayoutParams) actionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    videoContainer.addView(actionView);
                }
            }
        },100);
    }

    @Override
    public void bindData(AdModel adData, BackUrlInfo backUrlInfo, String backupText, int video_duration, int vastMode) {
        super.bindData(adData, backUrlInfo, backupText, video_duration, vastMode);
    }

}
