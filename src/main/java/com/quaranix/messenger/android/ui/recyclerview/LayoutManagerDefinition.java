/*
 * Looks up the Fragment registered in the Koin scope and builds a new layout manager from it,
 * picking the kind by the mode fixed at construction. Each mode first null-checks the scope and
 * parameters, then asks the fragment for its context. Modes 0 and 2 return from inside the switch,
 * while mode 1 leaves the switch and finishes after it.
 */
package com.quaranix.messenger.android.ui.recyclerview;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Koin LinearLayoutManager definitions using the Fragment in scope. Modes 0 and 1 build
 * SmootherScrollingLinearLayoutManager with different arguments. Mode 2 builds a plain
 * LinearLayoutManager.
 */
public final class LayoutManagerDefinition extends Lambda<LinearLayoutManager> implements Function2<Scope, DefinitionParameters, LinearLayoutManager> {
    /**
     * INSTANCE, INSTANCE$1 and INSTANCE$2 hold modes 0, 1 and 2, and a mode never changes once
     * set.
     */
    public static final LayoutManagerDefinition INSTANCE = new LayoutManagerDefinition(0);
    public static final LayoutManagerDefinition INSTANCE$1 = new LayoutManagerDefinition(1);
    public static final LayoutManagerDefinition INSTANCE$2 = new LayoutManagerDefinition(2);
    public final int mode;

    public LayoutManagerDefinition(int i) {
        // Arity 2 matches the two parameters of Function2.
        super(2);
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final LinearLayoutManager invoke(Scope scope, DefinitionParameters parameters) {
        // Assigned only in mode 1, the only path that reads it after the switch.
        LinearLayoutManager linearLayoutManager;
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // requireContext throws IllegalStateException when the fragment has no context, so
                // this definition must only be resolved while the fragment is attached.
                Context requireContext = ((Fragment) scope.get(Reflection.getOrCreateKotlinClass(Fragment.class), null, null)).requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "get<Fragment>().requireContext()");
                // Returns directly, so mode 0 skips the Q1(true) call after the switch.
                return new SmootherScrollingLinearLayoutManager(requireContext, 0, false, 0, false, 30);
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                Context requireContext2 = ((Fragment) scope.get(Reflection.getOrCreateKotlinClass(Fragment.class), null, null)).requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "get<Fragment>().requireContext()");
                // Same constructor arguments as ScrollingLayoutManagerFactory, but the context
                // comes from the fragment.
                linearLayoutManager = new SmootherScrollingLinearLayoutManager(requireContext2, 0, true, 0, true, 10);
                // break rather than return: only mode 1 reaches the Q1(true) call below.
                break;
            case 2:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                ((Fragment) scope.get(Reflection.getOrCreateKotlinClass(Fragment.class), null, null)).requireContext();
                // Mode 2 still needs an attached fragment, because requireContext is called just
                // above even though this constructor takes no context.
                return new LinearLayoutManager(0, false);
            default:
                // Any mode outside 0 to 2 throws NullPointerException.
                throw null;
        }
        // Reached only from mode 1.
        linearLayoutManager.Q1(true);
        // The caller gets the same instance mode 1 built.
        return linearLayoutManager;
    }
}
