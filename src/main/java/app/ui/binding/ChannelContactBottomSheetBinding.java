/*
 * Exposes the contact container and the name, phone, email and website text views of the channel
 * contact bottom sheet, plus a ChannelActionsViewModel slot. Callers get an instance from inflate
 * or bind, which delegate to ViewDataBinding for bottom_sheet_channel_contact. They then hand it a
 * model through setViewModel, which a concrete subclass implements. getViewModel returns whatever
 * is held in the protected field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.channel.contact.ChannelActionsViewModel;

import com.quaranix.zalando.engage.android.R;

public abstract class ChannelContactBottomSheetBinding extends ViewDataBinding {

    /**
     * Because it is assigned in the static initializer instead of inline, it is not a compile-time
     * constant, so reads go through the field at run time and are not folded into callers.
     */
    public static final int DEFAULT_VALUE;

    public final LinearLayout contactContainer;

    public final TextView contactEmailView;

    public final TextView contactNameView;

    public final TextView contactPhoneView;

    public final TextView contactWebsiteView;

    /**
     * Holds the model last passed to setViewModel, and getViewModel returns null until one is set.
     */
    protected ChannelActionsViewModel viewModel;

    public ChannelActionsViewModel getViewModel() {
        return viewModel;
    }

    static {
        DEFAULT_VALUE = 0;
    }

    public ChannelContactBottomSheetBinding(Object _bindingComponent, View _root,
                                            int _localFieldCount, TextView contactNameView, TextView contactPhoneView,
                                            TextView contactEmailView, TextView contactWebsiteView,
                                            LinearLayout contactContainer) {

        super(_bindingComponent, _root, _localFieldCount);

        this.contactNameView = contactNameView;
        this.contactPhoneView = contactPhoneView;
        this.contactEmailView = contactEmailView;
        this.contactWebsiteView = contactWebsiteView;
        this.contactContainer = contactContainer;
    }

    public static ChannelContactBottomSheetBinding inflate(LayoutInflater inflater,
                                                           ViewGroup root,
                                                           boolean attachToRoot) {

        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ChannelContactBottomSheetBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.bottom_sheet_channel_contact, root, attachToRoot, null);
    }

    public static ChannelContactBottomSheetBinding bind(View view) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ChannelContactBottomSheetBinding) ViewDataBinding
                .bind(null, view, R.layout.bottom_sheet_channel_contact);
    }


    /**
     * Left abstract, so each concrete binding for this layout decides how a new model is stored
     * and how it reaches the views.
     */
    public abstract void setViewModel(ChannelActionsViewModel viewModel);
}
