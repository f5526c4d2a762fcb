/*
 * Holds the views of the wiki app fragment layout (root, empty state view, title, article list and
 * swipe-to-refresh container) and a WikiAppViewModel slot. inflate and bind delegate to
 * ViewDataBinding for fragment_wiki_app. WikiAppBindingImpl implements setViewModel to store the
 * model in the protected field returned by getViewModel. It then writes two of the model's
 * LiveData strings into text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wiki.article.WikiAppViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class WikiAppBinding extends ViewDataBinding {

    public final FlexboxLayout emptyStateView;

    public final RecyclerView wikiArticlesRecyclerView;

    public final ConstraintLayout rootLayout;

    /**
     * Null until setViewModel runs. WikiAppBindingImpl reads it in executeBindings to fetch the
     * LiveData it binds.
     */
    protected WikiAppViewModel viewModel;

    public WikiAppViewModel getViewModel() {
        return viewModel;
    }

    public final MaterialTextView wikiTitleView;

    public final SwipeRefreshLayout wikisSwipeRefreshLayout;

    /**
     * The views arrive already looked up, and the constructor only stores them, so callers can use
     * them before any data is bound.
     */
    public WikiAppBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, FlexboxLayout emptyStateView, MaterialTextView wikiTitleView, RecyclerView wikiArticlesRecyclerView, SwipeRefreshLayout wikisSwipeRefreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.emptyStateView = emptyStateView;
        this.wikiTitleView = wikiTitleView;
        this.wikiArticlesRecyclerView = wikiArticlesRecyclerView;
        this.wikisSwipeRefreshLayout = wikisSwipeRefreshLayout;
    }

    public static WikiAppBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (WikiAppBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wiki_app, root, attachToRoot, null);
    }

    public static WikiAppBinding bind(View view) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (WikiAppBinding) ViewDataBinding.bind(null, view, R.layout.fragment_wiki_app);
    }

    public abstract void setViewModel(WikiAppViewModel viewModel);
}
