package com.quaranix.messenger.android.io.network

/**
 * The first path segment of the server's API: the web session API or the token API.
 */
@Suppress("EnumEntryName")
enum class ApiContext {
    web,
    api
}
