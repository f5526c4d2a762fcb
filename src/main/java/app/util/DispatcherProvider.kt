package app.util

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** The coroutine dispatchers, behind one object so that a test can replace them. */
class DispatcherProvider {
    /** For blocking work: network, files, database. */
    val io: CoroutineContext get() = Dispatchers.IO

    /** The main thread, for work on views such as a WebView. */
    fun dispatcher(): CoroutineContext = Dispatchers.Main
}
