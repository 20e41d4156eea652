package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean isLogin, String openId, String token);
}
