/*
 * Binds one LiveData label to the text of one button. setLabel stores the LiveData, marks the
 * binding dirty and asks for a rebind; the framework then runs executeBindings. That pass clears
 * the flag, registers the label as local field 0 and writes its current value to the button. Once
 * registered, each change of the label reaches onFieldChange, which marks the binding dirty again.
 * A synchronized boolean is the only pending-state flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.button.MaterialButton;
import com.quaranix.zalando.engage.android.R;

/**
 * Binding of adapter_item_auth_provider: one button whose text follows the bound label.
 */
public class AdapterItemAuthProviderBinding extends ViewDataBinding {
    public final MaterialButton authProviderButton;
    private LiveData<String> label;
    private boolean dirty = true;

    public AdapterItemAuthProviderBinding(View root) {
        // One local field, slot 0, which executeBindings uses for the label's LiveData.
        super((Object) null, root, 1);
        this.authProviderButton = root.findViewById(R.id.authProviderButton);
        // Tags the root with this binding under R.id.dataBinding, so the binding can be found from
        // its view.
        root.setTag(R.id.dataBinding, this);
    }

    public static AdapterItemAuthProviderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the view by hand, so the binding is built the same
        // way whether or not attachToParent is set.
        View root = inflater.inflate(R.layout.adapter_item_auth_provider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AdapterItemAuthProviderBinding(root);
    }

    public void setLabel(LiveData<String> label) {
        this.label = label;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag before the label is read lets a change that arrives during this pass
        // mark the binding dirty again.
        synchronized (this) {
            dirty = false;
        }
        // Registration runs on every pass, so a label replaced through setLabel is observed
        // instead of the old one.
        updateLiveDataRegistration(0, label);
        // A null label, or a label holding no value yet, gives null text.
        authProviderButton.setText(label != null ? label.getValue() : null);
    }
}
