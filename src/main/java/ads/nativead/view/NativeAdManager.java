/*
 * Tracks native ad data and the views that show it, both keyed by the ad's integer id.
 * dispatchNativeAd picks a view class from the ad type and open type, and getMsgViewByOpentype
 * refines that choice by sub type. After a 200 ms delay, show registers the view in
 * nativeViewArray and attaches a close listener that later drops both map entries for that id. An
 * id of -1 marks the single splash view kept in nativeSplashView, which the close listener clears
 * instead. closeNativeAD and closeNativeAdById reach a registered view through the data map or
 * directly by id.
 */
package ads.nativead.view;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;
import ads.core.AdInfo;
import ads.core.AdManager;
import ads.core.AdViewHost2;
import app.ui.card.Card;
import app.ui.card.ActionListener;
import ad.banner.view.AdViewListener;
import ad.banner.view.CloseListener;
import app.ad.splash.AdCardView;
import app.ad.splash.BannerAdView;
import app.ad.splash.GifNativeAdView;
import app.ad.splash.NativeAdCardView;
import app.ad.splash.NativeMsgAdView;
import app.ad.splash.NativeMsgView;
import app.ad.splash.PopupAdView;
import app.ad.splash.SplashAdCard;
import app.ad.splash.SplashAdView;
import app.ad.splash.SplashAdView2;
import app.ad.splash.SplashAdView3;
import app.reporting.AppController;
import app.assetcache.HandlerHelper;
import app.assetcache.LogUtil;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.jalrerel.AdActivity;

import java.util.List;

public class NativeAdManager {
    public String TAG = XorDecoder.decodeXor(new byte[]{}, 14);
    /**
     * Maps ad id to its ActionListener data; putNativeData only adds an id that is absent, so the
     * first registration for an id is kept.
     */
    private SparseArray<ActionListener> nativeDataArray = new SparseArray<>();
    /**
     * Maps ad id to the view currently shown for it, filled by show and emptied by the close
     * listener or removeBaseNativeView.
     */
    private SparseArray<AdViewListener> nativeViewArray = new SparseArray<>();
    /**
     * Holds at most one splash from showNatSplash, and a newer call closes the older one first.
     */
    private SplashAdView nativeSplashView;

    /**
     * Negative indexes are ignored, matching putBaseNativeView.
     */
    public void removeBaseNativeView(int index) {
        if (index >= 0) {
            nativeViewArray.remove(index);
        }
    }

    public void putBaseNativeView(int index, AdViewListener view) {
        if (index >= 0) {
            this.nativeViewArray.put(index, view);
        }
    }

    /**
     * Only type 1 does anything, and the data argument is not read; other types fall through.
     */
    public void eventCallBack(int index, int type, Object data) {
        AdViewListener view = this.nativeViewArray.get(index);
        // event type 1 is a click
        if (type == 1) {
            view.onClick();
        }
    }

    /**
     * Merges newitem into the AdInfo already held by AdManager, then closes the view registered
     * under that id; the result is false on every path.
     */
    public boolean closeEmbeddedAd(AdInfo newitem) {
        AdManager adManager = AdManager.sharedInstance();
        AdInfo item = adManager.getAdItem(newitem.getId());
        if (item != null) {
            item.updateFrom(newitem);
            AdViewListener view = this.nativeViewArray.get(newitem.getId());
            if (view != null) {
                view.close();
            }
        }
        return false;

    }

    /**
     * The argument must be both a Card and carry an AdInfo. Any Throwable, including a failed
     * cast, is printed and turned into false, and the view is always an AdCardView whatever the
     * ad's type.
     */
    public boolean openEmbeddedAd(ActionListener nativeAdData, AdViewHost2 hostView) {
        try {
            AdInfo newitem = (AdInfo) nativeAdData.getAdItem();
            Context context = AppController.getController().getApplication();
            Card model = (Card) nativeAdData;
            AdViewListener view = new AdCardView(context, model);
            show(newitem, hostView, view);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }


    private AdViewListener getMsgViewByOpentype(Context mContext, List<AdInfo> items, List<Card> datas) {
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).getOpenType().equals(XorDecoder.decodeXor(new byte[]{}, 212))) return null;

        }

        return null;
    }

    /**
     * Picks a view first by open type, then by sub type. For example, in the first branch sub type
     * 5 gives SplashAdView3, 6 to 8 give NativeMsgView, and 4 or 9 give NativeAdCardView. Any open
     * type that matches no branch returns null.
     */
    private AdViewListener getMsgViewByOpentype(Context mContext, AdInfo data, Card _class) {
        String openType = data.getOpenType();
        int opentype = data.getSubType();
        AdViewListener v = null;
        if (openType.equals(StringDecoder.decodeString(new byte[]{}, 60))) {
            if (opentype == 5) {
                v = new SplashAdView3(mContext, _class);

            } else if (opentype > 5 && opentype < 9) {
                v = new NativeMsgView(mContext, _class);

            } else {
                v = new NativeAdCardView(mContext, _class);
            }
        } else if (openType.equals(StringDecoder.decodeString(new byte[]{}, 2))) {
            v = new SplashAdView(mContext, _class);
        } else if (openType.equals(XorDecoder.decodeXor(new byte[]{}, 2))) {
            v = new NativeMsgAdView(mContext, _class);
        } else if (openType.equals(StringDecoder.decodeString(new byte[]{}, 145))) {
            v = new GifNativeAdView(mContext, _class);
        } else if (openType.equals(XorDecoder.decodeXor(new byte[]{}, 152))) {
            // This branch starts AdActivity with the ad id as an extra and returns null, because
            // no view is built here. NEW_TASK is needed since callers pass the application
            // context, not an Activity.
            Intent intent = new Intent(mContext, AdActivity.class);
            intent.putExtra(XorDecoder.decodeXor(new byte[]{}, 59), data.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else if (openType.equals(XorDecoder.decodeXor(new byte[]{}, 184))) {
            // Sub types 16, 17 and 18 get SplashAdCard, and any other sub type except 27 gets
            // SplashAdView2.
            if (opentype != 27) {
                switch (opentype) {
                    case 16:
                    case 17:
                    case 18:
                        v = new SplashAdCard(mContext, _class);
                        break;
                    default:
                        v = new SplashAdView2(mContext, _class);
                        break;
                }
            } else {
                // For sub type 27 the ads are parsed from a param. Exactly two parsed items with a
                // non-empty param give a PopupAdView, and zero or one give SplashAdView2. Three or
                // more leave v null.
                String param = data.getParam(StringDecoder.decodeString(new byte[]{}, 78));
                List<AdInfo> items = AdManager.sharedInstance().parseAdItems(param);
                if (!TextUtils.isEmpty(param) && items.size() == 2) {
                    v = new PopupAdView(mContext, param);
                } else if (items != null && items.size() < 2) {
                    v = new SplashAdView2(mContext, _class);
                }
            }
        }

        return v;
    }

    /**
     * The host comes from createAdListener, so no embedded host is involved.
     */
    public void showNatSplash(ActionListener data) {
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }
        AdInfo adItem = (AdInfo) data.getAdItem();
        nativeSplashView = new SplashAdView(AppController.getController().getApplication(), ((Card) data));
        show(adItem, AdManager.sharedInstance().createAdListener(adItem), nativeSplashView);
    }


    /**
     * The close listener is set before show, so a close raised while showing still cleans up. The
     * view is stored under data's id, which putBaseNativeView skips when negative. With no
     * embedded host, a host from createAdListener is used instead.
     */
    private void show(AdInfo data, AdViewHost2 embeddedView, AdViewListener view) {
        view.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                // Id -1 is the splash path, so only nativeSplashView is cleared, and a later
                // showNatSplash will not close an already closed view.
                if (data.getId() != -1) {
                    removeBaseNativeView(data.getId());
                    removeNativeData(data.getId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(data.getId(), view);
        if(embeddedView != null){
            view.show(embeddedView);
        }else {
            view.show(AdManager.sharedInstance().createAdListener(data));
        }
    }

    /**
     * An unknown or negative id finds no view and does nothing.
     */
    public void closeNativeAdById(int id) {
        AdViewListener view = getBaseNativeViewById(id);
        if (view != null) {
            view.close();
        }
    }

    /**
     * Returns true once a view is scheduled, or when a null view matches the open type checked at
     * 211. Returns false when binding fails, the ad type is unknown, or no view was chosen.
     */
    public boolean dispatchNativeAd(AdInfo data, AdViewHost2 _class) {
        LogUtil.logVerbose(TAG, XorDecoder.decodeXor(new byte[]{}, 19) + data.getId());
        String openType = data.getAdType();
        final ActionListener dataer = AdManager.sharedInstance().bindAdView(data);
        Context mContext = AppController.getController().getApplication();
        // Casting a null dataer is allowed, so this runs before the null check below.
        Card model = (Card) dataer;

        String key = data.getAdKey();
        if (dataer != null) {
            AdViewListener viewListener = null;
            if (openType.equals(XorDecoder.decodeXor(new byte[]{}, 69))) {
                // For this ad type, every open type except one gets a BannerAdView with two extras
                // set on data. That one open type goes through getMsgViewByOpentype.
                if (!data.getOpenType().equals(StringDecoder.decodeString(new byte[]{}, 243))) {
                    data.putExtra(StringDecoder.decodeString(new byte[]{}, 165), data.getParam(XorDecoder.decodeXor(new byte[]{}, 56)));
                    viewListener = new BannerAdView(mContext, model);
                    data.putExtra(StringDecoder.decodeString(new byte[]{}, 37), StringDecoder.decodeString(new byte[]{}, 232));
                } else {
                    viewListener = getMsgViewByOpentype(mContext, data, model);
                }
            } else if (openType.equals(StringDecoder.decodeString(new byte[]{}, 162))) {
                viewListener = new SplashAdView(mContext, model);
            } else if (openType.equals(XorDecoder.decodeXor(new byte[]{}, 44))) {
                viewListener = getMsgViewByOpentype(mContext, data, model);
                // A null view paired with this open type counts as handled, with nothing left to
                // show.
                if(viewListener == null && XorDecoder.decodeXor(new byte[]{}, 177).equals(data.getOpenType())){
                    return true;
                }
            } else {
                // Unknown ad types are reported with the ad key, and the data entry is dropped.
                data.reportError(StringDecoder.decodeString(new byte[]{}, 89), StringDecoder.decodeString(new byte[]{}, 216) + key);
                LogUtil.logVerbose(TAG, StringDecoder.decodeString(new byte[]{}, 255) + key);
                removeNativeData(data.getId());
                return false;
            }

            if (viewListener != null) {
                final AdViewListener finalView = viewListener;
                // The view is shown 200 ms later through HandlerHelper, so a true result means it
                // was scheduled, not that it is already on screen.
                HandlerHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        show(data, _class, finalView);
                    }
                }, 200);
                return true;
            } else {
                // No view was chosen, so the error is reported and the data entry dropped, the
                // same cleanup as for an unknown type.
                data.reportError(XorDecoder.decodeXor(new byte[]{}, 172), XorDecoder.decodeXor(new byte[]{}, 184));
                LogUtil.logVerbose(TAG, XorDecoder.decodeXor(new byte[]{}, 132));
                removeNativeData(data.getId());
                return false;
            }
        } else {
            LogUtil.logVerbose(TAG, StringDecoder.decodeString(new byte[]{}, 240));
            return false;
        }
    }

    public AdViewListener getBaseNativeViewById(int id) {
        return id >= 0 ? nativeViewArray.get(id) : null;
    }


    /**
     * Returns the stored ActionListener typed as Object, or null for a negative or unknown id.
     */
    public Object getNativeDataById(int id) {
        return id >= 0 ? nativeDataArray.get(id) : null;
    }

    /**
     * Logs the map size before and after removal; an id that is not present is only logged.
     */
    public void removeNativeData(int id) {
        LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 133));
        if (nativeDataArray.get(id) != null) {
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 26) + id + XorDecoder.decodeXor(new byte[]{}, 159) + nativeDataArray.size());
            nativeDataArray.remove(id);
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 140) + nativeDataArray.size());
        } else {
            LogUtil.logDebug(TAG, XorDecoder.decodeXor(new byte[]{}, 215) + id);
        }
    }

    /**
     * A negative id or one already present is ignored, and data must be an ActionListener or the
     * cast throws.
     */
    public void putNativeData(int id, Object data) {
        if (id >= 0 && nativeDataArray.get(id) == null) {
            nativeDataArray.put(id, ((ActionListener) data));
        }
    }

    /**
     * Scans the data entries in order and closes the first whose placement id equals id and that
     * has a registered view, then stops. TextUtils.equals treats two nulls as equal, and any
     * Exception is logged and swallowed.
     */
    public void closeNativeAD(String id) {
        int i = 0;
        try {
            for (; i < nativeDataArray.size(); i++) {
                ActionListener nativeAdData = nativeDataArray.valueAt(i);
                AdInfo adItem = (AdInfo) nativeAdData.getAdItem();
                LogUtil.logDebug(StringDecoder.decodeString(new byte[]{}, 173), StringDecoder.decodeString(new byte[]{}, 52) + adItem.getPlacementId());
                if (TextUtils.equals(adItem.getPlacementId(), id) && nativeViewArray.get(adItem.getId()) != null) {
                    LogUtil.logInfo(XorDecoder.decodeXor(new byte[]{}, 170), XorDecoder.decodeXor(new byte[]{}, 129) + adItem.getId());
                    closeNativeAdById(adItem.getId());
                    return;
                }
            }
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decodeXor(new byte[]{}, 7), StringDecoder.decodeString(new byte[]{}, 59), e);
        }
    }
}
