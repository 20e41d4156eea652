package com.welterex.user;

import app.core.service.AdListener;
import app.core.service.StatusHandler;

import com.syrivia.SocialSdkBridge;
import com.torletor.api.SocialLoginApi;

import java.util.HashMap;

/**
 * Asks the social agent of one type for the user's info (AgentManager.updateUserInfo with the
 * kind of update) and hands it, as a map, to the game through SocialSdkBridge.
 */
public class UpdateUserInfoTask implements Runnable {
    private final AgentManager manager;
    private final int agentType;
    private final int updateType;

    public UpdateUserInfoTask(AgentManager manager, int agentType, int updateType) {
        this.manager = manager;
        this.agentType = agentType;
        this.updateType = updateType;
    }

    @Override
    public void run() {
        SocialLoginApi agent = manager.getAgent(agentType);
        if (agent == null) {
            return;
        }
        agent.updateUserInfo(new AdListener() {
            @Override
            public void onResult(StatusHandler result) {
                HashMap<String, String> map = new HashMap<String, String>();
                if (result != null) {
                    result.complete(map);
                }
                SocialSdkBridge.tTnQLxzReMp(agentType, map);
            }
        }, updateType);
    }
}
