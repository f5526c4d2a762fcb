/*
 * Concrete callout binding with no bound expressions. Construction clears the view tags, registers
 * the binding on the root and schedules one rebind, and executeBindings only clears the pending
 * flag. mDirtyFlags, guarded by the instance lock, is the only state, and hasPendingBindings reads
 * it.
 */
package app.ui.binding;

import android.view.View;

import com.quaranix.zalando.engage.android.R;

public class AdapterItemHomepageWidgetCalloutBindingImpl extends AdapterItemHomepageWidgetCalloutBinding  {

    public AdapterItemHomepageWidgetCalloutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root and returns an array of one slot, whose first entry becomes
        // calloutText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private AdapterItemHomepageWidgetCalloutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[0]
            );
        this.calloutText.setTag(null);
        // Storing the binding under R.id.dataBinding lets later lookups from the view find this
        // instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Nothing is bound here; executeBindings() only clears the flag set by invalidateAll().
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
