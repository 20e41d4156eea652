package com.vivo.mobilead.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** A report's url carries its parameters encoded, after the ones the url already has. */
public class ReportDataTest {

    @Test
    public void buildUrlEncodesAndAppends() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("event", "show ad");
        params.put("pos", "a&b");

        assertEquals("http://127.0.0.1/r?event=show+ad&pos=a%26b", ReportData.buildUrl("http://127.0.0.1/r", params));
        assertEquals("http://127.0.0.1/r?x=1&event=show+ad&pos=a%26b", ReportData.buildUrl("http://127.0.0.1/r?x=1", params));
    }
}
