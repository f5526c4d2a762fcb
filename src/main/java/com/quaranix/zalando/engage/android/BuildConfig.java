package com.quaranix.zalando.engage.android;

/**
 * Build constants of the app, as the Android build would generate them; the application id is the
 * manifest's package.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quaranix.zalando.engage.android";

    private BuildConfig() {
    }
}
