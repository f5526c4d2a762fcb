/*
 * Binds a title LiveData to the title view of the wiki article list item. The sender name, date
 * and teaser views are mapped but not written here. setTitle registers the LiveData under local id
 * 0, stores it in titleText and sets bit 0x1, and a value change reported through onFieldChange
 * sets the same bit. executeBindings clears the flags and writes the current value when bit 0x1 or
 * the invalidate-all bit 0x2 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class WikiArticleItemBindingImpl extends AdapterItemWidgetWikiArticleBinding {
    /**
     * Holds the slots of the views without expressions. Slot 0 is the root card and slot 1 the
     * title view, whose tag the constructor clears.
     */
    public static final SparseIntArray viewsWithIds;
    public final CardView rootCardView;
    public long dirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.wikiArticleItemLayout, 2);
        sparseIntArray.put(R.id.wikiArticleSenderName, 3);
        sparseIntArray.put(R.id.wikiArticlePublishedDate, 4);
        sparseIntArray.put(R.id.wikiArticleTeaserText, 5);
    }

    public WikiArticleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewsWithIds));
    }

    private WikiArticleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root is a CardView, and the constraint layout inside it sits at slot 2.
        super(bindingComponent, root, 1, (MaterialTextView) bindings[1], (ConstraintLayout) bindings[2], (MaterialTextView) bindings[4], (MaterialTextView) bindings[3], (MaterialTextView) bindings[5]);
        this.dirtyFlags = -1L;
        CardView cardView = (CardView) bindings[0];
        this.rootCardView = cardView;
        cardView.setTag(null);

        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is set only here, and the mask 3L in executeBindings is 0x1 | 0x2.
            this.dirtyFlags = 2;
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
                return onChangeTitleText((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTitleText(LiveData<String> object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    public void setTitle(LiveData<String> title) {
        // The registration is done first, so the observer moves from any previous title LiveData
        // to this one before the field is replaced.
        updateLiveDataRegistration(0, title);
        this.titleText = title;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String titleTextD = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LiveData<String> titleText = this.titleText;
        // Example: after setTitle the flags are 0x1, and 0x1 & 3 is nonzero, so the value is read
        // and written. A null LiveData leaves the text null, and that null is still written.
        if ((dirtyFlags & 3L) != 0) {
            if (titleText != null) {
                titleTextD = titleText.getValue();
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleTextD);
        }
    }

}
