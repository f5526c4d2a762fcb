/*
 * Binds one row of an apps list, with its app name taken from a LiveData. mapBindings fills five
 * slots: the root at 0 by its tag, and 1 to 4 by the ids in VIEWS_WITH_IDS. The constructor passes
 * the slots to the base class in that order. Three dirty bits decide whether a pass has work:
 * setData sets 0x2, a change of the registered LiveData sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4. executeBindings reads and clears the flags under the lock and sets
 * appName whenever any of the bits is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;

/**
 * Binds adapter_item_all_apps: the root is slot 0 by its tag, the other views are found by id. The
 * app name follows the data LiveData (local field 0).
 */
public class AllAppsItemBindingImpl extends AllAppsItemBinding {

    /**
     * Each value is a slot index in the mapBindings array. It must match the position of that view
     * in the super call, for example appName is slot 3 and the fourth view argument.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.iconContainer, 1);
        VIEWS_WITH_IDS.put(R.id.appIcon, 2);
        VIEWS_WITH_IDS.put(R.id.appName, 3);
        VIEWS_WITH_IDS.put(R.id.arrowIcon, 4);
    }

    /**
     * 0x1: the data LiveData changed, 0x2: a new data LiveData was set, 0x4: first pass.
     */
    public long dirtyFlags = -1;

    public AllAppsItemBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // 5 is the slot count (root plus four ids); null means no included layouts are mapped.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, VIEWS_WITH_IDS));
    }

    private AllAppsItemBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 1, (ConstraintLayout) bindings[0], (FrameLayout) bindings[1],
                (ImageView) bindings[2], (TextView) bindings[3], (ImageView) bindings[4]);
        // Clears the root tag that mapBindings used to put the root into slot 0.
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Queues a first pass, so appName is set (to null) before any data arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops earlier bits; executeBindings treats all three
            // bits alike.
            dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only changes from the data LiveData in local field 0 count; any other report returns
        // false and requests no rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setData(LiveData<String> data) {
        // Registration before storing mData moves the observer from the previous LiveData to the
        // new one, or removes it when data is null.
        updateLiveDataRegistration(0, data);
        mData = data;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            // Reading and clearing together under the lock means a change after this point sets a
            // bit for the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // For example, flags 0x2 after setData pass the 0x7 mask and update the text; flags of 0
        // skip the update.
        if ((flags & 0x7) != 0) {
            String text = mData != null ? mData.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(appName, text);
        }
    }
}
