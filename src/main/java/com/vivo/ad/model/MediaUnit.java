/*
 * Plain holder; callers read and write its public fields directly, with no validation.
 */
package com.vivo.ad.model;

public class MediaUnit {
    public int sourceType; // 媒体sourceType
    public int enable;
    public String testToast;
    public String appId; // 媒体应用id
}
