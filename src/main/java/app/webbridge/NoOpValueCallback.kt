/*
 * Value callback that ignores whatever it receives. INSTANCE is shared for string results of
 * evaluated scripts.
 */
package app.webbridge

import android.webkit.ValueCallback

class NoOpValueCallback<T> : ValueCallback<T> {
    override fun onReceiveValue(value: T) {
        // The script's result is ignored
    }

    companion object {
        val INSTANCE = NoOpValueCallback<String>()
    }
}
