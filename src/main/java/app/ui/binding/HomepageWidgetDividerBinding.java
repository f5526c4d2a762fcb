/*
 * Declares the binding for the homepage divider item layout and holds its single text view.
 * inflate() and bind() pass the adapter_item_homepage_widget_divider layout ID to the data binding
 * library, which creates the matching implementation and returns it cast to this type. inflate()
 * builds a new view, while bind() wraps one already inflated from that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class HomepageWidgetDividerBinding extends ViewDataBinding {
    public final MaterialTextView dividerText;

    /**
     * HomepageWidgetDividerBindingImpl passes 0 as localFieldCount, because the layout observes no
     * values.
     */
    public HomepageWidgetDividerBinding(Object bindingComponent, View root, int localFieldCount
        , MaterialTextView dividerText
        ) {
        super(bindingComponent, root, localFieldCount);
        this.dividerText = dividerText;
    }
    public static HomepageWidgetDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // reads the default binding component; the value is not used
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (HomepageWidgetDividerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_homepage_widget_divider, root, attachToRoot, null);
    }
    public static HomepageWidgetDividerBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (HomepageWidgetDividerBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_divider);
    }
}
