/* Stand-in for the WeChat open SDK, which is not here: only the members this project calls. */
package com.tencent.mm.opensdk.modelbiz;

/** Opens a WeChat mini program. */
public class WXLaunchMiniProgram {

    /** The request: which mini program (its original id), which page, and which version type. */
    public static class Req {
        public String userName;
        public String path;
        public int miniprogramType;
    }
}
