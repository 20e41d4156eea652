/*
 * Process-wide logger. Once init has supplied a LogWriter and a LogListener, it turns each
 * LogEvent into one space-separated line for the writer. It then notifies the listener with the
 * event's class name and toString. InstanceHolder creates the instance lazily without locking. The
 * enabled and debug flags and the extra JSON are only stored and returned by getters, and log does
 * not check enabled.
 */
package com.kwai.adclient.kscommerciallogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwai.adclient.kscommerciallogger.listener.LogListener;
import com.kwai.adclient.kscommerciallogger.listener.LogWriter;
import com.kwai.adclient.kscommerciallogger.model.LogEvent;

import org.json.JSONObject;

public final class CommercialLogger {

  private boolean isDebug = false;
  private boolean enabled = false;
  private LogListener listener;
  private LogWriter reporter;
  private JSONObject extraJson;

  private CommercialLogger() {
  }

  public static CommercialLogger getInstance() {
    return InstanceHolder.getInstance();
  }

  /**
   * Fields go out in fixed order: category, subcategory, source, time, payload, extra, joined by
   * single spaces. A null category, subcategory or source becomes an empty string, so the
   * positions stay fixed, e.g. "cat  src 123 p e" when the subcategory is missing.
   */
  private void logRecord(@NonNull LogEvent logEvent) {
    LogWriter logReporter = this.reporter;
    if (logReporter != null) {
      String tag = logEvent.getTag();
      String category = logEvent.getCategory() == null ? "" : logEvent.getCategory().value;
      String subCategory = logEvent.getSubCategory() == null ? "" : logEvent.getSubCategory().value;
      String source = "";
      if (logEvent.getSource() != null) {
        source = logEvent.getSource().getValue();
      }
      long time = logEvent.getTime();
      String payload = LogFormatter.format(logEvent.getPayload());
      String extra = LogFormatter.format(logEvent.getExtra());
      logReporter.log(tag, category + " " + subCategory + " " + source + " " + time + " " + payload + " " + extra);
    }
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final boolean isDebug() {
    return this.isDebug;
  }

  public final JSONObject getExtraJson() {
    return this.extraJson;
  }

  /**
   * Replaces all five settings at once, so a second call overwrites the earlier writer and
   * listener.
   */
  public final void init(@NonNull LogWriter reportWrapper,
                         @NonNull com.kwai.adclient.kscommerciallogger.listener.LogListener
                             logListener, @Nullable JSONObject extraJson, boolean debug,
                         boolean enabled) {
    this.reporter = reportWrapper;
    this.listener = logListener;
    this.extraJson = extraJson;
    this.isDebug = debug;
    this.enabled = enabled;
  }

  public final void log(LogEvent logEvent) {
    // A null event goes to the writer's error channel instead of being logged, which relies on
    // init having set a writer.
    if (logEvent == null) {
      reporter.logError("KSCommercialLogger", "rl rtLog is null please check it");
      return;
    }
    logRecord(logEvent);
    LogListener logListener = this.listener;
    if (logListener != null) {
      // The listener is called after the writer, and only when one was given to init.
      logListener.onLog(logEvent.getClassName(), logEvent.toString());
    }
  }

  public static final class InstanceHolder {
    private static CommercialLogger instance;

    public static CommercialLogger getInstance() {
      if (instance == null) {
        instance = new CommercialLogger();
      }
      return instance;
    }
  }
}
