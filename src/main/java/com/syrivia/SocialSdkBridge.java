/*
 * A static bridge over the AgentManager singleton for login, user info, sharing, invites and page
 * launches. Each non-native method passes its arguments unchanged to the AgentManager method of
 * the same name and returns its result. Where an agentType argument is present, it selects which
 * social agent handles the call. The native methods have no Java body and must be bound through a
 * loaded native library before they are called.
 */
package com.syrivia;

import com.welterex.user.AgentManager;

import java.util.HashMap;

public final class SocialSdkBridge {

    public static void logout(int agentType) {
        AgentManager.getInstance().logout(agentType);
    }

    /**
     * Calling this or any other native method here before its library is loaded throws
     * UnsatisfiedLinkError.
     */
    public native static void AGyjguhlMQXGHllqE(int agentType, HashMap<String, String> params);

    public native static void ITRLIJtVtM(HashMap<String, String> params);

    /**
     * The people array, title, message and type are forwarded without checks, so their validation
     * is left to AgentManager.
     */
    public static void askPeopleForSomething(int agentType, String[] people, String title, String message, int type) {
        AgentManager.getInstance().askPeopleForSomething(agentType, people, title, message, type);
    }

    public static boolean inviteEnable(HashMap<String, String> params) {
        return AgentManager.getInstance().inviteEnable(params);
    }

    public static boolean isInited(int agentType) {
        return AgentManager.getInstance().isInited(agentType);
    }

    public static void invite(HashMap<String, String> params) {
        AgentManager.getInstance().invite(params);
    }

    public native static void VFlOmVsPLmTctR(int agentType, HashMap<String, String> params);

    public native static void WIDF(HashMap<String, String> params);

    public static void setUserInfo(int agentType, HashMap<String, String> params) {
        AgentManager.getInstance().setUserInfo(agentType, params);
    }

    public static HashMap<String, String> getUserInfo(int agentType) {
        return AgentManager.getInstance().getUserInfo(agentType);
    }

    public static HashMap<String, String> getLoginResult(int agentType) {
        return AgentManager.getInstance().getLoginResult(agentType);
    }

    public static void launchPage(int agentType, String page, String params) {
        AgentManager.getInstance().launchPage(agentType, page, params);
    }

    public native static void cEsClF(int agentType, int code);

    public static boolean isSupportSocialAgent(int agentType) {
        return AgentManager.getInstance().isSupportSocialAgent(agentType);
    }

    public static void openApplication(int agentType) {
        AgentManager.getInstance().openApplication(agentType);
    }

    public static void share(HashMap<String, String> params) {
        AgentManager.getInstance().share(params);
    }

    /**
     * This overload passes an extra mode argument, while the single-argument login below forwards
     * only the agent type.
     */
    public static void login(int agentType, int mode) {
        AgentManager.getInstance().login(agentType, mode);
    }

    public native static void kNsslYeLd(int agentType, HashMap<String, String> params);

    public static void launchMiniProgram(int agentType, String programId, String path) {
        AgentManager.getInstance().launchMiniProgram(agentType, programId, path);
    }

    public native static void pJEcWr(HashMap<String, String> params);

    public static void login(int agentType) {
        AgentManager.getInstance().login(agentType);
    }

    public static void updateUserInfo(int agentType, int field) {
        AgentManager.getInstance().updateUserInfo(agentType, field);
    }

    public native static void tTnQLxzReMp(int agentType, HashMap<String, String> params);

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void noOp() {
    }

    public static boolean isLogined(int agentType) {
        return AgentManager.getInstance().isLogined(agentType);
    }
}
