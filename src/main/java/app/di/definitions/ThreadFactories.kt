/*
 * Thread factories that make named daemon threads: each subclass fixes a prefix, and the base
 * class numbers the threads per factory.
 */
package app.di.definitions

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Thread factories of the executor pools in app.di.definitions.ExecutorFactory: named daemon threads. */
open class NamedThreadFactory(private val prefix: String) : ThreadFactory {
    /**
     * The counter belongs to each instance, so two factories with the same prefix repeat the same
     * names.
     */
    private val count = AtomicInteger()

    /**
     * Names run prefix-1, prefix-2 and so on, for example shared-pool-3; daemon threads do not
     * keep the JVM running.
     */
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, "$prefix-${count.incrementAndGet()}").apply { isDaemon = true }
}

class SingleThreadFactory : NamedThreadFactory("single-pool")

class SharedThreadFactory : NamedThreadFactory("shared-pool")

class KeyedThreadFactory : NamedThreadFactory("keyed-pool")
