/*
 * Keeps the page item's button and subtitle text in step with two LiveData sources. setTitleData
 * and setSubtitleData register their LiveData under local ids 0 and 1, set a dirty bit and request
 * a rebind. When a registered LiveData changes, onFieldChange sets the same bit. executeBindings
 * then takes and clears the bits under the object lock and copies the current values into the
 * views. Bit 0x1 marks the title, 0x2 the subtitle, and 0x4, set by invalidateAll, forces both.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.button.MaterialButton;

public class PageItemBindingImpl extends PageItemBinding {

    /**
     * Maps the ids of views without data expressions to their slots in the array built by
     * mapBindings. Slots 0 to 2 (the root, the subtitle and the button) are the views whose tags
     * the constructor clears.
     */
    public static final SparseIntArray viewsWithIds;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.pageItemCover, 3);
        sparseIntArray.put(R.id.pageImageView, 4);
        sparseIntArray.put(R.id.pageImageReplacementInitial, 5);
        sparseIntArray.put(R.id.pageTitle, 6);
    }

    public PageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots cover the highest index used, 6, plus slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }

    private PageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 holds the view with id pageTitle, which becomes pageTitleView, and slot 1 becomes
        // pageSubtitleView.
        super(bindingComponent, root, 2, (TextView) bindings[5], (ImageView) bindings[4], (ImageView) bindings[3], (MaterialButton) bindings[2], (TextView) bindings[6], (TextView) bindings[1]);
        // All bits stay set only until invalidateAll below narrows the value to 0x4.
        this.dirtyFlags = -1L;
        ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = rootLayout;
        rootLayout.setTag(null);
        this.pageItemButton.setTag(null);
        this.pageSubtitleView.setTag(null);
        // Stores this binding on its root view, so a later lookup starting from the view finds the
        // same binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops any pending title or subtitle bit. No update is
            // lost, because 0x4 alone makes executeBindings refresh both views.
            this.dirtyFlags = 4;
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

    /**
     * Only LiveData registered with ids 0 or 1 can arrive here. Any other id returns false, which
     * reports that nothing was invalidated.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeTitleData((LiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeSubtitleData((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTitleData(LiveData<String> object, int fieldId) {
        // A LiveData change is reported with fieldId 0, and any other value is ignored without
        // marking the binding dirty.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeSubtitleData(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * The registration is done before the field is stored, so observation moves from any previous
     * title LiveData to this one and a replaced source no longer triggers rebinds.
     */
    @Override
    public void setTitleData(LiveData<String> titleData) {
        updateLiveDataRegistration(0, titleData);
        this.titleData = titleData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public void setSubtitleData(LiveData<String> subtitleData) {
        updateLiveDataRegistration(1, subtitleData);
        this.subtitleData = subtitleData;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String subtitleDataD = null;
        String titleDataD = null;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change that lands while
            // the views are being written sets a fresh bit and schedules another pass instead of
            // being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<String> titleData = this.titleData;
        LiveData<String> subtitleData = this.subtitleData;
        // Example: after only setTitleData the flags are 0x1. Since 0x1 & 0x5 is nonzero, the
        // title is read and written. Since 0x1 & 0x6 is zero, the subtitle view is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null LiveData leaves titleDataD null, and that null is still written to the button
            // below.
            if (titleData != null) {
                titleDataD = titleData.getValue();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (subtitleData != null) {
                subtitleDataD = subtitleData.getValue();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The title text goes to pageItemButton, and pageTitleView is not written anywhere in
            // this class.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pageItemButton, titleDataD);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pageSubtitleView, subtitleDataD);
        }
    }

}
