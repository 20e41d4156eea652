package com.vivo.mobilead.util;

/** Reports about the outside networks' ads shown by the SDK's views, sent through {@link ReportUtil}. */
public class ThirdReportUtil {

}
