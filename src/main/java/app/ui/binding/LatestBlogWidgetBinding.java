/*
 * Binds the homepage latest-blog widget layout with plain view binding. bind looks up the recycler
 * view and the title by id and fails fast with the missing view's resource name. inflate creates
 * the layout and then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public final class LatestBlogWidgetBinding implements androidx.viewbinding.ViewBinding {
    public final RecyclerView blogRecyclerView;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView titleText;

    public LatestBlogWidgetBinding(ConstraintLayout rootLayout2, RecyclerView latestBlogWidgetRecyclerView, MaterialTextView widgetTitle) {
        this.rootLayout = rootLayout2;
        this.blogRecyclerView = latestBlogWidgetRecyclerView;
        this.titleText = widgetTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootLayout;
    }

    public static LatestBlogWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false, so layout params are still generated from parent, and
        // adds the view only on request. A null parent with attachToParent true makes
        // parent.addView throw.
        View root = inflater.inflate(R.layout.adapter_item_homepage_widget_latest_blog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LatestBlogWidgetBinding bind(View rootView) {
        String missingId;
        // id always holds the view being looked up, so the exception below names the first one
        // that is missing.
        int id = R.id.latestBlogWidgetRecyclerView;
        RecyclerView latestBlogWidgetRecyclerView = (RecyclerView) rootView.findViewById(R.id.latestBlogWidgetRecyclerView);
        if (latestBlogWidgetRecyclerView != null) {
            id = R.id.widgetTitle;
            MaterialTextView widgetTitle = (MaterialTextView) rootView.findViewById(R.id.widgetTitle);
            if (widgetTitle != null) {
                // rootView must itself be the ConstraintLayout; any other root type makes this
                // cast throw ClassCastException.
                return new LatestBlogWidgetBinding((ConstraintLayout) rootView, latestBlogWidgetRecyclerView, widgetTitle);
            }
        }
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
