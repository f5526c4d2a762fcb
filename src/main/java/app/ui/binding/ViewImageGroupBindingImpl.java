/*
 * Builds the image group binding from the inflated layout. mapBindings fills four slots, each of
 * the three item slots is wrapped by ImageItemBinding.bind before the base constructor sees it,
 * and the dirty flag only records whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

/**
 * Binds view_image_group: the root is slot 0 by its tag, the three included items are found by id
 * and bound as {@link ImageItemBinding}. Nothing in the layout is bound to data.
 */
public class ViewImageGroupBindingImpl extends ViewImageGroupBinding {

    /**
     * Slot indexes 1 to 3 fix which item becomes the first, second and third item argument of the
     * base constructor.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.imageViewGroup1, 1);
        VIEWS_WITH_IDS.put(R.id.imageViewGroup2, 2);
        VIEWS_WITH_IDS.put(R.id.imageViewGroup3, 3);
    }

    public long dirtyFlags = -1;

    public ViewImageGroupBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, VIEWS_WITH_IDS));
    }

    /**
     * Each item view must be a FrameLayout holding all three image item children, otherwise
     * ImageItemBinding.bind throws while this binding is being built.
     */
    private ViewImageGroupBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0,
                ImageItemBinding.bind((View) bindings[1]),
                ImageItemBinding.bind((View) bindings[2]),
                ImageItemBinding.bind((View) bindings[3]));
        ((View) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
