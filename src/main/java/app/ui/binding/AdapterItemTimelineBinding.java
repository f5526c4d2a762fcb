/*
 * Abstract data binding base for the timeline item layout. It holds the three included child
 * bindings, which a concrete subclass passes in through the constructor. The static bind and
 * inflate both resolve the same layout resource and cast the library's result to this type, so
 * they only work while the binding made for that layout extends this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class AdapterItemTimelineBinding extends ViewDataBinding {
  public final TimelineStickyHeaderBinding stickyHeader;
  public final TimelinePostBinding postView;
  public final ViewTimelineSocialComponentsBinding socialComponents;

  /**
   * Nothing is checked for null here; the subclass supplies each child binding from its own slot
   * table.
   */
  public AdapterItemTimelineBinding(Object bindingComponent, View root, int localFieldCount,
      TimelineStickyHeaderBinding stickyHeader, TimelinePostBinding postView,
      ViewTimelineSocialComponentsBinding socialComponents) {
    super(bindingComponent, root, localFieldCount);
    this.stickyHeader = stickyHeader;
    this.postView = postView;
    this.socialComponents = socialComponents;
  }

  public static AdapterItemTimelineBinding bind(View view) {
    // The default component is read but not passed on.
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AdapterItemTimelineBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_timeline);
  }

  /**
   * The library inflates the layout, adds it to parent when attachToParent is true, and returns
   * the binding rather than the view, again with a null binding component.
   */
  public static AdapterItemTimelineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AdapterItemTimelineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_timeline, parent, attachToParent, null);
  }
}
