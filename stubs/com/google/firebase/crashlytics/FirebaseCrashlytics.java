// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics, not served by Maven Central):
// breadcrumbs, keys and non-fatal exceptions are recorded to the local log only; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_LOG_LINES = 64;
    private static FirebaseCrashlytics instance;
    private final Map<String, String> customKeys = new TreeMap<>();
    private final ArrayDeque<String> logLines = new ArrayDeque<>();
    private volatile boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    /** Keeps the message as a breadcrumb for the next recorded exception. */
    public synchronized void log(String message) {
        if (logLines.size() == MAX_LOG_LINES) logLines.removeFirst();
        logLines.addLast(message);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /** Records a non-fatal exception with the current keys and breadcrumbs. */
    public synchronized void recordException(Throwable throwable) {
        if (!collectionEnabled || throwable == null) return;
        Log.e(TAG, "non-fatal, keys " + customKeys + ", log " + logLines, throwable);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
