/*
 * Implements the social components binding without expressions: it maps six views by id plus the
 * root into seven slots, hands them to the superclass and tracks only a single pending flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public class ViewTimelineSocialComponentsBindingImpl extends ViewTimelineSocialComponentsBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.socialComponentTopDivider, 1);
        sViewsWithIds.put(R.id.socialComponentDragHandle, 2);
        sViewsWithIds.put(R.id.likeCount, 3);
        sViewsWithIds.put(R.id.commentCount, 4);
        sViewsWithIds.put(R.id.lockedItem, 5);
        sViewsWithIds.put(R.id.subscribeButton, 6);
    }

    public ViewTimelineSocialComponentsBindingImpl(androidx.databinding.DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 7, null, sViewsWithIds));
    }

    private ViewTimelineSocialComponentsBindingImpl(androidx.databinding.DataBindingComponent component, View rootView, Object[] bindings) {
        // Arguments follow the superclass order: slot 4 (commentCount), 3 (likeCount), 5
        // (lockedItem), 2 (drag handle), 1 (top divider), 0 (root) and 6 (subscribe button),
        // matching the ids registered above.
        super(component, rootView, 0, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[5], (View) bindings[2], (View) bindings[1], (ConstraintLayout) bindings[0], (ImageView) bindings[6]);

        dirtyFlags = -1;

        // Clears the root's tag, which mapBindings() used to place it in slot 0.
        rootLayout.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; it marks a pending pass until executeBindings() clears it.
            dirtyFlags = 0x1;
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
        // With localFieldCount 0 no observable is registered, so no change can apply.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
