package com.vivo.ad.model;

/**
 * An ad record under the short names the delayed ad report reads: its id (L), type (n), material
 * type (l), whether it is an app ad (e0), its app (J), its material (g, whose e() is the title)
 * and its extra data (f).
 */
public class b implements java.io.Serializable {
    /** The material of the record: e() is its title. */
    public static class Material {
        private final String title;

        public Material(String title) {
            this.title = title;
        }

        public String e() {
            return title;
        }
    }

    private final String adId;
    private final int adType;
    private final int materialType;
    private final boolean appAd;
    private final w appInfo;
    private final Material material;
    private final Object extra;

    public b(String adId, int adType, int materialType, boolean appAd, w appInfo, Material material, Object extra) {
        this.adId = adId;
        this.adType = adType;
        this.materialType = materialType;
        this.appAd = appAd;
        this.appInfo = appInfo;
        this.material = material;
        this.extra = extra;
    }

    public String L() {
        return adId;
    }

    public int n() {
        return adType;
    }

    public int l() {
        return materialType;
    }

    public boolean e0() {
        return appAd;
    }

    public w J() {
        return appInfo;
    }

    public Material g() {
        return material;
    }

    public Object f() {
        return extra;
    }
}
