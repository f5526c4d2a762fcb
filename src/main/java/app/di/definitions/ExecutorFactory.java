/*
 * Koin definition lambdas that build a new ThreadPoolExecutor each time they are invoked, chosen
 * by kind among five shared constants. Every pool uses a 30-second keep-alive and an unbounded
 * LinkedBlockingQueue. The pools differ in core and maximum thread counts and in the thread
 * factory supplied. Because invoke constructs a fresh executor on every call, each call yields a
 * separate pool.
 */
package app.di.definitions;

import app.di.definitions.KeyedThreadFactory;
import app.di.definitions.SharedThreadFactory;
import app.di.definitions.SingleThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ExecutorFactory extends Lambda<Executor> implements Function2<Scope, DefinitionParameters, Executor> {
    public static final ExecutorFactory DEFAULT_POOL = new ExecutorFactory(0);
    public static final ExecutorFactory SMALL_POOL = new ExecutorFactory(1);
    public static final ExecutorFactory MEDIUM_POOL = new ExecutorFactory(2);
    public static final ExecutorFactory LARGE_POOL = new ExecutorFactory(3);
    public static final ExecutorFactory KEYED_POOL = new ExecutorFactory(4);
    /**
     * kind selects the pool layout in invoke; values 0 to 4 match DEFAULT_POOL through KEYED_POOL
     * in declaration order.
     */
    public final int kind;

    public ExecutorFactory(int i) {
        super(2);
        this.kind = i;
    }

    @Override
    public final Executor invoke(Scope receiver, DefinitionParameters parameters) {
        Scope scope = (Scope) receiver;
        DefinitionParameters parametersHolder = parameters;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // One core thread and up to three in total. Threads above the core count end after
                // 30 idle seconds.
                return new ThreadPoolExecutor(1, 3, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new SingleThreadFactory());
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Two core threads and a maximum of three, with threads from SharedThreadFactory.
                return new ThreadPoolExecutor(2, 3, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new SharedThreadFactory());
            case 2:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Core and maximum are both five, so the pool size is fixed and the 30-second
                // keep-alive does not shrink it, since core threads do not time out by default.
                return new ThreadPoolExecutor(5, 5, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new SharedThreadFactory());
            case 3:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Same layout as kind 2: five fixed threads using SharedThreadFactory.
                return new ThreadPoolExecutor(5, 5, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new SharedThreadFactory());
            case 4:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // Same sizes as kind 1 (two core, three maximum), but threads come from
                // KeyedThreadFactory.
                return new ThreadPoolExecutor(2, 3, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new KeyedThreadFactory());
            default:
                // Any kind outside 0 to 4 throws a NullPointerException.
                throw null;
        }
    }
}
