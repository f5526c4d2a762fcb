/*
 * Data binding for a bookmark item whose views are found by id. Its dirty flag only tracks whether
 * a first pass is still due. The static table routes three view ids to binding slots; the
 * constructor hands those views to the superclass and keeps the root layout itself.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

/**
 * No variables and no observed fields: onFieldChange never marks anything dirty, and executeBindings only clears the flag.
 */
public class BookmarkItemBinding extends BookmarkWidgetItemBinding {
  /**
   * Maps view ids to slots of the array that mapBindings fills: label to 1, text to 2 and external
   * link to 3, leaving slot 0 for the root.
   */
  public static final SparseIntArray sViewsWithIds;
  /**
   * Starts with every bit set, so the binding counts as pending even before the constructor calls
   * invalidateAll.
   */
  public long mDirtyFlags = -1L;
  public final ConstraintLayout rootLayout;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bookmarkItemLabel, 1);
    sViewsWithIds.put(R.id.bookmarkItemText, 2);
    sViewsWithIds.put(R.id.bookmarkExternalLink, 3);
  }

  public BookmarkItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // The slot count 4 leaves room for the highest slot in sViewsWithIds, which is 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private BookmarkItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 local fields, consistent with onFieldChange always returning false.
    super(bindingComponent, root, 0, (ImageView) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
    // Slot 0 is the root layout; slot 3, the external link image, and slots 1 and 2, the label and
    // text, went to the superclass above.
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    this.invalidateAll();
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return this.mDirtyFlags != 0L;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The single bit only makes the binding pending once; executeBindings clears it.
      this.mDirtyFlags = 1L;
    }
    this.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
