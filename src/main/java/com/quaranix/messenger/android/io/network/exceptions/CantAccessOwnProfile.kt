package com.quaranix.messenger.android.io.network.exceptions

/**
 * The user may not open their own profile.
 */
class CantAccessOwnProfile : RuntimeException()
