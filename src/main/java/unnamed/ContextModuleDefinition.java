package unnamed;

import android.app.Application;
import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Module body taking the module as its only argument. The context is captured at construction and
 * is cast to Context only when a branch runs. A non-Context object throws ClassCastException then.
 */
public final class ContextModuleDefinition extends Lambda implements Function1 {
    public final int id;
    public final Object context;

    public ContextModuleDefinition(int i, Object obj) {
        super(1);
        this.id = i;
        this.context = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.id;
        if (i == 0) {
            d3.d.c.i.a koinModule = (d3.d.c.i.a) obj;
            Intrinsics.checkNotNullParameter(koinModule, "$this$module");
            d3.d.c.f.a applicationContextDefinition = new d3.d.c.f.a<>(koinModule.c,
                    Reflection.getOrCreateKotlinClass(Context.class),
                    null, new d3.d.a.b.a.a((Context) this.context),
                    d3.d.c.f.c.Single, CollectionsKt.emptyList(), koinModule.a(false, false), null, 128);
            // The definition is handed to koinModule.f before Application is added to it. The same
            // object is changed after that hand-over.
            v2.c.a0.a.b(koinModule.f, applicationContextDefinition);
            // the Context definition is also made available as Application
            v2.c.a0.a.f(applicationContextDefinition, Reflection.getOrCreateKotlinClass(Application.class));

            return Unit.INSTANCE;
        } else if (i == 1) {
            d3.d.c.i.a koinModule2 = (d3.d.c.i.a) obj;
            Intrinsics.checkNotNullParameter(koinModule2, "$this$module");
            // Differs from id 0 in the wrapper class and in adding no Application type.
            d3.d.a.b.a.b_2 contextHolder = new d3.d.a.b.a.b_2((Context) this.context);
            v2.c.a0.a.b(koinModule2.f, new d3.d.c.f.a<>(koinModule2.c, Reflection.getOrCreateKotlinClass(Context.class),
                    null, contextHolder, d3.d.c.f.c.Single, CollectionsKt.emptyList(), koinModule2.a(false, false), null, 128));
            return Unit.INSTANCE;
        } else {
            // Any other id throws NullPointerException.
            throw null;
        }
    }
}
