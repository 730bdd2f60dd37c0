package report;

import logging.Logger;

/**
 * One not-responding report: the system's short message and the main thread's stack (a JSON
 * array of frames). send hands it to the app's log.
 */
public final class AnrReport {
    public final String shortMsg;
    public final String stack;

    public AnrReport(String shortMsg, String stack) {
        this.shortMsg = shortMsg;
        this.stack = stack;
    }

    public void send() {
        // The report only reaches the log, and the planted Timber tree decides whether it shows.
        Logger.log("ANR: " + shortMsg + " main thread: " + stack);
    }
}
