/*
 * Binds the channel attachments layout to an AttachmentMediaViewModel and writes its no-media text
 * into the title view. The constructor maps the views, validates the included toolbar and calls
 * invalidateAll(). setViewModel, invalidateAll() and an accepted onFieldChange each leave a bit in
 * dirtyFlags. executeBindings() copies and clears those bits under the lock, re-registers the
 * live-data observer and sets the text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.channel.media.di.AttachmentMediaViewModel;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Bits in dirtyFlags: 1 for the no-media text live data (slot 0), 2 for a new view model, 4 for
 * the full refresh set by invalidateAll(). Mask 7 covers all three, so any of them rewrites the title.
 */
public class ChannelFilesBinding extends ActivityChannelAttachmentsBinding {
    /**
     * Maps the recycler view's id to slot 4 of the array mapBindings returns, so that view is
     * found by id.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces it with 4 before the
     * first pass runs.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.recyclerViewChannelFiles, 4);
    }

    public ChannelFilesBinding(androidx.databinding.DataBindingComponent component, View root) {
        // mapBindings fills a five-slot array, and the private constructor unpacks it by index.
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, sViewsWithIds));
    }

    private ChannelFilesBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Indices 1, 0, 2 and 4 line up with the parent's parameter order: app bar, coordinator,
        // title, recycler. The 1 matches the single slot handled in onFieldChange.
        super(component, root, 1, (AppBarLayout) bindings[1], (CoordinatorLayout) bindings[0], (TextView) bindings[2], (RecyclerViewSupportingEmptyState) bindings[4]);
        this.appBarLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.titleText.setTag(null);
        // Slot 3 is an included toolbar. Binding it throws NullPointerException if any of its six
        // required child views is missing, and the null check lets the layout go without it.
        if (bindings[3] != null) {
            ViewDetailScreenToolbarBinding.bind((View) bindings[3]);
        }
        // Storing the binding on the root under R.id.dataBinding lets DataBindingUtil find it from
        // the view later.
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty, so the first pass sets the title even before a view model
        // arrives; with no view model the text is null.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the no-media text registered in executeBindings(), is observed. Any other
        // slot or a nonzero field id returns false and leaves the flags untouched.
        if (localFieldId != 0 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setViewModel(AttachmentMediaViewModel Viewmodel) {
        this.viewModel = Viewmodel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        LiveData<String> liveData;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String noMediaText = null;
        AttachmentMediaViewModel Viewmodel = this.viewModel;
        // Example: a new view model sets bit 2, and 2 & 7 = 2, so the observer moves to the new
        // model's noMediaText. With a null view model, slot 0 is registered as null, which drops
        // the old observer, and the title is set to null.
        if ((dirtyFlags & 7) != 0) {
            if (Viewmodel != null) {
                liveData = Viewmodel.noMediaText;
            } else {
                liveData = null;
            }
            updateLiveDataRegistration(0, liveData);
            if (liveData != null) {
                noMediaText = liveData.getValue();
            }
        }
        // The write uses the same mask as the read, so a pass with no bits set leaves the title as
        // it is.
        if ((dirtyFlags & 7) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, noMediaText);
        }
    }
}
