/*
 * Koin definition lambda that builds a SmootherScrollingLinearLayoutManager from a Context taken
 * from the scope. INSTANCE asks the scope for an Activity and INSTANCE$1 for a
 * SingleChannelActivity. Both pass the same remaining constructor arguments, so the two managers
 * differ only in the Context they are built from.
 */
package app.channel.ui;

import android.app.Activity;
import android.content.Context;

import com.quaranix.messenger.android.feature.channel.SingleChannelActivity;
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ScrollingLayoutManagerFactory extends Lambda<SmootherScrollingLinearLayoutManager> implements Function2<Scope, DefinitionParameters, SmootherScrollingLinearLayoutManager> {
    public static final ScrollingLayoutManagerFactory INSTANCE = new ScrollingLayoutManagerFactory(0);
    public static final ScrollingLayoutManagerFactory INSTANCE$1 = new ScrollingLayoutManagerFactory(1);
    /**
     * 0 resolves the scope's Activity and 1 its SingleChannelActivity; it is fixed by the
     * constructor.
     */
    public final int mode;

    public ScrollingLayoutManagerFactory(int i) {
        // The 2 is the lambda's arity, matching invoke's scope and parameters arguments.
        super(2);
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final SmootherScrollingLinearLayoutManager invoke(Scope scope, DefinitionParameters parameters) {
        switch (this.mode) {
            case 0:
                // Both arguments are checked non-null, though the definition parameters are not
                // used after the check.
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                // The Activity is looked up with no qualifier and no parameters; the cast works
                // because every Activity is a Context.
                return new SmootherScrollingLinearLayoutManager((Context) scope.get(Reflection.getOrCreateKotlinClass(Activity.class), null, null), 0, true, 0, true, 10);
            case 1:
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(parameters, "it");
                return new SmootherScrollingLinearLayoutManager((Context) scope.get(Reflection.getOrCreateKotlinClass(SingleChannelActivity.class), null, null), 0, true, 0, true, 10);
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
