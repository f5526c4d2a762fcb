/*
 * Feeds two text views of the home channels layout from the view model's emptyStateText and
 * noResultsText LiveData. Bits 0x1 and 0x2 mark a change in those LiveData, 0x4 a new view model
 * and 0x8 a full refresh. setViewModel and the LiveData observers set bits and request a rebind.
 * executeBindings then snapshots the bits and re-reads the view model's fields. It re-registers
 * observers in slots 0 and 1 and writes emptyStateText into the text view in slot 1 and
 * noResultsText into emptyTitle.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quaranix.zalando.engage.android.R;

public class HomeChannelsBindingImpl extends HomeChannelsBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps five IDs to slots 3 to 7; the coordinator in slot 0, the text view in slot 1 and
        // emptyTitle in slot 2 have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channelSwipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.channels_fragment_recycler_view, 4);
        sViewsWithIds.put(R.id.channels_fragment_empty_channels_view, 5);
        sViewsWithIds.put(R.id.channels_fragment_welcome_hand, 6);
        sViewsWithIds.put(R.id.channels_fragment_welcome_text, 7);
    }
    @NonNull
    public final android.widget.TextView mboundView1;

    public HomeChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the bindings array size, covering slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private HomeChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observer slots: 0 for emptyStateText and 1 for noResultsText.
        super(bindingComponent, root, 2
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.coordinatorLayout.setTag(null);
        this.emptyTitle.setTag(null);
        // The text view in slot 1 has no field in HomeChannelsBinding, so it is kept here;
        // executeBindings writes emptyStateText into it.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to both masks 0xd and 0xe, so a full refresh re-reads, re-registers
                // and rewrites both texts.
                mDirtyFlags = 0x8L;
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
    public void setViewModel(@Nullable app.home.channellist.ChannelListViewModel ViewModel) {
        // Unlike the widget setters, this does not register observers; it sets bit 0x4 so that
        // executeBindings looks up and registers the new model's LiveData fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 leads to bit 0x1 and slot 1 to bit 0x2, the same slots executeBindings registers.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyStateText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNoResultsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyStateText(androidx.lifecycle.LiveData<java.lang.String> ViewModelEmptyStateText, int fieldId) {
        // Only fieldId 0 marks emptyStateText dirty and returns true so a rebind follows; other
        // field IDs report no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoResultsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelNoResultsText, int fieldId) {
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
        app.home.channellist.ChannelListViewModel viewModel = this.mViewModel;
        java.lang.String viewModelEmptyStateTextGet = null;
        java.lang.String viewModelNoResultsTextGet = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmptyStateText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNoResultsText = null;

        // 0xf is the union of all four bits, so any pending change enters this block and the inner
        // masks pick which text to refresh.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd = 0x1 | 0x4 | 0x8: rerun when emptyStateText changed, the view model was
            // replaced or everything was invalidated; a new view model, 0x4, passes both this mask
            // and 0xe.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyStateText
                        viewModelEmptyStateText = viewModel.emptyStateText;
                    }
                    // Called even when the value is null, so slot 0 follows the current model's
                    // LiveData and any observer left from a previous model or a null model is
                    // dropped.
                    updateLiveDataRegistration(0, viewModelEmptyStateText);

                    if (viewModelEmptyStateText != null) {
                        // read viewModel.emptyStateText.value
                        viewModelEmptyStateTextGet = viewModelEmptyStateText.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noResultsText
                        viewModelNoResultsText = viewModel.noResultsText;
                    }
                    // Slot 1 is re-pointed the same way for noResultsText, so only the current
                    // model's LiveData can set bit 0x2.
                    updateLiveDataRegistration(1, viewModelNoResultsText);

                    if (viewModelNoResultsText != null) {
                        // read viewModel.noResultsText.value
                        viewModelNoResultsTextGet = viewModelNoResultsText.getValue();
                    }
            }
        }
        // Example: only noResultsText changed, so dirtyFlags is 0x2; 0x2 & 0xe is nonzero and
        // emptyTitle is rewritten, while 0x2 & 0xd is 0 and the other text keeps its value.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyTitle, viewModelNoResultsTextGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEmptyStateTextGet);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
