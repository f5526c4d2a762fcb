/*
 * Implements the post details binding as a container for two included bindings. The constructor
 * maps the root and both includes into three slots, registers the includes as contained bindings
 * and marks everything dirty. invalidateAll(), hasPendingBindings(), setLifecycleOwner() and
 * executeBindings() each act on this binding and then on the header and post bindings, so callers
 * deal only with the outer binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public class FragmentTimelineDetailsPostBindingImpl extends FragmentTimelineDetailsPostBinding  {

    /**
     * Three slots: the root at 0 and the two includes; setIncludes below places the header at slot
     * 1 and the post at slot 2 under view 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(3);

    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    static {
        sIncludes.setIncludes(0, new String[]{"view_timeline_sticky_header", "view_timeline_post"}, new int[]{1, 2}, new int[]{R.layout.view_timeline_sticky_header, R.layout.view_timeline_post});
    }

    public FragmentTimelineDetailsPostBindingImpl(androidx.databinding.DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 3, sIncludes, null));
    }

    private FragmentTimelineDetailsPostBindingImpl(androidx.databinding.DataBindingComponent component, View rootView, Object[] bindings) {
        // localFieldCount 2 gives one observable slot per include, matching the ids
        // onFieldChange() switches on: 0 for the header, 1 for the post.
        super(component, rootView, 2, (TimelineStickyHeaderBinding) bindings[1], (TimelinePostBinding) bindings[2]);
        // -1 sets every bit for a moment; invalidateAll() at the end replaces it with 0x4.
        dirtyFlags = -1;
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // the included bindings point back to this one as their container
        if (stickyHeader != null) {
            setContainedBinding(stickyHeader);
        }
        if (post != null) {
            setContainedBinding(post);
        }
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed, so any pending 0x1 or 0x2 bit is replaced by the
            // full-rebind bit.
            dirtyFlags = 0x4;
        }
        stickyHeader.invalidateAll();
        post.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the own flags, so one pending child is enough to report pending work.
        if (stickyHeader.hasPendingBindings()) {
            return true;
        }
        if (post.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStickyHeader((TimelineStickyHeaderBinding) object, fieldId);
            case 1 :
                return onChangePost((TimelinePostBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStickyHeader(TimelineStickyHeaderBinding StickyHeaderBinding0, int fieldId) {
        // Only field id 0 counts as a change; other ids leave the flags untouched and return
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePost(TimelinePostBinding PostBinding1, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        stickyHeader.setLifecycleOwner(owner);
        post.setLifecycleOwner(owner);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change arriving during their
            // execution sets a fresh bit and is not lost.
            dirtyFlags = 0;
        }
        executeBindingsOn(stickyHeader);
        executeBindingsOn(post);
    }
    /* flag mapping
        flag 0 (0x1L): stickyHeader
        flag 1 (0x2L): post
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
