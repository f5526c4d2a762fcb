package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

/**
 * Has no bound values. The local field count is 0, onFieldChange() always returns false, and executeBindings() only clears
 * the flags.
 */
public class HomepageWidgetDividerBindingImpl extends HomepageWidgetDividerBinding  {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // Slot 1 is the divider text. Slot 0 is the root.
        VIEWS_WITH_IDS.put(R.id.dividerWidgetText, 1);
    }
    // views
    public final ConstraintLayout rootView;

    public HomepageWidgetDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, VIEWS_WITH_IDS));
    }
    private HomepageWidgetDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // From here hasPendingBindings() reports pending work until executeBindings() clears the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Reset Dirty Flags; this layout has no bound values
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
