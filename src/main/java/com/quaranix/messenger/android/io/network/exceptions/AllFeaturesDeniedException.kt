package com.quaranix.messenger.android.io.network.exceptions

/**
 * The user has permission for none of the app's features.
 */
class AllFeaturesDeniedException : RuntimeException()
