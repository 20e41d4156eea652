/*
 * Callback that receives each feedback message dispatched for a subscribed topic.
 */
package com.vivo.mobilead.util.task;

/*
 * @description: callback
 */
public interface FeedBackListener {
    void onMessage(FeedBackInfo feedbackInfo);
}
