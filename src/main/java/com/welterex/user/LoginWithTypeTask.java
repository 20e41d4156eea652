package com.welterex.user;

import com.torletor.api.SocialLoginApi;

/**
 * Signs in through the social agent of one type with a given login type (AgentManager.login with
 * a request code); the result goes to the game as LoginTask's does.
 */
public class LoginWithTypeTask implements Runnable {
    private final AgentManager manager;
    private final int agentType;
    private final int loginType;

    public LoginWithTypeTask(AgentManager manager, int agentType, int loginType) {
        this.manager = manager;
        this.agentType = agentType;
        this.loginType = loginType;
    }

    @Override
    public void run() {
        SocialLoginApi agent = manager.getAgent(agentType);
        if (agent != null) {
            agent.login(loginType, LoginTask.resultListener(agentType));
        }
    }
}
