/*
 * Click handler for the search screen controls, acting on the SearchFragment held in fragment.
 * Mode 0 goes back, 1 clears the search, and 2 opens the filters.
 */
package app.search.filters;

import android.text.Editable;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.search.filters.FiltersHost;
import app.search.filters.SearchFragment;
import com.quaranix.zalando.engage.android.R;

import kotlin.jvm.internal.Intrinsics;

public final class SearchBarClickListener implements View.OnClickListener {
    public final int mode;
    public final Object fragment;

    public SearchBarClickListener(int i, Object obj) {
        this.mode = i;
        this.fragment = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SearchFragment searchFragment2 = (SearchFragment) this.fragment;
                // The back press goes to the hosting activity; requireActivity throws if the
                // fragment is detached.
                searchFragment2.requireActivity().onBackPressed();
                return;
            case 1:
                AppCompatEditText appCompatEditText = (AppCompatEditText) ((SearchFragment) this.fragment)._$_findCachedViewById(R.id.searchInputField);
                Intrinsics.checkNotNullExpressionValue(appCompatEditText, "searchInputField");
                Editable text = appCompatEditText.getText();
                // getText may return null, so the text is cleared only when it exists.
                if (text != null) {
                    text.clear();
                }
                ((SearchFragment) this.fragment).getViewModel().query.postValue("");
                return;
            case 2:
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                FiltersHost filtersHost = searchFragment.listener;
                // If no FiltersHost listener is set, the click does nothing.
                if (filtersHost != null) {
                    filtersHost.showFilters();
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
