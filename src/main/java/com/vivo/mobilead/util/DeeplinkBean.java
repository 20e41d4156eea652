/*
 * A plain holder for a deeplink attempt's result, which defaults to success.
 */
package com.vivo.mobilead.util;

public class DeeplinkBean {

    public boolean isSuccess = true;
    public int erroCode;
    public String reason;

}
