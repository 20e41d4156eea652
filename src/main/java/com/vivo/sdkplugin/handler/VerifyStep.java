package com.vivo.sdkplugin.handler;

/** One step of the account check: it hands on to the next step through its context, or ends the check. */
public interface VerifyStep {

    void handle(StepContext step);

    /** The check that runs the steps in turn. */
    interface StepContext {
        void proceed();
    }
}
