/*
 * Data binding base for the homepage widget callout layout, exposing its single text view, while
 * the concrete subclass does the binding work. Both factory methods go through ViewDataBinding
 * with a null binding component and the callout layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class AdapterItemHomepageWidgetCalloutBinding extends ViewDataBinding {
    public final TextView calloutText;
    
    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the Impl subclass
     * passes 0.
     */
    public AdapterItemHomepageWidgetCalloutBinding(final Object _bindingComponent, final View _root, final int _localFieldCount, final TextView calloutText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.calloutText = calloutText;
    }
    
    /**
     * Passing null as the component means no custom DataBindingComponent is applied to this
     * layout.
     */
    public static AdapterItemHomepageWidgetCalloutBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // Reads the default binding component; the value itself is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // When attachToRoot is true, the inflated view is added to root; root may be null only
        // when attachToRoot is false.
        return (AdapterItemHomepageWidgetCalloutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_homepage_widget_callout, root, attachToRoot, null);
    }
    
    public static AdapterItemHomepageWidgetCalloutBinding bind(final View view) {
        // Reads the default binding component; the value itself is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (AdapterItemHomepageWidgetCalloutBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_callout);
    }
}
