/*
 * Keeps a downloads widget card's title and subtitle text views in step with two LiveData sources.
 * The setters register the LiveData in observer slots 0 and 1, set bit 0x1 or 0x2 and request a
 * rebind. When a registered LiveData changes, onFieldChange sets the same bit. executeBindings
 * snapshots and clears the bits, reads the current values, and writes only the text views whose
 * bit, or the full-refresh bit 0x4, is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaranix.zalando.engage.android.R;

public class DownloadsWidgetBindingImpl extends DownloadsWidgetBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the recycler view's ID to slot 3; the constructor reads slots 0 to 3 of the
        // resulting array.
        sViewsWithIds.put(R.id.downloadsWidgetRecyclerView, 3);
    }
    @NonNull
    public final androidx.cardview.widget.CardView mboundView0;

    public DownloadsWidgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the bindings array size: the card in slot 0, the title in 1, the subtitle in 2 and
        // the recycler view in 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private DownloadsWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the observer slot count: slot 0 for the title LiveData and slot 1 for the subtitle
        // LiveData.
        super(bindingComponent, root, 2
            , (com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.titleView.setTag(null);
        // The card root has no field in the parent binding, so this class keeps it itself.
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it lies in both masks 0x5 and 0x6, so the next pass
                // reads and rewrites both title and subtitle.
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
        // Registering first moves slot 1 off any previously set LiveData; with null, nothing is
        // observed and the next pass sets the subtitle text to null.
        updateLiveDataRegistration(1, Subtitle);
        this.subtitleData = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        requestRebind();
    }
    @Override
    public void setTitle(@Nullable androidx.lifecycle.LiveData<java.lang.String> Title) {
        // The title uses slot 0 and bit 0x1, matching case 0 in onFieldChange and the 0x5 mask in
        // executeBindings.
        updateLiveDataRegistration(0, Title);
        this.titleData = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 goes to the title
        // handler, 1 to the subtitle handler, and any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<java.lang.String> Title, int fieldId) {
        // Only fieldId 0 marks the title dirty and returns true; returning true lets
        // ViewDataBinding schedule a rebind, while any other fieldId is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubtitle(androidx.lifecycle.LiveData<java.lang.String> Subtitle, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> Title = titleData;
        androidx.lifecycle.LiveData<java.lang.String> Subtitle = subtitleData;
        java.lang.String titleGet = null;
        java.lang.String subtitleGet = null;

        // Example: only the subtitle changed, so dirtyFlags is 0x2; 0x2 & 0x5 is 0, so the title
        // is neither read nor rewritten, while 0x2 & 0x6 is nonzero.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null LiveData leaves titleGet null, so the title view is set to null text
                // rather than skipped.
                if (Title != null) {
                    // read Title.value
                    titleGet = Title.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                if (Subtitle != null) {
                    // read Subtitle.value
                    subtitleGet = Subtitle.getValue();
                }
        }
        // Writes use the same masks as the reads, so a view changes only in a pass that has also
        // read its value.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, subtitleGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
