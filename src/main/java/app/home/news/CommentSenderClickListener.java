/*
 * Click listener that opens the profile of the stored `Sender` through the sender click handler of
 * the `CommentViewHolder`. Actions 0 and 1 do the same thing, and any other value throws a
 * `NullPointerException`.
 */
package app.home.news;

import android.view.View;

import app.feed.model.Sender;
import app.home.news.CommentViewHolder;

public final class CommentSenderClickListener implements View.OnClickListener {
    public final int action;
    public final Object item;
    public final Object presenter;
    public final Object extra;

    public CommentSenderClickListener(int action, Object sender, Object commentViewHolder, Object comment) {
        this.action = action;
        // The sender goes into `item` and the holder into `presenter`; the comment is only stored
        // in `extra`.
        this.item = sender;
        this.presenter = commentViewHolder;
        this.extra = comment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            ((CommentViewHolder) this.presenter).getOnClickSender().openProfile((Sender) this.item);
        } else if (i == 1) {
            ((CommentViewHolder) this.presenter).getOnClickSender().openProfile((Sender) this.item);
        } else {
            throw null;
        }
    }
}
