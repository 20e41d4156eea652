/*
 * Shared base class that the abstract ad report handler types extend.
 */
package app.ads.report.base;

/**
 * 上报类的基类
 */
public class BaseHandler {
    public void setState(int state) { throw null; }
}
