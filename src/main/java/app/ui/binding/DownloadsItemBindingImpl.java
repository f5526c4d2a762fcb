/*
 * Concrete binding for the downloads item layout. It binds no expressions, so its dirty flag only
 * records whether a first pass is still pending. The constructor collects the views through
 * mapBindings and passes slot 1 as the attachment view and slot 0 as the root to
 * DownloadsItemBinding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaranix.zalando.engage.android.R;

public class DownloadsItemBindingImpl extends DownloadsItemBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Puts attachmentDoc in slot 1 of the bindings array, the slot the private constructor
        // casts to AttachmentDocs.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.attachmentDoc, 1);
    }

    public DownloadsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the bindings array size: the root in slot 0 and the ID-mapped view in slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private DownloadsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.quaranix.messenger.android.views.AttachmentDocs) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.root.setTag(null);
        // Tagging the root with this binding lets later binding lookups on the same view return
        // this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 only marks a pending pass; executeBindings clears it without
                // writing to any view.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
