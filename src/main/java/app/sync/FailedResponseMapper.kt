/*
 * Replaces any stream error with the Failed response, discarding the throwable.
 */
package app.sync

import com.quaranix.messenger.android.io.model.receive.WebSocketResponse

internal object FailedResponseMapper : io.reactivex.functions.Function<Throwable, WebSocketResponse> {
  override fun apply(it: Throwable): WebSocketResponse = WebSocketResponse.Failed
}
