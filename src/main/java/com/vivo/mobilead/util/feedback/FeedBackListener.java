package com.vivo.mobilead.util.feedback;

/**
 * A view's listener for feedback messages about its ad, under the names the views override; it takes
 * the messages of {@link com.vivo.mobilead.util.task.FeedBackHelper}.
 */
public abstract class FeedBackListener implements com.vivo.mobilead.util.task.FeedBackListener {

    public void onFeedBack(FeedBackInfo info) {
    }

    public void onFeedback(FeedBackInfo info) {
    }

    @Override
    public void onMessage(com.vivo.mobilead.util.task.FeedBackInfo info) {
        FeedBackInfo message = info instanceof FeedBackInfo ? (FeedBackInfo) info
                : new FeedBackInfo(info.getType(), info.getKey());
        onFeedBack(message);
        onFeedback(message);
    }
}
