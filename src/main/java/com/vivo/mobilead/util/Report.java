package com.vivo.mobilead.util;

/**
 * <p>Description: Report Data Entity Classes</p>
 */
public class Report {
    public String reqId;
    public String token;
    public String posId;
}
