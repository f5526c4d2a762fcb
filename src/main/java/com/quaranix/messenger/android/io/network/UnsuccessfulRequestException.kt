package com.quaranix.messenger.android.io.network

import java.io.IOException

/**
 * A server response that was not successful. It carries nothing, so one instance serves all. An
 * IOException, so the backoff retry tries the request again.
 */
object UnsuccessfulRequestException : IOException("Request was not successful")
