package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.ResponseBean;

/** Hears how one ad source answered a load of a union (several sources) ad. */
public interface IExtendCallback {
    void onAdLoad(ResponseBean responseBean);
}
