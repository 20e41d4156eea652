package com.vivo.mobilead.model.report;

/** The kinds of ad reports. */
public enum ReportType {
    SHOW, EXPOSURE, CLICK, ACTION, VIDEO_START, VIDEO_COMPLETE
}
