/*
 * Routes a click on a page row to the holder's onActionClickPage callback. Kind 0 reports a click
 * on the page itself and kind 1 a click on its action; both pass the Page held since construction.
 */
package app.evtaria;

import android.view.View;

import app.evtaria.PageViewHolder;
import com.quaranix.messenger.android.io.persistence.data.Page;

public final class PageClickListener implements View.OnClickListener {
    public final int kind;
    public final Object page;
    public final Object presenter;

    public PageClickListener(int kind, Object obj, Object obj2) {
        this.kind = kind;
        // obj is the Page and obj2 the PageViewHolder whose callback is used; swapping them
        // compiles but throws a ClassCastException on click.
        this.page = obj;
        this.presenter = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((PageViewHolder) this.presenter).onActionClickPage.onPageClick((Page) this.page);
                return;
            case 1:
                ((PageViewHolder) this.presenter).onActionClickPage.onPageActionClick((Page) this.page);
                return;
            default:
                throw null;
        }
    }
}
