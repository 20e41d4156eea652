/*
 * Publishes a "time" bridge variable on every tick and restarts its cycle every updateInterval of
 * the render context; the constructor activates it, which publishes a first value at once.
 */
package app.timer;

import app.ui.controller.RenderContext;

import org.xmlpull.v1.XmlPullParser;

public class ElapsedTimer extends TimerBase {
    public RenderContext viewState;

    public ElapsedTimer(RenderContext viewState) {
        this.viewState = viewState;
        resumeTimer();
    }

    @Override
    public void onTick(long elapsedMs) {
        // Milliseconds within the current hour.
        viewState.viewBridge.setVariable("time", "" + System.currentTimeMillis() % 3600000);
    }

    @Override
    public boolean parseXml(XmlPullParser parser) {
        return false;
    }

    @Override
    public long getDuration() {
        return viewState.updateInterval;
    }
}
