/*
 * Connects the rich text widget layout to its base binding. The public constructor maps two slots,
 * the private one casts slot 0 to the NestedScrollView and slot 1 to the WebView, and the flag
 * methods only report and clear a pending rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

/**
 * Binds adapter_item_widget_rte: the scroll view is slot 0 by its tag, the web view is found by
 * id. Nothing in the layout is bound to data.
 */
public class WidgetRteBindingImpl extends WidgetRteBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.webView, 1);
    }

    /**
     * All bits are set at construction so the binding reports pending work; invalidateAll narrows
     * it to 1 and executeBindings clears it.
     */
    public long dirtyFlags = -1;

    public WidgetRteBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, null, VIEWS_WITH_IDS));
    }

    private WidgetRteBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root, 0, (NestedScrollView) bindings[0], (WebView) bindings[1]);
        scrollView.setTag(null);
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

    /**
     * Returns false because the base is given a local field count of 0, so nothing is observed.
     */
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
