/*
 * Koin definition with arity two that resolves a fragment from the scope and builds a vertical,
 * non-reversed SmootherScrollingLinearLayoutManager on its context. SEARCH resolves SearchFragment
 * and SEARCH_FILTERS resolves SearchFiltersFragment, so each must be defined in the scope where
 * its instance is used. Apart from the fragment type, both branches make the same calls with the
 * same arguments.
 */
package app.search.filters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.filters.SearchFiltersFragment;
import app.search.filters.SearchFragment;

import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a SmootherScrollingLinearLayoutManager from a fragment's context. Kind 0 uses
 * SearchFragment and kind 1 uses SearchFiltersFragment, and both pass the same constructor
 * arguments.
 */
public final class SmoothLayoutManagerFactory extends Lambda<LinearLayoutManager> implements Function2<Scope, DefinitionParameters, LinearLayoutManager> {
    /**
     * 0 reads SearchFragment and 1 reads SearchFiltersFragment, and any other value throws.
     */
    public final int kind;
    public static final SmoothLayoutManagerFactory SEARCH = new SmoothLayoutManagerFactory(0);
    public static final SmoothLayoutManagerFactory SEARCH_FILTERS = new SmoothLayoutManagerFactory(1);

    public SmoothLayoutManagerFactory(int kind) {
        // Arity 2 matches the scope and parameters arguments of Function2.
        super(2);
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function2
    public final LinearLayoutManager invoke(Scope scope, DefinitionParameters parametersHolder) {
        int i = this.kind;
        int unused = 0;
        if (i != 0) {
            if (i == 1) {
                Scope searchFiltersScope = scope;
                // Koin passes a non-null scope and parameters, and a null for either throws here
                // before any lookup.
                Intrinsics.checkNotNullParameter(searchFiltersScope, "$receiver");
                Intrinsics.checkNotNullParameter(parametersHolder, "it");
                // requireContext throws IllegalStateException when the fragment is not attached.
                // This definition must therefore be resolved only while the fragment is attached.
                Context searchFiltersContext = ((SearchFiltersFragment) searchFiltersScope.get(Reflection.getOrCreateKotlinClass(SearchFiltersFragment.class), null, null)).requireContext();
                // Rejects a null context with a message naming the expression, so a null never
                // reaches the constructor.
                Intrinsics.checkNotNullExpressionValue(searchFiltersContext, "get<SearchFiltersFragment>().requireContext()");
                // The same orientation, reverse flag, 300 and last flag as kind 0, so the two
                // kinds scroll alike.
                return new SmootherScrollingLinearLayoutManager(searchFiltersContext, RecyclerView.VERTICAL, false, 300, false);
            }
            // Other kinds throw a NullPointerException.
            throw null;
        }
        // Reached only for kind 0.
        Scope searchScope = scope;
        Intrinsics.checkNotNullParameter(searchScope, "$receiver");
        Intrinsics.checkNotNullParameter(parametersHolder, "it");
        // The attach precondition for requireContext also holds for SearchFragment.
        Context searchContext = ((SearchFragment) searchScope.get(Reflection.getOrCreateKotlinClass(SearchFragment.class), null, null)).requireContext();
        Intrinsics.checkNotNullExpressionValue(searchContext, "get<SearchFragment>().requireContext()");
        return new SmootherScrollingLinearLayoutManager(searchContext, RecyclerView.VERTICAL, false, 300, false);
    }
}
