package com.vivo.httpdns.http;

import com.vivo.httpdns.config.Config;
import com.vivo.httpdns.params.HostStore;

import java.util.Map;

/**
 * Request to the config server; a host outside the config's white list is marked on it.
 */
public class BaseHttpRequest extends HttpRequest {

    private boolean outOfWhiteList;

    public BaseHttpRequest(Config config, HostStore hostStore, String host) {
        super(config, hostStore, host);
    }

    @Override
    public String getPath() {
        return "/config";
    }

    @Override
    public Map<String, String> getParams() {
        return hostStore.getBaseParams();
    }

    public void setOutOfWhiteList(boolean outOfWhiteList) {
        this.outOfWhiteList = outOfWhiteList;
    }

    /** A host outside the white list is resolved by the system only. */
    @Override
    public boolean isGuaranteed() {
        return outOfWhiteList;
    }
}
