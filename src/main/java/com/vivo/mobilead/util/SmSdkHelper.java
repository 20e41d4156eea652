/*
 * Builds the set of data items the VivoAntiFraud SDK must not collect, then starts that SDK with
 * it. Each item is decided by two bitmasks: when its bit is set in vivoIsIgnoreUserPrivacyConfig,
 * the same bit in vivoUserPrivacyConfigItem decides; otherwise the host's VCustomController,
 * wrapped by myVCustomController, decides. The masks are loaded in initCp or replaced through
 * initVivoServer, and must be in place before initSmSdk, which rebuilds notCollect and passes it
 * in the option. One shared instance is obtained through from().
 */
package com.vivo.mobilead.util;

import app.util.decode.StringDecoder;
import app.util.decode.ByteStringDecoder;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("ALL")
public class SmSdkHelper {

    private static final String TAG = null;


    private static SmSdkHelper instance;

    /**
     * Host-supplied controller set by initCp; while it is null, myVCustomController answers with
     * the base class defaults.
     */
    private VCustomController vCustomController;

    private Set<String> notCollect = new HashSet<>();

    public static final int SOURCE_DEFAULT_CONFIG = 0xFFF;
    /**
     * All twelve low bits are set (0xFFF = 4095), so until a stored or server value replaces it,
     * every server-side item check reads as allowed.
     */
    private volatile int vivoUserPrivacyConfigItem = SOURCE_DEFAULT_CONFIG;

    public static final int SOURCE_DEFAULT_IGNORE_CONFIG = 0x0;
    /**
     * Zero means no item is governed by the server mask, so each decision falls to the host
     * controller.
     */
    private volatile int vivoIsIgnoreUserPrivacyConfig = SOURCE_DEFAULT_IGNORE_CONFIG;

    /**
     * Each override forwards to vCustomController when one is set and falls back to the
     * VCustomController default when it is null or the call throws, so an exception from host code
     * does not propagate into SDK setup.
     */
    private VCustomController myVCustomController = new VCustomController() {

        @Override
        public boolean isCanUseWifiState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWifiState();
                }
            } catch (Exception e) {
            }
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return super.isCanUsePhoneState();
        }

        @Override
        public String getImei() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return super.isCanUseImsi();
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseLocation();
                }
            } catch (Exception e) {
            }
            return super.isCanUseLocation();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanPersonalRecommend();
                }
            } catch (Exception e) {
            }
            return super.isCanPersonalRecommend();
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return super.isCanUseWriteExternal();
        }
    };


    public void initCp(VCustomController vCustomController) {
        this.vCustomController = vCustomController;
        // Both masks are read from FPSetting with the source defaults, so a missing entry keeps
        // 0xFFF and 0x0; this must run before initSmSdk for stored values to take effect.
        vivoUserPrivacyConfigItem = FPSetting.getInstance().getInt(StringDecoder.decode(new byte[]{}, 214), SOURCE_DEFAULT_CONFIG);

        vivoIsIgnoreUserPrivacyConfig = FPSetting.getInstance().getInt(ByteStringDecoder.decode(new byte[]{}, 128), SOURCE_DEFAULT_IGNORE_CONFIG);
    }

    public static SmSdkHelper from() {
        if (instance == null) {
            synchronized (PrivacyHelper.class) {
                if (instance == null) {
                    instance = new SmSdkHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Each per-item check only adds to notCollect, so the caller clears the set first; the last
     * entry is added unconditionally.
     */
    private void initData() {
        initIp();
        initVivoMac();
        initVivoCanUseApplist();
        initVivoOaid();
        initVivoLocation();

        notCollect.add(StringDecoder.decode(new byte[]{}, 13));
    }

    /**
     * True when the 1-based bit is 1; with the default 0xFFF any index from 1 to 12 gives true.
     */
    private boolean isUseServer(int src, int byteIndex) {
        return getBit(src, byteIndex) != 0;
    }


    public void initIp() {
        // Bit 2 set in the ignore mask means the server item mask decides; cleared means the
        // host's Wi-Fi state permission decides, and each path adds its own decoded key.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 2)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 2)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 111));
            }
        } else {
            if (!myVCustomController.isCanUseWifiState()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 159));
            }
        }
    }

    /**
     * 根据服务端配置或 myVCustomController 决定是否采集地理位置
     */
    public void initVivoLocation() {
        // Same pattern on bit 5 with location permission as fallback; for example, ignore mask 16
        // (0b10000) with item mask 0xFFF takes the server path and adds nothing.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 5)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 5)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 226));
            }
        } else {
            if (!myVCustomController.isCanUseLocation()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 190));
            }
        }
    }

    /**
     * 根据服务端配置或 myVCustomController 决定是否采集应用列表
     */

    public void initVivoCanUseApplist() {
        // Bit 3, falling back to isCanUseApplist.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 3)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 3)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 68));
            }
        } else {
            if (!myVCustomController.isCanUseApplist()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 158));

            }
        }

    }

    /**
     * 根据服务端配置决定是否采集 oaid
     */

    public void initVivoOaid() {
        // Only the server path exists for bit 10: with that bit cleared in the ignore mask nothing
        // is added, whatever the host controller says.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 10)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 10)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 156));
            }
        }
    }


    /**
     * 根据服务端配置或 myVCustomController 决定是否采集 mac 地址
     */

    public void initVivoMac() {
        // Bit 1, the lowest; its fallback reuses isCanUseWifiState, the same check initIp uses.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 1)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 1)) {
                notCollect.add(ByteStringDecoder.decode(new byte[]{}, 31));
            }
        } else {
            if (!myVCustomController.isCanUseWifiState()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 224));
            }

        }
    }


    public void initSmSdk(Application context) {
        // Clearing first keeps exclusions from an earlier call from carrying over after the masks
        // or controller change.
        notCollect.clear();
        initData();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization(StringDecoder.decode(new byte[]{}, 96));
        option.setAppId(ByteStringDecoder.decode(new byte[]{}, 34));
        option.setPublicKey(StringDecoder.decode(new byte[]{}, 237));
        option.setUrl(StringDecoder.decode(new byte[]{}, 143));
        option.setConfUrl(StringDecoder.decode(new byte[]{}, 221));
        option.setNotCollect(notCollect);
        // The success flag is only logged; callback registration runs whether or not create
        // succeeded.
        boolean result = VivoAntiFraud.create(context, option);
        VADLog.d(ByteStringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 55) + result);
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(int errorCode) {

            }
        });
    }

    // 取 input 的第 byteIndex 位（从 1 开始计数）
    private int getBit(int input, int byteIndex) {
        // Shifts the wanted bit down to position 0 and masks it; for input 5 (0b101), index 3
        // shifts by 2 giving 1, while index 2 shifts by 1 giving 2, masked to 0.
        return (input >> (byteIndex - 1)) & 0b1;
    }

    /**
     * Replaces the masks loaded by initCp; the fields are volatile so a later initSmSdk on another
     * thread sees them, but notCollect changes only when initSmSdk runs again.
     */
    public void initVivoServer(int vivoUserPrivacyConfigItem, int vivoIsIgnoreUserPrivacyConfig) {
        this.vivoUserPrivacyConfigItem = vivoUserPrivacyConfigItem;
        this.vivoIsIgnoreUserPrivacyConfig = vivoIsIgnoreUserPrivacyConfig;

    }

}
