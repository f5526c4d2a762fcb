// Stand-in for androidx.room.CoroutinesRoom of room-ktx 2.3.0 (room-ktx is served only from 2.4.2).
package androidx.room

import android.os.CancellationSignal
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Runs DAO queries from coroutines on the database's executors. */
class CoroutinesRoom private constructor() {
    companion object {
        /**
         * This picks the executor from inTransaction alone and ignores any withTransaction block
         * the calling coroutine is in. Room sends such calls to that transaction's own dispatcher.
         */
        private fun dispatcher(db: RoomDatabase, inTransaction: Boolean) =
            (if (inTransaction) db.transactionExecutor else db.queryExecutor).asCoroutineDispatcher()

        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R {
            if (db.isOpen && db.inTransaction()) return callable.call()
            return withContext(dispatcher(db, inTransaction)) { callable.call() }
        }

        /** As execute, and cancelling the coroutine cancels the running query through the signal. */
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal,
            callable: Callable<R>
        ): R {
            if (db.isOpen && db.inTransaction()) return callable.call()
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(dispatcher(db, inTransaction)) {
                    try {
                        continuation.resume(callable.call())
                    } catch (t: Throwable) {
                        continuation.resumeWithException(t)
                    }
                }
                continuation.invokeOnCancellation {
                    cancellationSignal.cancel()
                    job.cancel()
                }
            }
        }

        /** The callable's result now and again after each change to one of tableNames. */
        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>
        ): Flow<@JvmSuppressWildcards R> = flow {
            coroutineScope {
                val observerChannel = Channel<Unit>(Channel.CONFLATED)
                val observer = object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: MutableSet<String>) {
                        observerChannel.trySend(Unit)
                    }
                }
                observerChannel.trySend(Unit)
                val resultChannel = Channel<R>()
                launch(dispatcher(db, inTransaction)) {
                    db.invalidationTracker.addObserver(observer)
                    try {
                        for (signal in observerChannel) resultChannel.send(callable.call())
                    } finally {
                        db.invalidationTracker.removeObserver(observer)
                    }
                }
                emitAll(resultChannel)
            }
        }
    }
}
