/*
 * Binds the media post widget item and writes a LiveData string into its timestamp text view. The
 * views come from one mapBindings pass and go by position to the parent constructor. setLiveText
 * registers the LiveData as local field 0 and sets bit 0x1. Later value changes reach
 * onFieldChange, which sets the same bit, and executeBindings() clears the flags, reads the
 * current value and sets the text. The constructor's invalidateAll() schedules the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;

public class MediaPostWidgetBindingImpl extends AdapterItemWidgetMediaBinding  {

    /**
     * Slots 2 to 9 are found by ID; slots 0 and 1 are not listed and come from the layout itself,
     * which gives the 10 slots passed to mapBindings.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.mediaContainer, 2);
        VIEWS_WITH_IDS.put(R.id.title, 3);
        VIEWS_WITH_IDS.put(R.id.locationIcon, 4);
        VIEWS_WITH_IDS.put(R.id.location, 5);
        VIEWS_WITH_IDS.put(R.id.description, 6);
        VIEWS_WITH_IDS.put(R.id.previewImages, 7);
        VIEWS_WITH_IDS.put(R.id.mediaWidgetItemDocumentsAndLinkPreviews, 8);
        VIEWS_WITH_IDS.put(R.id.imageGroupView, 9);
    }
    // views
    public final CardView rootView;

    public MediaPostWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, VIEWS_WITH_IDS));
    }
    private MediaPostWidgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, which matches setLiveText and the single case in onFieldChange().
        super(bindingComponent, root, 1
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.quaranix.messenger.android.views.ImageGroupView) bindings[9]
            , (com.google.android.material.textview.MaterialTextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (com.google.android.material.textview.MaterialTextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootView.setTag(null);
        this.timestamp.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first pass, which sets the timestamp to null if no LiveData has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone suffices, since the 0x3 mask in executeBindings() includes it and the first pass
                // sets the timestamp.
                mDirtyFlags = 0x2L;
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
        // Only local field 0 exists; any other id returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeLiveText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    // field id 0 marks a change of the whole observed object
    private boolean onChangeLiveText(androidx.lifecycle.LiveData<java.lang.String> LiveText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long localizedDirtyFlags;
        // Get Dirty Flags and Reset
        synchronized(this) {
            localizedDirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        LiveData<String> liveText = this.liveText;
        java.lang.String liveTextGetValue = null;
        // 0x3 covers the LiveData bit and the initial bit; for example, the constructor's 0x2
        // gives 0x2 & 0x3 = 0x2, so the first pass writes the text.
        long liveTextDirtyFlags = localizedDirtyFlags & 0x3L;
        // When no LiveData is set, the value stays null and the timestamp is set to null.
        if (liveTextDirtyFlags != 0L && liveText != null) {
            liveTextGetValue = liveText.getValue();
        }

        if (liveTextDirtyFlags != 0L) {
           androidx.databinding.adapters.TextViewBindingAdapter.setText(timestamp, liveTextGetValue);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): liveText
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public void setLiveText(LiveData<String> LiveText) {
        // Local field id 0 is the one onFieldChange() maps to onChangeLiveText.
        updateLiveDataRegistration(0, LiveText);
        // The registration runs before the field is stored; a null argument drops the observation,
        // and the next pass writes null.
        this.liveText = LiveText;
        synchronized(this) {
            // Bit 0x1 lies inside the 0x3 mask, so the next executeBindings() writes the new
            // value.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(29);
        requestRebind();
    }
}
