/*
 * Concrete binding for the timeline sticky header, which has no data expressions. It maps the root
 * and two text views, and keeps a dirty flag only so that hasPendingBindings can report state.
 * executeBindings merely clears that flag. Nothing is registered for observation, so onFieldChange
 * has nothing to handle and returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public class TimelineStickyHeaderBindingImpl extends TimelineStickyHeaderBinding {

    public static final SparseIntArray viewsWithIds;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.stickyTextVIew, 1);
        sparseIntArray.put(R.id.markAsReadTextView, 2);
    }

    public TimelineStickyHeaderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots hold the root at 0 and the two text views at 1 and 2, as listed in
        // viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private TimelineStickyHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since this binding observes nothing.
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        this.dirtyFlags = -1L;
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = rootLayout;
        rootLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit with no view behind it: executeBindings only resets it to 0, after
            // which hasPendingBindings returns false.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void executeBindings() {
        synchronized(this) { dirtyFlags = 0; }
    }

}
