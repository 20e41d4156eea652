package com.welterex.user;

import app.core.service.AdListener;
import app.core.service.StatusHandler;

import com.syrivia.SocialSdkBridge;
import com.torletor.api.SocialLoginApi;

import java.util.HashMap;

/**
 * Signs in through the social agent of one type (AgentManager.login) and hands its result, as a
 * map, to the game through SocialSdkBridge. Without an agent of that type nothing is started.
 */
public class LoginTask implements Runnable {
    private final AgentManager manager;
    private final int agentType;

    public LoginTask(AgentManager manager, int agentType) {
        this.manager = manager;
        this.agentType = agentType;
    }

    @Override
    public void run() {
        SocialLoginApi agent = manager.getAgent(agentType);
        if (agent != null) {
            agent.login(resultListener(agentType));
        }
    }

    /** Puts the agent's result into a map and hands it to the game as the login result of agentType. */
    static AdListener resultListener(final int agentType) {
        return new AdListener() {
            @Override
            public void onResult(StatusHandler result) {
                HashMap<String, String> map = new HashMap<String, String>();
                if (result != null) {
                    result.complete(map);
                }
                SocialSdkBridge.AGyjguhlMQXGHllqE(agentType, map);
            }
        };
    }
}
