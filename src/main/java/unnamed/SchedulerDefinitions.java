package unnamed;

import d3.d.c.m.b_2;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Scheduler definitions chosen by id. Id 0 is the main thread, and ids 1 to 3 wrap named Executors
 * with Schedulers.from. Field order does not match id order, so refer to the constants, not the
 * numbers.
 */
public final class SchedulerDefinitions extends Lambda implements Function2 {
    public final int id;
    public static final SchedulerDefinitions apiExecutor = new SchedulerDefinitions(2);
    public static final SchedulerDefinitions dbExecutor = new SchedulerDefinitions(1);
    public static final SchedulerDefinitions mainScheduler = new SchedulerDefinitions(0);
    public static final SchedulerDefinitions syncerExecutor = new SchedulerDefinitions(3);

    @Override
    public final Object invoke(Object receiver, Object params) {
        int i = this.id;
        String str;
        if (i == 0) {
            b_2 scope = (b_2) receiver;
            d3.d.c.j.a parametersHolder = (d3.d.c.j.a) params;
            Intrinsics.checkNotNullParameter(scope, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder, "it");
            // Android main-thread scheduler
            Scheduler scheduler = v2.c.t.b.a.a_4;
            // A null field fails here with the message "scheduler == null", before the value is
            // returned.
            Objects.requireNonNull(scheduler, "scheduler == null");
            Intrinsics.checkNotNullExpressionValue(scheduler, "AndroidSchedulers.mainThread()");
            return scheduler;
        } else if (i == 1) {
            b_2 scope2 = (b_2) receiver;
            d3.d.c.j.a parametersHolder2 = (d3.d.c.j.a) params;
            Intrinsics.checkNotNullParameter(scope2, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder2, "it");
            // Each branch requests an Executor under its own name, for example "DbExecutor" for id
            // 1. Schedulers.from wraps it, so the work runs on that executor's threads.
            str = "DbExecutor";
            return Schedulers.from((Executor) scope2.c(Reflection.getOrCreateKotlinClass(Executor.class), v2.c.a0.a.E(str), null));
        } else if (i == 2) {
            b_2 scope3 = (b_2) receiver;
            d3.d.c.j.a parametersHolder3 = (d3.d.c.j.a) params;
            Intrinsics.checkNotNullParameter(scope3, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder3, "it");
            str = "ApiExecutor";
            return Schedulers.from((Executor) scope3.c(Reflection.getOrCreateKotlinClass(Executor.class), v2.c.a0.a.E(str), null));
        } else if (i == 3) {
            b_2 scope4 = (b_2) receiver;
            d3.d.c.j.a parametersHolder4 = (d3.d.c.j.a) params;
            Intrinsics.checkNotNullParameter(scope4, "$receiver");
            Intrinsics.checkNotNullParameter(parametersHolder4, "it");
            str = "SyncerExecutor";
            return Schedulers.from((Executor) scope4.c(Reflection.getOrCreateKotlinClass(Executor.class), v2.c.a0.a.E(str), null));
        } else {
            // Any other id throws NullPointerException.
            throw null;
        }
    }

    public SchedulerDefinitions(int i) {
        super(2);
        this.id = i;
    }
}
