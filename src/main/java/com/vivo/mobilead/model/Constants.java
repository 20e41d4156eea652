package com.vivo.mobilead.model;

/** Kinds of ad events and of the gestures that trigger a click. */
public class Constants {

    public enum AdEventType {
        LOADED(1), SHOW(2), CLICK(3), STARTPLAY(4), PLAYEND(5);

        private final int type;

        AdEventType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public enum TriggerAction {
        CLICK(0), SLIDE(1), SHAKE(2), WIPE(3);

        private final int type;

        TriggerAction(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
