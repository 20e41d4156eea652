/*
 * Carries three values set by the constructor: a triggering behavior code, an award hint prefix
 * and storeCallbackFailSecAward. Only the first two have setters, so storeCallbackFailSecAward
 * cannot change after construction. Because the class is Serializable, all three fields are kept
 * when the object is serialized.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class RetentionPopWinStyleConfig implements Serializable {
    private int triggeringBehavior;
    private String awardHintPrefix;
    private int storeCallbackFailSecAward;

    public RetentionPopWinStyleConfig(int triggeringBehavior, String awardHintPrefix, int storeCallbackFailSecAward) {
        this.triggeringBehavior = triggeringBehavior;
        this.awardHintPrefix = awardHintPrefix;
        this.storeCallbackFailSecAward = storeCallbackFailSecAward;
    }

    public String getAwardHintPrefix() {
        return this.awardHintPrefix;
    }

    public int getStoreCallbackFailSecAward() {
        return this.storeCallbackFailSecAward;
    }

    public int getTriggeringBehavior() {
        return this.triggeringBehavior;
    }

    public void setAwardHintPrefix(String awardHintPrefix) {
        this.awardHintPrefix = awardHintPrefix;
    }

    public void setTriggeringBehavior(int i) {
        this.triggeringBehavior = i;
    }
}
