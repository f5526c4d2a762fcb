/*
 * Binds two LiveData strings of a WikiAppViewModel: notAvailableMessage to headerTextView and
 * goBackLabel to wikiTitleView. setViewModel stores the model and sets bit 0x4. executeBindings
 * re-reads both LiveData from the model, moves the observer registrations (local ids 0 and 1) to
 * them and writes their values. A later change in either arrives through onFieldChange, sets its
 * own bit (0x1 or 0x2) and refreshes only its view, while 0x8 from invalidateAll refreshes both.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wiki.article.WikiAppViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public class WikiAppBindingImpl extends WikiAppBinding {

    public static final SparseIntArray viewsWithIds;
    /**
     * Held here because WikiAppBinding has no field for slot 1 of the bindings array.
     */
    public final MaterialTextView headerTextView;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.wikisSwipeRefreshLayout, 3);
        sparseIntArray.put(R.id.wikiArticlesRecyclerView, 4);
        sparseIntArray.put(R.id.emptyStateView, 5);
    }

    public WikiAppBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots hold the root at 0, the header text at 1, the title at 2, and the three views
        // listed in viewsWithIds at 3 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewsWithIds));
    }

    private WikiAppBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[0], (FlexboxLayout) bindings[5], (MaterialTextView) bindings[2], (RecyclerView) bindings[4], (SwipeRefreshLayout) bindings[3]);
        // All bits stay set only until invalidateAll below narrows the value to 0x8.
        this.dirtyFlags = -1L;
        this.rootLayout.setTag(null);

        this.wikiTitleView.setTag(null);
        MaterialTextView headerTextView = (MaterialTextView) bindings[1];
        this.headerTextView = headerTextView;
        headerTextView.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x8 replaces any pending bits. Both views are still refreshed, because
            // each mask in executeBindings contains 0x8.
            this.dirtyFlags = 8;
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

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelNotAvailableMessage((LiveData<String>) object, fieldId);
            }
            case 1: {
                return onChangeViewModelGoBackLabel((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelNotAvailableMessage(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    private boolean onChangeViewModelGoBackLabel(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public void setViewModel(WikiAppViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String viewModelNotAvailableMessageD = null;
        String viewModelGoBackLabelD = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        WikiAppViewModel viewModel = this.viewModel;
        // 0xf covers all four bits. With none set, nothing is read or written.
        if ((0xfL & dirtyFlags) != 0) {
            // 0xd = 0x8 | 0x4 | 0x1. Example: setViewModel leaves the flags at 0x4, which matches
            // both 0xd and 0xe, so both LiveData of the new model are registered and read.
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData<String> ref = (viewModel != null) ? viewModel.notAvailableMessage : null;
                // Registering null when the model is null drops the previous registration, so the
                // old model's LiveData no longer triggers rebinds.
                updateLiveDataRegistration(0, ref);
                if (ref != null) {
                    viewModelNotAvailableMessageD = ref.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<String> ref = (viewModel != null) ? viewModel.goBackLabel : null;
                updateLiveDataRegistration(1, ref);
                if (ref != null) {
                    viewModelGoBackLabelD = ref.getValue();
                }
            }
        }
        // Example: a goBackLabel change sets 0x2. Since 0x2 & 0xe is nonzero and 0x2 & 0xd is
        // zero, only wikiTitleView is rewritten.
        if ((0xeL & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wikiTitleView, viewModelGoBackLabelD);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerTextView, viewModelNotAvailableMessageD);
        }
    }

}
