package com.quaranix.messenger.android.io.network.exceptions

/**
 * The user may not open other users' profiles.
 */
class CantAccessOtherUserProfile : RuntimeException()
