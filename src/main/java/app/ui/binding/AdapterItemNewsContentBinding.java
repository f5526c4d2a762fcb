/*
 * Gives typed access to one news list item: a ConstraintLayout root with an image, sender name,
 * teaser, time, title, a sender layout, and an avatar image with a text initial as fallback.
 * inflate() creates the item view and bind() resolves every child by id in a fixed order, so a
 * layout lacking any of them fails at bind time rather than when the view is first used.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.zalando.engage.android.R;

public final class AdapterItemNewsContentBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Holds the root view itself, as assigned in bind().
     */
    public final ConstraintLayout newsSenderLayout;

    public final ImageView newsItemImage;

    public final TextView newsItemSenderName;

    public final TextView newsItemTeaser;

    public final TextView newsItemTime;

    public final TextView newsItemTitle;

    public final ImageView pageAvatarImage;

    public final TextView pageAvatarReplacementInitial;

    public AdapterItemNewsContentBinding(ConstraintLayout rootView,
                                         ConstraintLayout newsSenderLayout,
                                         ImageView newsItemImage,
                                         TextView newsItemSenderName,
                                         TextView newsItemTeaser,
                                         TextView newsItemTime,
                                         TextView newsItemTitle,
                                         ConstraintLayout senderLayout,
                                         ImageView pageAvatarImage,
                                         TextView pageAvatarReplacementInitial) {
        this.rootView = rootView;
        this.newsSenderLayout = newsSenderLayout;
        this.newsItemImage = newsItemImage;
        this.newsItemSenderName = newsItemSenderName;
        this.newsItemTeaser = newsItemTeaser;
        this.newsItemTime = newsItemTime;
        this.newsItemTitle = newsItemTitle;
        this.pageAvatarImage = pageAvatarImage;
        this.pageAvatarReplacementInitial = pageAvatarReplacementInitial;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AdapterItemNewsContentBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The item is inflated unattached with parent's layout params; addView below attaches it
        // only when attachToParent is true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.adapter_item_news_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterItemNewsContentBinding bind(View rootView) {
        // Set before each lookup, so after a break it names the view that was missing.
        int id;
        missingId:
        {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout newsSenderLayout = (ConstraintLayout) rootView;
            id = R.id.newsItemImage;
            // findViewById searches the root and its descendants and returns null when no view
            // carries the id.
            ImageView newsItemImage = rootView.findViewById(id);
            if (newsItemImage == null) {
                break missingId;
            }

            id = R.id.newsItemSenderName;
            TextView newsItemSenderName = rootView.findViewById(id);
            if (newsItemSenderName == null) {
                break missingId;
            }

            id = R.id.newsItemTeaser;
            TextView newsItemTeaser = rootView.findViewById(id);
            if (newsItemTeaser == null) {
                break missingId;
            }

            id = R.id.newsItemTime;
            TextView newsItemTime = rootView.findViewById(id);
            if (newsItemTime == null) {
                break missingId;
            }

            id = R.id.newsItemTitle;
            TextView newsItemTitle = rootView.findViewById(id);
            if (newsItemTitle == null) {
                break missingId;
            }

            // Looked up by id as its own view, separately from the root held in newsSenderLayout.
            id = R.id.newsSenderLayout;
            ConstraintLayout senderLayout = rootView.findViewById(id);
            if (senderLayout == null) {
                break missingId;
            }

            id = R.id.pageAvatarImage;
            ImageView pageAvatarImage = rootView.findViewById(id);
            if (pageAvatarImage == null) {
                break missingId;
            }

            id = R.id.pageAvatarReplacementInitial;
            TextView pageAvatarReplacementInitial = rootView.findViewById(id);
            if (pageAvatarReplacementInitial == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded; every break skips it and falls
            // through to the exception.
            return new AdapterItemNewsContentBinding((ConstraintLayout) rootView, newsSenderLayout,
                    newsItemImage, newsItemSenderName, newsItemTeaser, newsItemTime, newsItemTitle,
                    senderLayout, pageAvatarImage, pageAvatarReplacementInitial);
        }
        // getResourceName turns the int id into its full name, of the form
        // package:id/newsItemTime, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
