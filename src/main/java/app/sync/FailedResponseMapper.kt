package app.sync

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

/**
 * Every error becomes WebSocketResponse.Failed, so the error details are dropped.
 */
internal object FailedResponseMapper : v2.c.w.g<Throwable, WebSocketResponse> {
  override fun d(it: Throwable): WebSocketResponse = WebSocketResponse.Failed
}
