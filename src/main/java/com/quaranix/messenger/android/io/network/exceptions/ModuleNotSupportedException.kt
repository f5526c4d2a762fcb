package com.quaranix.messenger.android.io.network.exceptions

/**
 * A link leads to a module the app does not support.
 */
class ModuleNotSupportedException : RuntimeException()
