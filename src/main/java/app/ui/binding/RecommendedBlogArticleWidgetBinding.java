/*
 * Declares the binding for the recommended blog article widget item: a title text, an article list
 * and a more text, plus two LiveData string variables for title and description. The variables are
 * kept in protected fields that the getters return and that the abstract setters leave to the
 * implementation. inflate() creates a new view from adapter_item_widget_recommended_blog_article,
 * and bind() wraps an existing one; both go through the data binding library.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class RecommendedBlogArticleWidgetBinding extends ViewDataBinding {
    public final MaterialTextView titleText;
    public final RecyclerView articlesList;
    public final MaterialTextView moreText;
    /**
     * getTitle() returns null until an implementation stores a LiveData here.
     */
    protected LiveData<String> titleData;

    public LiveData<String> getTitle() {
        return titleData;
    }
    /**
     * getDescription() returns null until an implementation stores a LiveData here.
     */
    protected LiveData<String> descriptionData;

    public LiveData<String> getDescription() {
        return descriptionData;
    }

    public RecommendedBlogArticleWidgetBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialTextView titleText
        , RecyclerView articlesList
        , MaterialTextView moreText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.articlesList = articlesList;
        this.moreText = moreText;
    }
    public abstract void setTitle(LiveData<String> title);
    public abstract void setDescription(LiveData<String> description);
    public static RecommendedBlogArticleWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // reads the default binding component; the value is not used
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The layout ID decides which implementation is created, which makes the cast to this type
        // hold.
        return (RecommendedBlogArticleWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_recommended_blog_article, root, attachToRoot, null);
    }
    public static RecommendedBlogArticleWidgetBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (RecommendedBlogArticleWidgetBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_recommended_blog_article);
    }
}
