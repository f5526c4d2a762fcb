/*
 * Binds the sub wiki article list item by looking up its single title view, without data binding
 * expressions. inflate creates the layout and passes it to bind, which finds the title view and
 * wraps it together with the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public final class SubWikiArticleItemBinding implements ViewBinding {
    
    public final ConstraintLayout rootView;
    
    public final MaterialTextView articleTitleView;
    
    public SubWikiArticleItemBinding(ConstraintLayout rootView, MaterialTextView articleTitleView) {
        this.rootView = rootView;
        this.articleTitleView = articleTitleView;
    }
    
    @Override
    public View getRoot() {
        return rootView;
    }
    
    public static SubWikiArticleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The item is inflated without attaching and added afterwards when asked, so the returned
        // root is always the item itself. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.adapter_item_sub_wiki_articles, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    /**
     * rootView must be the layout's ConstraintLayout root, because any other type fails the cast
     * in the constructor call below.
     */
    public static SubWikiArticleItemBinding bind(View rootView) {
        int id;
        // Leaving this block means the required view was not found.
        missingId: {
            id = R.id.articleTitle;
            MaterialTextView articleTitleView = rootView.findViewById(id);
            if (articleTitleView == null) {
                break missingId;
            }
            
            return new SubWikiArticleItemBinding((ConstraintLayout) rootView, articleTitleView);
        }
        // The id is turned into its resource name, so the exception names the view that could not
        // be found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
