/*
 * Keeps the latest-files widget's title and subtitle text views in step with two LiveData sources.
 * Here the subtitle uses observer slot 0 and bit 0x1, the title slot 1 and bit 0x2, and 0x4
 * requests a full refresh. Setters and LiveData observers set bits and request a rebind.
 * executeBindings snapshots and clears the bits, reads the current values and writes only the
 * affected text views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaranix.zalando.engage.android.R;

public class LatestFilesWidgetBindingImpl extends LatestFilesWidgetBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the recycler view's ID to slot 3; the card, title and subtitle fill slots 0, 1 and
        // 2.
        sViewsWithIds.put(R.id.latestFilesWidgetRecyclerView, 3);
    }
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public LatestFilesWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array size: card 0, title 1, subtitle 2, recycler view 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private LatestFilesWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observer slots: 0 for the subtitle LiveData and 1 for the title LiveData.
        super(bindingComponent, root, 2
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.titleView.setTag(null);
        // The card root has no field in LatestFilesWidgetBinding, so this class keeps it itself.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both masks 0x5 and 0x6, so a full refresh reads and rewrites both
                // texts.
                mDirtyFlags = 0x4L;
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
    public void setSubtitle(@Nullable androidx.lifecycle.LiveData<java.lang.String> Subtitle) {
        // Registering first moves slot 0 off any previous subtitle LiveData; with null, the next
        // pass sets the subtitle text to null.
        updateLiveDataRegistration(0, Subtitle);
        this.subtitleData = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }
    @Override
    public void setTitle(@Nullable androidx.lifecycle.LiveData<java.lang.String> Title) {
        // The title uses slot 1 and bit 0x2, matching case 1 in onFieldChange and the 0x6 mask.
        updateLiveDataRegistration(1, Title);
        this.titleData = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 goes to the subtitle handler, 1 to the title
        // handler, and any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
        // Only fieldId 0 marks the subtitle dirty and returns true so a rebind follows; other
        // field IDs are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing under the lock keeps changes that arrive mid-pass as fresh bits for
        // a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> subtitleData = this.subtitleData;
        androidx.lifecycle.LiveData<java.lang.String> titleData = this.titleData;
        java.lang.String subtitleGet = null;
        java.lang.String titleGet = null;

        // 0x5 = subtitle bit 0x1 plus the full-refresh bit 0x4; example: after only setTitle,
        // dirtyFlags is 0x2, 0x2 & 0x5 is 0, and the subtitle is left untouched.
        if ((dirtyFlags & 0x5L) != 0) {



                if (subtitleData != null) {
                    // read subtitleData.value
                    subtitleGet = subtitleData.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (titleData != null) {
                    // read titleData.value
                    titleGet = titleData.getValue();
                }
        }
        // Reads and writes share the same masks, so a view is rewritten only in a pass that has
        // read its current value.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
