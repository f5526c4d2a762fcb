/*
 * Declares the data-binding class for the timeline post details screen, which nests two included
 * layouts, a sticky header and the post itself, each exposed as its own binding. Static inflate()
 * and bind() resolve the concrete subclass through ViewDataBinding for this layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class FragmentTimelineDetailsPostBinding extends ViewDataBinding {

    /**
     * Set once in the constructor from the included layouts; both are child bindings driven by
     * this one.
     */
    public final TimelineStickyHeaderBinding stickyHeader;
    public final TimelinePostBinding post;

    public FragmentTimelineDetailsPostBinding(Object _bindingComponent, View _root, int _localFieldCount, TimelineStickyHeaderBinding stickyHeader, TimelinePostBinding post) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stickyHeader = stickyHeader;
        this.post = post;
    }

    public static FragmentTimelineDetailsPostBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (FragmentTimelineDetailsPostBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_timeline_details_post, root, attachToRoot, null);
    }

    public static FragmentTimelineDetailsPostBinding bind(View root) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already inflated from this layout.
        return (FragmentTimelineDetailsPostBinding) ViewDataBinding.bind(null, root, R.layout.fragment_timeline_details_post);
    }
}
