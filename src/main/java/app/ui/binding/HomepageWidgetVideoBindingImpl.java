/*
 * Ties the video widget layout to its base binding without binding any data. The public
 * constructor maps the layout's views into a five-slot array, the private one casts each slot to a
 * base view field, and the dirty flag only records whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

/**
 * Binds adapter_item_homepage_widget_video: the card is slot 0 by its tag, the other views are
 * found by id. Nothing in the layout is bound to data.
 */
public class HomepageWidgetVideoBindingImpl extends HomepageWidgetVideoBinding {

    /**
     * Values are slot indexes: the private constructor casts slot 1 to TextView, 2 to ImageView, 3
     * to AppCompatImageView and 4 to TextView, so changing a value without its cast throws
     * ClassCastException.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.duration, 1);
        VIEWS_WITH_IDS.put(R.id.placeholderImage, 2);
        VIEWS_WITH_IDS.put(R.id.placeholderThumbnailImage, 3);
        VIEWS_WITH_IDS.put(R.id.videoTitle, 4);
    }

    /**
     * All bits are set at construction, so the binding reports pending work; invalidateAll narrows
     * the flag to 1.
     */
    public long dirtyFlags = -1;

    public HomepageWidgetVideoBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, VIEWS_WITH_IDS));
    }

    private HomepageWidgetVideoBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (CardView) bindings[0], (TextView) bindings[1], (ImageView) bindings[2],
                (AppCompatImageView) bindings[3], (TextView) bindings[4]);
        // Clears the tag mapBindings used to find the card, then stores this binding on the root
        // so it can be looked up from the view.
        cardView.setTag(null);
        root.setTag(R.id.dataBinding, this);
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
            dirtyFlags = 0;
        }
    }
}
