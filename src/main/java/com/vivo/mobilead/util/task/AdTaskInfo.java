/*
 * Data for one scheduled task, stored by AdTaskManager under the ad id.
 */
package com.vivo.mobilead.util.task;

public class AdTaskInfo {

    public String packageName;
    public int actionType;
    public String appName;
    public String iconUrl;
    public int styleType;

}
