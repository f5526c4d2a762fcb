/*
 * Implements the latest-wiki-article item binding with no bound expressions: the constructor maps
 * four views by id plus the root, and the binding keeps only a dirty flag that invalidateAll()
 * sets and executeBindings() clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class LatestWikiArticleBinding extends AdapterItemLatestWikiArticlesBinding {

    /**
     * Maps view ids to binding slots 1 to 4. Slot 0 is the root, which gives the 5 slots passed to
     * mapBindings(). These numbers must match the indices read in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.latestWikiArticleIcon, 1);
        sViewsWithIds.put(R.id.latestWikiArticleTitle, 2);
        sViewsWithIds.put(R.id.latestWikiArticlePublishedDate, 3);
        sViewsWithIds.put(R.id.latestWikiArticleSender, 4);
    }

    public LatestWikiArticleBinding(androidx.databinding.DataBindingComponent component, View rootView) {
        this(component, rootView, ViewDataBinding.mapBindings(component, rootView, 5, null, sViewsWithIds));
    }

    private LatestWikiArticleBinding(androidx.databinding.DataBindingComponent component, View rootView, Object[] bindings) {
        // localFieldCount 0 registers no observables, which is why onFieldChange() always reports
        // no change.
        super(component, rootView, 0, (AppCompatImageView) bindings[1], (MaterialTextView) bindings[3], (MaterialTextView) bindings[4], (MaterialTextView) bindings[2], (ConstraintLayout) bindings[0]);
        // Replaced by 0x1 in invalidateAll() at the end of the constructor.
        dirtyFlags = -1;
        root.setTag(null);
        // Tagging the root with this binding lets data binding return the existing binding for
        // this view instead of creating another.
        rootView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll() until the next executeBindings().
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No view is written here; only the pending state is reset.
            dirtyFlags = 0;
        }
    }
}
