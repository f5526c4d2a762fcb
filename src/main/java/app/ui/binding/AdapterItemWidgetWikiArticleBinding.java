/*
 * Declares the data-binding class for a wiki-article widget item: five views, and a title LiveData
 * that subclasses assign through setTitle() and that getTitle() exposes. Static inflate() and
 * bind() hand the layout id to ViewDataBinding, which builds the concrete subclass for that layout
 * and returns it as this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class AdapterItemWidgetWikiArticleBinding extends ViewDataBinding {

    /**
     * Protected so a subclass can assign it; getTitle() returns null until one does.
     */
    protected LiveData<String> titleText;

    public LiveData<String> getTitle() {
        return titleText;
    }

    public final MaterialTextView titleView;
    public final ConstraintLayout rootLayout;
    public final MaterialTextView publishedDate;
    public final MaterialTextView senderName;
    public final MaterialTextView teaserView;

    public AdapterItemWidgetWikiArticleBinding(Object component, View root, int localFieldCount, MaterialTextView titleView, ConstraintLayout rootLayout, MaterialTextView publishedDate, MaterialTextView senderName, MaterialTextView teaserView) {
        super(component, root, localFieldCount);
        this.titleView = titleView;
        this.rootLayout = rootLayout;
        this.publishedDate = publishedDate;
        this.senderName = senderName;
        this.teaserView = teaserView;
    }

    public abstract void setTitle(LiveData<String> title);


    public static AdapterItemWidgetWikiArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // With attachToRoot false the item is inflated but left for the caller to attach, as a
        // list adapter needs.
        return (AdapterItemWidgetWikiArticleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_wiki_article, root, attachToRoot, null);
    }

    public static AdapterItemWidgetWikiArticleBinding bind(View view) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Wraps a view already inflated from this layout instead of creating a new one.
        return (AdapterItemWidgetWikiArticleBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_wiki_article);
    }
}
