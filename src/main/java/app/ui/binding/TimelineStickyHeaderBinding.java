/*
 * Base binding for the timeline sticky header layout, exposing one text view. inflate and bind
 * delegate to ViewDataBinding for view_timeline_sticky_header and cast the result to this type.
 * TimelineStickyHeaderBindingImpl builds instances and passes in the header's text views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class TimelineStickyHeaderBinding extends ViewDataBinding {

    public final TextView stickyTextView;

    public TimelineStickyHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView markAsReadTextView, TextView stickyTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stickyTextView = markAsReadTextView;
    }

    public static TimelineStickyHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (TimelineStickyHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_timeline_sticky_header, root, attachToRoot, null);
    }

    /**
     * The view must be the root of a view_timeline_sticky_header hierarchy for the cast to this
     * type to hold.
     */
    public static TimelineStickyHeaderBinding bind(View view) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (TimelineStickyHeaderBinding) ViewDataBinding.bind(null, view, R.layout.view_timeline_sticky_header);
    }

}
