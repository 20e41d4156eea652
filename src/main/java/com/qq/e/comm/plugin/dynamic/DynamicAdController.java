/*
 * Adapts a dynamic-layout node to a ProgressButton-based ad view. handleAction routes each
 * attribute key to one of three places: the ProgressButton.Renderer, the args text array, or the
 * nested AdNode. Meanwhile loadFlags records which of the "71" text and the ad model have arrived.
 * Once both are set, renderWhenReady (run from onShow or onDetach) hands the texts and renderer to
 * DynamicAdView and sets viewReady, after which colour and idle-progress updates go straight to
 * the view. PaddingBinder pads the view from the AdNode's padding, and DynamicAdView measures
 * itself through that binder.
 */
package com.qq.e.comm.plugin.dynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.qq.e.comm.plugin.widget.ProgressButton;
import com.qq.e.dl.layout.nodes.ad.AdNode;
import com.qq.e.dl.layout.nodes.ad.AdNodeBinder;

public class DynamicAdController extends dlnode.ViewNode {

  /**
   * Texts handed to renderer.setTexts. Index 0 holds the "71" value, and indexes 1 to 4 hold the
   * app name, package name, version name and icon URL from the ad model's AppInfo.
   */
  public String[] args = new String[5];
  /**
   * False until renderWhenReady has attached the renderer to the view; it decides whether style
   * updates target the view or the pending renderer.
   */
  public boolean viewReady;
  /**
   * 1：已设置 adModel，2：已设置属性 "71"
   */
  public int loadFlags;
  /**
   * Nested ad node that receives padding keys "9" to "12" and any action this class and its
   * superclass decline; PaddingBinder uses its view and padding.
   */
  public AdNode adPresenter;
  public ProgressButton.Renderer renderer;

  public static class PresenterFactory implements dlnode.Node.Factory {
  }

  @Override
  public boolean handleAction(String action, dlvalue.Value param) {
    switch (action) {
      case "20":
        // The size value is resolved against the current layout width and height before it becomes
        // the corner radius.
        renderer.setCornerRadius(param.getSize().resolve(layoutSize.getWidth(), layoutSize.getHeight()));
        break;
      case "16":
        renderer.setBackgroundColor(dlvalue.ValueParser.toInt(param));
        break;
      case "37":
        dlvalue.ValueParser.parseArray(param, getRuntime().getContext(), new dlvalue.ValueParser.Callback() {
          @Override
          public void onParsed(Object[] args) {
            renderer.setColors(args);
          }
        });
        break;
      case "73":
        // One value sets both the label text size and the progress text size.
        int h = dlvalue.ValueParser.toInt(param);
        renderer.setTextSize(h);
        renderer.setProgressTextSize(h);
        break;
      case "72":
        renderer.setTextColor(param.getInt());
        break;
      case "71":
        args[0] = param.toString();
        loadFlags |= 2;
        break;
      case "adModel":
        // Copies the AppInfo fields into args[1] to args[4], gives the model to the renderer, and
        // marks bit 1 of loadFlags.
        admodel.AdModel adModel = (admodel.AdModel) param.getObject();
        admodel.AppInfo aw = adModel.getAppInfo();
        args[1] = aw.getAppName();
        args[2] = aw.getPackageName();
        args[3] = aw.getVersionName();
        args[4] = aw.getIconUrl();
        renderer.setAdModel(adModel);
        loadFlags |= 1;
        break;
      case "9":
      case "10":
      case "11":
      case "12":
        adPresenter.getPadding().setAttribute(action, param);
        break;
      case "proBrBgClr":
        renderer.setProgressBackgroundColor(dlvalue.ValueParser.toInt(param));
        break;
      case "tW":
        renderer.setTextWeight(param.getInt());
        break;
      case "idleProgress":
        // Before rendering the value is stored on the renderer; afterwards it is set on the view
        // directly.
        if (viewReady) {
          ((DynamicAdView) view).setIdleProgress(param.getFloat());
        } else {
          renderer.setIdleProgress(param.getFloat());
        }
        break;

      default:
        // The superclass gets the first chance, and adPresenter is asked only when it returns
        // false; the result says whether either handled the action.
        return super.handleAction(action, param) || adPresenter.handleAction(action, param);
    }

    return true;
  }

  @Override
  public void applyBackgroundColor(int c) {
    if (viewReady) {
      ((DynamicAdView) view).setBackgroundColor(c);
    } else {
      renderer.setBackgroundColor(c);
    }
  }

  @Override
  public void loadBackgroundColor(String uri) {
    if (TextUtils.isEmpty(uri)) {
      return;
    }
    // viewReady is checked when the colour arrives, not when the load starts, so a render that
    // happens in between still routes the colour to the view.
    dlres.ColorLoader.load(getRuntime().getContext(), uri, new dlres.ColorLoader.Callback() {
      @Override
      public void onColorLoaded(int result) {
        if (viewReady) {
          ((DynamicAdView) view).setBackgroundColor(result);
        } else {
          renderer.setBackgroundColor(result);
        }
      }
    });
  }

  @Override
  public void onShow() {
    super.onShow();
    renderWhenReady();
  }

  @Override
  public void onDetach() {
    // A node detached without having been shown still gets its renderer attached if both inputs
    // have arrived; shown nodes already tried this in onShow.
    if (!showState.isShown()) {
      renderWhenReady();
    }
    super.onDetach();
  }

  /**
   * 只有当属性 "71" 和广告数据都设置好了才开始渲染
   */
  public final void renderWhenReady() {
    // True only when loadFlags is exactly 3, meaning both bits are set. With only the ad model
    // present, 1 ^ 3 = 2 and nothing renders.
    if ((loadFlags ^ 3) == 0) {
      renderer.setTexts(args);
      ((DynamicAdView) view).setRendererDelegate(renderer);
      // Clearing the flags means a later call renders again only after both inputs are set anew.
      loadFlags = 0;
      viewReady = true;
    }
  }

  /**
   * Binder that applies the nested AdNode's padding, not this node's, to the AdNode's view once
   * that padding resolves for the given measure specs.
   */
  public static class PaddingBinder extends dlbinder.ViewBinder<DynamicAdView> {

    @Override
    public void applyPadding(int widthSpec, int heightSpec) {
      super.applyPadding(widthSpec, heightSpec);
      dlnode.Node presenter = getPresenter();
      View view = presenter.getView();
      if (view == null) {
        return;
      }

      dlnode.Padding padding = presenter.getPadding();
      if (!padding.resolve(widthSpec, heightSpec)) {
        return;
      }
      view.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    @Override
    public void onRelease() {
      ((AdNodeBinder) (Object) getPresenter().getBinder()).onRelease();
      // The AdNode's binder is released before this binder's own release.
      super.onRelease();
    }

    public AdNode getPresenter() {
      return ((DynamicAdController) node).adPresenter;
    }
  }

  public static class DynamicAdView extends ProgressButton {

    private DynamicAdController controller;

    public DynamicAdView(Context context, TextView tipsView) {
      super(context, tipsView);
    }

    public void setController(DynamicAdController controller) {
      this.controller = controller;
    }

    public void bindController(dlnode.Node controller) {
      setController((DynamicAdController) controller);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
      // controller must be set through setController or bindController before the first measure.
      // The binder's specs drive the first super measure, and a non-null remeasure result triggers
      // a second pass with the adjusted specs.
      dlbinder.MeasureDelegate binder = (PaddingBinder) (Object) controller.getBinder();
      Pair pair = binder.measure(widthSpec, heightSpec);
      super.onMeasure((Integer) pair.first, (Integer) pair.second);
      Pair pair1 = binder.remeasure(widthSpec, heightSpec);
      if (pair1 != null) {
        super.onMeasure((Integer) pair1.first, (Integer) pair1.second);
      }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
      // Visibility events that arrive before a controller is bound are dropped.
      if (controller != null) {
        controller.dispatchVisibilityChanged(changedView, visibility);
      }
    }

    @Override
    public void setRendererDelegate(ProgressButton.Renderer rendererDelegate) {
      super.setRendererDelegate(rendererDelegate);
    }
  }
}
