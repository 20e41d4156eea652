/*
 * Single-method callback that receives an ErrorInfo when a result is reported.
 */
package com.vivo.mobilead.listener;

import com.vivo.mobilead.util.ErrorInfo;

public interface ResultCallback {
    void onResult(ErrorInfo error);
}
