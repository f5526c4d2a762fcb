package com.quaranix.messenger.android.io.network.exceptions

import java.io.IOException

/**
 * The server no longer accepts this app version. An IOException, so it leaves OkHttp's
 * interceptors as a failed call.
 */
class AppUpdateForcedException : IOException("App update required")
