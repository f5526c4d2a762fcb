/*
 * Handles two toolbar clicks on a SearchFiltersFragment. Kind 0 behaves like the system back
 * button for the host activity. Kind 1 clears the filter query by handing the adapter an empty
 * string.
 */
package app.search.filters;

import android.view.View;
import app.search.filters.SearchFiltersFragment;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int kind;
    public final Object fragment;

    public ToolbarClickListener(int kind, Object obj) {
        this.kind = kind;
        this.fragment = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((SearchFiltersFragment) this.fragment).requireActivity().onBackPressed();
                return;
            case 1:
                SearchFiltersFragment searchFiltersFragment = (SearchFiltersFragment) this.fragment;
                int initialState = SearchFiltersFragment.INITIAL_STATE;
                // Only the adapter's query changes here; nothing in this branch navigates or
                // closes the screen.
                searchFiltersFragment.getAdapter().setQuery("");
                return;
            default:
                throw null;
        }
    }
}
