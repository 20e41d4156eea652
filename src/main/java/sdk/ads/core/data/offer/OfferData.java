package sdk.ads.core.data.offer;

/**
 * What a web page offers to download: the file's url and the message shown while it downloads.
 */
public class OfferData {
    public int type;
    public int status;
    public int mode;
    public int flag;
    public String message;
    public String url;
}
