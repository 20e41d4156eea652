package com.kwai.adclient.kscommerciallogger.listener;

/**
 * Stand-in for the Kuaishou commercial logger's writer (outside code): the host app hands one to
 * CommercialLogger.init, and each record is written through it.
 */
public interface LogWriter {
    void log(String tag, String message);

    void logError(String tag, String message);
}
