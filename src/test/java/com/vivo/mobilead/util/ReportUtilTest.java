package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;

import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.model.ApiConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event report is built for the report server (a setting points it at a stand-in) and handed to the sender. */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {

    @Test
    public void eventReportCarriesItsNameAndValues() {
        String saved = ApiConstants.REPORT_URL;
        ApiConstants.REPORT_URL = "http://127.0.0.1:9/api/report";
        try {
            ReportData report = ReportUtil.send("reportAdClick", "ad-1", 3, true);

            assertEquals("http://127.0.0.1:9/api/report?event=reportAdClick&v0=ad-1&v1=3&v2=true", report.getUrl());
            assertEquals("reportAdClick", report.getCfrom());
            assertEquals(0, report.getIsThirdReport());
        } finally {
            ApiConstants.REPORT_URL = saved;
        }
    }
}
