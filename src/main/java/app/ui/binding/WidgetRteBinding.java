/*
 * Declares the abstract data-binding base for the adapter_item_widget_rte layout, holding a nested
 * scroll view and a web view. Its static inflate and bind methods create it through
 * ViewDataBinding from that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class WidgetRteBinding extends ViewDataBinding {
    public final NestedScrollView scrollView;
    public final WebView webView;

    /**
     * Subclasses pass the scroll view and then the web view, positionally.
     */
    public WidgetRteBinding(Object _bindingComponent, View _root, int _localFieldCount, NestedScrollView scrollView2, WebView webView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView2;
        this.webView = webView2;
    }

    /**
     * The returned root is added to root only when attachToRoot is true.
     */
    public static WidgetRteBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (WidgetRteBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_rte, root, attachToRoot, null);
    }

    /**
     * The cast expects ViewDataBinding to produce this type for the view's layout.
     */
    public static WidgetRteBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (WidgetRteBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_rte);
    }
}
