package app.callback2;

import app.model.ProfileData;
import app.model.RecordInfo;

/** Hears the state of a kept order (app.carrier.config.SessionManager) when it is recorded. */
public interface ResultCallback {
    void onResult(RecordInfo status, ProfileData data);
}
