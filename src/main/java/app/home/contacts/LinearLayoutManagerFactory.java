/*
 * Koin definition lambda that builds a SmootherScrollingLinearLayoutManager for the home contacts
 * list. It resolves the HomeContactsListFragment from the definition scope, uses the fragment's
 * hosting activity as the context and passes fixed constructor arguments. linearFactory runs
 * variant 0 and smoothFactory runs variant 1.
 */
package app.home.contacts;

import androidx.fragment.app.FragmentActivity;

import app.home.contacts.HomeContactsListFragment;
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

public final class LinearLayoutManagerFactory extends Lambda implements Function2 {
    public static final LinearLayoutManagerFactory linearFactory = new LinearLayoutManagerFactory(0);
    public static final LinearLayoutManagerFactory smoothFactory = new LinearLayoutManagerFactory(1);
    public final int variant;

    public LinearLayoutManagerFactory(int variant) {
        // Arity 2 matches Function2's scope and parameters arguments.
        super(2);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The variants differ only in the last constructor argument.
        switch (this.variant) {
            case 0:
                Scope scope = (Scope) obj;
                org.koin.core.parameter.DefinitionParameters it = (org.koin.core.parameter.DefinitionParameters) obj2;
                Intrinsics.checkNotNullParameter(scope, "$receiver");
                Intrinsics.checkNotNullParameter(it, "it");
                // The fragment must be resolvable from this scope. requireActivity throws an
                // IllegalStateException when the fragment is not attached, so the manager can only
                // be built while it is attached.
                FragmentActivity requireActivity = ((HomeContactsListFragment) scope.get(Reflection.getOrCreateKotlinClass(HomeContactsListFragment.class), null, null)).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "get<HomeContactsListFragment>().requireActivity()");
                // Each invocation constructs a new manager; whether one is shared depends on how
                // the definition is registered.
                return new SmootherScrollingLinearLayoutManager(requireActivity, 0, false, 0, false, 30);
            case 1:
                Scope scope2 = (Scope) obj;
                org.koin.core.parameter.DefinitionParameters it2 = (org.koin.core.parameter.DefinitionParameters) obj2;
                Intrinsics.checkNotNullParameter(scope2, "$receiver");
                Intrinsics.checkNotNullParameter(it2, "it");
                FragmentActivity requireActivity2 = ((HomeContactsListFragment) scope2.get(Reflection.getOrCreateKotlinClass(HomeContactsListFragment.class), null, null)).requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "get<HomeContactsListFragment>().requireActivity()");
                // Variant 1 uses the same activity lookup as variant 0.
                return new SmootherScrollingLinearLayoutManager(requireActivity2, 0, false, 0, false, 28);
            default:
                // Any other variant ends here with a NullPointerException.
                throw null;
        }
    }
}
