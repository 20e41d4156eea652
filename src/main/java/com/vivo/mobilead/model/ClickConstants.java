package com.vivo.mobilead.model;

/**
 * Constants of a click report (ClickInfo).
 */
public final class ClickConstants {
    private ClickConstants() {
    }

    /** How the click was made: a click on a view (1), or an interaction widget that fired (2). */
    public static final class TriggerType {
        public static final int VIEW_CLICK = 1;
        public static final int WIDGET_TRIGGER = 2;

        private TriggerType() {
        }
    }
}
