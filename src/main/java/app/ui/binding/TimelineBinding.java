/*
 * Concrete data binding for the timeline item. It takes the three included child bindings from the
 * include table, makes them children of this binding, and forwards invalidation, the lifecycle
 * owner and pending checks to them. Its own flags carry no variables, so executeBindings only
 * clears them and then runs each child's bindings. Changes reported for local fields 0 to 2 each
 * set one bit per child.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;

public class TimelineBinding extends AdapterItemTimelineBinding {
  /**
   * Five binding slots: slot 1, the tags layout, includes the three layouts whose bindings land in
   * slots 2, 3 and 4, which the constructor casts in that order.
   */
  public static final ViewDataBinding.IncludedLayouts includedLayouts;
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootView;
  public final FlexboxLayout tagsLayout;

  static {
    includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    includedLayouts.setIncludes(1, new String[]{"view_timeline_sticky_header", "view_timeline_post", "view_timeline_social_components"}, new int[]{2, 3, 4}, new int[]{R.layout.view_timeline_sticky_header, R.layout.view_timeline_post, R.layout.view_timeline_social_components});
  }

  public TimelineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Uses the include table and no extra id map, so only tagged views and the includes fill the
    // five slots.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, null));
  }

  private TimelineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 local fields match ids 0 to 2 handled in onFieldChange.
    super(bindingComponent, root, 3, (TimelineStickyHeaderBinding) bindings[2], (TimelinePostBinding) bindings[3], (ViewTimelineSocialComponentsBinding) bindings[4]);
    // Slot 0 is the root and slot 1 the flexbox that holds the includes.
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.tagsLayout = (FlexboxLayout) bindings[1];
    this.tagsLayout.setTag(null);
    // Mark the included bindings as contained in this one.
    ViewDataBinding included = this.stickyHeader;
    if (included != null) {
      setContainedBinding(included);
    }
    included = this.postView;
    if (included != null) {
      setContainedBinding(included);
    }
    included = this.socialComponents;
    if (included != null) {
      setContainedBinding(included);
    }
    root.setTag(R.id.dataBinding, this);
    // Sets this binding's flag and invalidates each child, so all four bindings report pending
    // until the next pass.
    this.invalidateAll();
  }

  @Override
  public void executeBindings() {
    // Only this binding's flags are reset here; each child is then run through executeBindingsOn.
    synchronized (this) {
      this.dirtyFlags = 0L;
    }

    // The children run in a fixed order: header, then post, then social components.
    executeBindingsOn(this.stickyHeader);
    executeBindingsOn(this.postView);
    executeBindingsOn(this.socialComponents);
  }

  @Override
  public boolean hasPendingBindings() {
    // Checks its own flags under the lock, then the children outside it, and returns true at the
    // first binding with pending work.
    synchronized (this) {
      if (this.dirtyFlags != 0L) {
        return true;
      }
    }

    if (this.stickyHeader.hasPendingBindings()) {
      return true;
    }

    if (this.postView.hasPendingBindings()) {
      return true;
    }

    if (this.socialComponents.hasPendingBindings()) {
      return true;
    }

    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 8 is a bit that none of the field handlers set, so here it only marks a full refresh.
      this.dirtyFlags = 8L;
    }

    this.stickyHeader.invalidateAll();
    this.postView.invalidateAll();
    this.socialComponents.invalidateAll();
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the sticky header, 1 the social components and 2 the post view, with bits
    // 0x1, 0x2 and 0x4; any other id returns false.
    if (localFieldId != 0) {
      if (localFieldId != 1) {
        return localFieldId != 2 ? false : this.onChangePostView((TimelinePostBinding) object, fieldId);
      } else {
        return this.onChangeSocialComponents((ViewTimelineSocialComponentsBinding) object, fieldId);
      }
    } else {
      return this.onChangeStickyHeader((TimelineStickyHeaderBinding) object, fieldId);
    }
  }

  private boolean onChangeStickyHeader(TimelineStickyHeaderBinding stickyHeader, int fieldId) {
    // Only fieldId 0 sets the bit; any other id leaves the flags untouched and returns false.
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSocialComponents(ViewTimelineSocialComponentsBinding socialComponents, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePostView(TimelinePostBinding postView, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.dirtyFlags |= 4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
    // The children get the same owner as this binding, so observation in all four bindings follows
    // one lifecycle.
    super.setLifecycleOwner(owner);
    this.stickyHeader.setLifecycleOwner(owner);
    this.postView.setLifecycleOwner(owner);
    this.socialComponents.setLifecycleOwner(owner);
  }
}
