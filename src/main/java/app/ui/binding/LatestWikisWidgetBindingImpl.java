package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.zalando.engage.android.R;

public class LatestWikisWidgetBindingImpl extends AdapterItemWidgetLatestWikisBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3 of the bindings array holds the recycler view. Slots 0 to 2 are the card and the
        // two text views cast in the private constructor.
        sViewsWithIds.put(R.id.latestWikisWidgetRecyclerView, 3);
    }
    public final androidx.cardview.widget.CardView mboundView0;

    public LatestWikisWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 4 is the size of the bindings array, one slot for each of the views 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private LatestWikisWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 local fields. Id 0 is subtitleData and id 1 is titleData, matching updateLiveDataRegistration(0, …)
        // and updateLiveDataRegistration(1, …) in the setters and the cases in onFieldChange().
        super(bindingComponent, root, 2
            , (RecyclerViewSupportingEmptyState) bindings[3]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            , (com.google.android.material.textview.MaterialTextView) bindings[2]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 makes both masks in executeBindings() match: 0x4 & 0x5 and 0x4 & 0x6 are both non-zero, so
                // both texts are rebound.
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
    public void setSubtitleData(LiveData<String> SubtitleData) {
        // Registers the LiveData under local field 0, then marks bit 0x1 so that executeBindings() rebinds only
        // the subtitle unless 0x4 is also set.
        updateLiveDataRegistration(0, SubtitleData);
        this.subtitleData = SubtitleData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setTitleData(LiveData<String> TitleData) {
        updateLiveDataRegistration(1, TitleData);
        this.titleData = TitleData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangesubtitleData((LiveData<String>) object, fieldId);
            case 1 :
                return onChangetitleData((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangesubtitleData(LiveData<String> subtitleData, int fieldId) {
        // Only fieldId 0 marks the text dirty. Other ids return false and change nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangetitleData(LiveData<String> titleData, int fieldId) {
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
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a flag set while executeBindings() runs is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> subtitleData = this.subtitleData;
        androidx.lifecycle.LiveData<String> titleData = this.titleData;
        java.lang.String subtitleDataGetValue = null;
        java.lang.String titleDataGetValue = null;

        if ((dirtyFlags & 0x5L) != 0) {


                // A null LiveData leaves the value null, and null is still passed to the view.
                if (subtitleData != null) {
                    // read subtitleData.getValue()
                    subtitleDataGetValue = subtitleData.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {


                if (titleData != null) {
                    // read titleData.getValue()
                    titleDataGetValue = titleData.getValue();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitleDataGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleDataGetValue);
        }
    }
    /* dirty flags
        0x1L: subtitleData
        0x2L: titleData
        0x4L: all bindings
    */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
