package com.vivo.mobilead.model;

/** Modes of an ad's download and kinds of its reports. */
public class AdEnums {

    public enum DownloadMode {
        DEFAULT, AUTO
    }

    public enum ReportType {
        DEFAULT, CLICK, SHOW
    }
}
