package com.vivo.mobilead.model;

/** Where a click came from, and the kinds of reports the SDK sends about it. */
public class ClickSourceType {
    /** The ad server's address for a single ad; a setting may point it elsewhere. */
    public static String REQUEST_URL = ApiConstants.AD_REQUEST_URL;

    public enum Source {
        DEFAULT, CLICK, WIDGET
    }

    public enum ReportType {
        SHOW, EXPOSURE, CLICK, COMPLETE
    }

    public enum ReportEvent {
        PLAY_START, PLAY_END
    }

    public enum sourceKind {
        DEFAULT, DYNAMIC_VIEW
    }
}
