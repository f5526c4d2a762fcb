package com.quaranix.messenger.android.io.network.exceptions

/**
 * The server's backend version is older than this app supports.
 */
object BackendVersionNotSupportedException : Exception("Backend version not supported")
