/*
 * Fills a Koin module with a single-kind definition built from the captured Context, in one of two
 * forms chosen by id. Id 0 registers it under Context and also binds it to Application, so lookups
 * of either type reach the same definition. Id 1 registers it under Context only. Both branches
 * return Unit, as a module-building lambda must. The context field is cast to Context only when
 * invoke runs, so a value of another type fails there rather than at construction.
 */
package com.quaranix.messenger.android;

import android.app.Application;
import android.content.Context;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ContextModuleDefinition extends Lambda implements Function1 {
    public final int id;
    /**
     * Captured value passed to the definition's provider. It is held as Object and cast on use.
     */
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
            org.koin.core.module.Module koinModule = (org.koin.core.module.Module) obj;
            Intrinsics.checkNotNullParameter(koinModule, "$this$module");
            // The null qualifier makes this an unnamed definition. Kind.Single makes Koin keep one
            // instance for it. The empty list starts the definition with no extra bound types
            // before bind adds Application.
            org.koin.core.definition.BeanDefinition applicationContextDefinition = new org.koin.core.definition.BeanDefinition<>(koinModule.rootScope,
                    Reflection.getOrCreateKotlinClass(Context.class),
                    null, new org.koin.android.ext.koin.KoinExtKt$androidContext$1$1((Context) this.context),
                    org.koin.core.definition.Kind.Single, CollectionsKt.emptyList(), koinModule.makeOptions(false, false), null, 128);
            // The definition is handed to koinModule.definitions before Application is added to it. The same
            // object is changed after that hand-over.
            org.koin.core.module.ModuleKt.addDefinition(koinModule.definitions, applicationContextDefinition);
            // the Context definition is also made available as Application
            org.koin.dsl.DefinitionBindingKt.bind(applicationContextDefinition, Reflection.getOrCreateKotlinClass(Application.class));

            return Unit.INSTANCE;
        } else if (i == 1) {
            org.koin.core.module.Module koinModule2 = (org.koin.core.module.Module) obj;
            Intrinsics.checkNotNullParameter(koinModule2, "$this$module");
            // Provider built from the context. It differs from the one in branch 0, and no
            // Application binding follows in this branch.
            org.koin.android.ext.koin.KoinExtKt$androidContext$2$1 contextHolder = new org.koin.android.ext.koin.KoinExtKt$androidContext$2$1((Context) this.context);
            org.koin.core.module.ModuleKt.addDefinition(koinModule2.definitions, new org.koin.core.definition.BeanDefinition<>(koinModule2.rootScope, Reflection.getOrCreateKotlinClass(Context.class),
                    null, contextHolder, org.koin.core.definition.Kind.Single, CollectionsKt.emptyList(), koinModule2.makeOptions(false, false), null, 128));
            return Unit.INSTANCE;
        } else {
            // Any id other than 0 or 1 throws a NullPointerException.
            throw null;
        }
    }
}
