/*
 * Binds the recommended-blog widget layout to two LiveData strings passed in through setTitle and
 * setDescription rather than through a view model. Each setter registers its live data in its own
 * slot, stores it and sets that slot's dirty bit, and later emissions come back through
 * onFieldChange with the same bit. executeBindings() clears the flags under the lock and copies
 * the current values into the title and more-text views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

/**
 * Bits in dirtyFlags: 1 for the title live data (slot 0), 2 for the description (slot 1), 4 for
 * the full refresh set by invalidateAll(). There is no view model bit.
 */
public class RecommendedBlogWidgetBinding extends RecommendedBlogArticleWidgetBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds every bit set only until the constructor's invalidateAll() assigns 4.
     */
    public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The recycler view is looked up by id into slot 3 and passed to the parent.
        sparseIntArray.put(R.id.recommendedBlogWidgetRecyclerView, 3);
    }

    public RecommendedBlogWidgetBinding(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 4, null, sViewsWithIds));
    }

    private RecommendedBlogWidgetBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The local field count of 2 matches slots 0 and 1, used for the title and description.
        // Indices 2, 3 and 1 follow the parent's parameter order.
        super(component, root, 2, (MaterialTextView) bindings[2], (RecyclerView) bindings[3], (MaterialTextView) bindings[1]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.rootLayout = constraintLayout;
        constraintLayout.setTag(null);
        this.titleText.setTag(null);
        this.moreText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // With no live data set yet, the first pass writes null into both text views.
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
        // Slot 1 with fieldId 0 sets bit 2 and slot 0 sets bit 1; any other combination returns
        // false.
        if (localFieldId != 0) {
            if (localFieldId != 1 || fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else if (fieldId != 0) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
    }

    @Override
    public void setTitle(LiveData<String> title) {
        // Sets the same bit 1 that onFieldChange sets for slot 0, so replacing the live data and a change
        // inside it refresh the title alike.
        updateLiveDataRegistration(0, title);
        this.titleData = title;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public void setDescription(LiveData<String> description) {
        // Registering a null description drops the old observer, and the next pass then clears
        // moreText.
        updateLiveDataRegistration(1, description);
        this.descriptionData = description;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Unlike the view-model bindings, this pass does not call updateLiveDataRegistration,
        // because the setters already registered the live data.
        LiveData<String> title = this.titleData;
        LiveData<String> description = this.descriptionData;
        String titleValue = null;
        String descriptionValue = null;
        // Example: the description emits and sets bit 2. 2 & 5 = 0 and 2 & 6 = 2, so only the
        // description is read and moreText rewritten. A full refresh (4) matches both masks.
        if ((5 & dirtyFlags) != 0 && title != null) {
            titleValue = title.getValue();
        }
        if ((6 & dirtyFlags) != 0 && description != null) {
            descriptionValue = description.getValue();
        }
        // When no title live data is set, titleValue stays null and the title text is cleared.
        if ((dirtyFlags & 5) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleValue);
        }
        if ((dirtyFlags & 6) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreText, descriptionValue);
        }
    }
}
