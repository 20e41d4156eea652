/*
 * Adapts BannerClickListener so that the two-argument background and button callbacks forward to
 * abstract versions that take an index, always with index 0. Feedback and close clicks do nothing
 * here. Subclasses therefore implement only the indexed pair and may override the empty ones.
 */
package com.vivo.ad.view;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;

public abstract class OnBannerExpandClickListener implements BannerClickListener {

  @Override
  public void onBgClick(ADItemData item_data, Analysis analysis) {
    onBgClick(item_data, analysis, 0);
  }

  @Override
  public void onBtnClick(ADItemData item_data, Analysis analysis) {
    onBtnClick(item_data, analysis, 0);
  }

  @Override
  public void onFeedbackClick() {
   
  }

  @Override
  public void onCloseClick() {
   
  }

  /**
   * 背景点击
   */
  public abstract void onBgClick(ADItemData item_data, Analysis analysis, int index);

  /**
   * 按钮点击
   */
  public abstract void onBtnClick(ADItemData item_data, Analysis analysis, int index);
}
