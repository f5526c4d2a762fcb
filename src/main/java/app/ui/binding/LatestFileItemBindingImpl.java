/*
 * Binding for a latest file list item that only maps views and binds no expressions. The
 * constructor fills a 5-slot array, hands slots 0 to 4 to LatestFileItemBinding and requests a
 * first rebind, whose executeBindings merely clears the flag. With no observable slots,
 * onFieldChange always returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class LatestFileItemBindingImpl extends LatestFileItemBinding {
    /**
     * Slot 0, the container, is found by its binding tag; slots 1 to 4 are found by id.
     */
    public static final SparseIntArray SPARSE_VIEWS = new SparseIntArray();

    public long mDirtyFlags = -1L;

    public LatestFileItemBindingImpl(DataBindingComponent bindingComponent,
                                  View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, SPARSE_VIEWS));
    }

    private LatestFileItemBindingImpl(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[2]
                , (MaterialTextView)
                        bindings[4]
                , (AppCompatImageView) bindings[1]
                , (ConstraintLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        this.latestFileContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag; it keeps hasPendingBindings true until executeBindings
            // clears it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        // There are no expressions to evaluate, so running the pending bindings only resets the
        // flags.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    static {
        SPARSE_VIEWS.put(R.id.latestFileTypeIcon, 1);
        SPARSE_VIEWS.put(R.id.latestFileItemTitle, 2);
        SPARSE_VIEWS.put(R.id.latestFileAuthor, 3);
        SPARSE_VIEWS.put(R.id.latestFilePublishDate, 4);
    }
}
