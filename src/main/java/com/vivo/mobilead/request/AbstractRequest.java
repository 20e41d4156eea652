package com.vivo.mobilead.request;

/**
 * The base of the SDK's requests. {@link HttpRequestTask} runs one over the network; a request that
 * only describes what to send and how to parse it ({@link RequestTask}) is not run by itself.
 */
public abstract class AbstractRequest {

    public Object execute() throws RequestException {
        throw new RequestException(40216, getClass().getSimpleName() + " runs through HttpRequestTask");
    }
}
