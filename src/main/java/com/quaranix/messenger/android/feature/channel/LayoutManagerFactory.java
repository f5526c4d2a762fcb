/*
 * Koin definition that resolves a Context from the scope and wraps it in a LinearLayoutManager
 * with the same orientation and reverseLayout false. Kind 0 resolves the plain Activity type and
 * kind 1 resolves SingleChannelActivity, so the scope must hold the definition matching the
 * instance in use, or Koin's get fails. The resolved object is cast to Context at run time.
 */
package com.quaranix.messenger.android.feature.channel;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.scope.Scope;

/**
 * Koin definition that builds a LinearLayoutManager. Kind 0 takes its Context from the scope's
 * Activity, and kind 1 from SingleChannelActivity.
 */
public final class LayoutManagerFactory extends Lambda<LinearLayoutManager> implements Function2<Scope, Object, LinearLayoutManager> {
    /**
     * Resolves by the Activity type.
     */
    public static final LayoutManagerFactory ACTIVITY = new LayoutManagerFactory(0);
    /**
     * Resolves by the SingleChannelActivity type.
     */
    public static final LayoutManagerFactory SINGLE_CHANNEL = new LayoutManagerFactory(1);
    public final int kind;

    public LayoutManagerFactory(int kind) {
        // Arity 2 matches Function2's scope and parameters arguments.
        super(2);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final LinearLayoutManager invoke(Scope scope, Object parametersHolder) {
        int i = this.kind;
        // Orientation argument; 0 is LinearLayoutManager.HORIZONTAL. Both kinds share it, along
        // with reverseLayout false.
        int orientation = 0;
        if (i != 0) {
            if (i == 1) {
                Scope singleScope = scope;
                // A null scope or parameters throws here before any lookup.
                Intrinsics.checkNotNullParameter(singleScope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // No qualifier is passed, so the unqualified SingleChannelActivity definition is
                // used.
                Context context = (Context) singleScope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null);
                return new LinearLayoutManager(context, orientation, false);
            }
            // Any kind other than 0 or 1 throws a NullPointerException.
            throw null;
        }
        Scope activityScope = scope;
        Intrinsics.checkNotNullParameter(activityScope, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // Kind 0 path, with the same arguments as kind 1 and only the resolved type differing.
        Context activityContext = (Context) activityScope.get(Reflection.getOrCreateKotlinClass(Activity.class), null, null);
        return new LinearLayoutManager(activityContext, orientation, false);
    }
}
