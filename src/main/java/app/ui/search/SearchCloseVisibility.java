/*
 * Toggles the search toolbar's close icon in response to RxJava emissions and ignores the emitted
 * text itself. Kind 1 runs on each text change and makes the icon visible only if it is currently
 * GONE. Kind 0 hides the icon and then calls the toolbar's onOpenListener, if one is set, passing
 * it the toolbar. Both kinds look up the icon by the searchEditTextSearchClose id through the
 * host's findCachedView.
 */
package app.ui.search;

import android.widget.ImageView;

import app.ui.search.SearchToolbar;
import com.quaranix.zalando.engage.android.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchCloseVisibility<T> implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object host;

    public SearchCloseVisibility(int i, Object obj) {
        this.kind = i;
        this.host = obj;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            CharSequence charSequence = (CharSequence) obj;
            SearchToolbar searchToolbar = (SearchToolbar) this.host;
            ImageView imageView = (ImageView) searchToolbar.findCachedView(R.id.searchEditTextSearchClose);
            Intrinsics.checkNotNullExpressionValue(imageView, "searchEditTextSearchClose");
            // 8 is View.GONE, so an icon that is already VISIBLE or INVISIBLE is left unchanged.
            if (imageView.getVisibility() == 8) {
                ImageView imageView2 = (ImageView) searchToolbar.findCachedView(R.id.searchEditTextSearchClose);
                Intrinsics.checkNotNullExpressionValue(imageView2, "searchEditTextSearchClose");
                imageView2.setVisibility(0);
                return;
            }
            return;
        }
        CharSequence charSequence2 = (CharSequence) obj;
        ImageView imageView3 = (ImageView) ((SearchToolbar) this.host).findCachedView(R.id.searchEditTextSearchClose);
        Intrinsics.checkNotNullExpressionValue(imageView3, "searchEditTextSearchClose");
        // The icon is hidden before the listener runs, so the listener always sees it as GONE.
        imageView3.setVisibility(8);
        SearchToolbar searchToolbar2 = (SearchToolbar) this.host;
        Function1 listener = searchToolbar2.onOpenListener;
        if (listener != null) {
            Unit invoke = (Unit) listener.invoke(searchToolbar2);
        }
    }
}
