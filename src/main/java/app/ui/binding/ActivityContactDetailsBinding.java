/*
 * Base binding for the contact details screen: it holds typed references to the layout's views,
 * the included avatar binding and a ContactDetailsViewModel variable. The inflate and bind entry
 * points return the concrete implementation. Most view references come in through the constructor
 * from the subclass's mapped binding array. Six further views are looked up by id on the root when
 * the instance is created. The view model can only be set through the abstract setViewModel, which
 * the subclass implements to schedule a rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import app.contactdetails.ContactDetailsViewModel;

import com.quaranix.zalando.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class ActivityContactDetailsBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;

    public final ConstraintLayout contactDetailsCollapsingToolbarContent;

    /**
     * This is the binding of the included avatar layout, not a plain view, so the avatar's own
     * views are reached through it.
     */
    public final AvatarViewBinding contactDetailsAvatarInclude;

    public final View contactCoverReplacement;

    public final AppCompatImageView contactCoverImage;

    public final FrameLayout contactCoverContainer;

    public final CollapsingToolbarLayout contactCollapsingToolbarLayout;

    public final CoordinatorLayout coordinatorLayout;

    public final FrameLayout contactDetailsEditAvatarContainer;

    public final AppCompatImageView contactDetailsEditCover;

    public final MaterialTextView contactNameLabel;

    public final MaterialTextView contactRoleLabel;

    public final MaterialTextView contactDetailsLabel;

    public final MaterialTextView contactStatusLabel;

    public final FlexboxLayout contactDetailsActionsContainer;

    public final TextView contactDetailsJobTitle;

    public final Toolbar contactDetailsToolbar;

    /**
     * Field initializers run after the ViewDataBinding constructor returns, so getRoot() is
     * already set. findViewById searches the whole inflated tree and yields null if the layout has
     * no view with this id.
     */
    public final TextView contactDetailsActionCall = getRoot().findViewById(R.id.contactDetailsActionCall);

    public final TextView contactDetailsActionChat = getRoot().findViewById(R.id.contactDetailsActionChat);

    public final TextView contactDetailsActionMail = getRoot().findViewById(R.id.contactDetailsActionMail);

    public final MaterialTextView contactDetailsActionFollow = getRoot().findViewById(R.id.contactDetailsActionFollow);

    public final TextView contactDetailsInactive = getRoot().findViewById(R.id.contactDetailsInactive);

    public final ContentLoadingProgressBar loadingIndicator = getRoot().findViewById(R.id.loadingIndicator);

    /**
     * Holds the last model passed to setViewModel and stays null until then. The subclass turns a
     * null model into null text on its labels.
     */
    protected ContactDetailsViewModel viewModel;

    public ContactDetailsViewModel getViewModel() {
        return viewModel;
    }

    public final TextView latestLabel;

    /**
     * Implemented by the subclass to store the model and mark every expression that reads it as
     * dirty.
     */
    public abstract void setViewModel(ContactDetailsViewModel vm);

    public final FrameLayout fragmentContainer;

    /**
     * _localFieldCount is the number of observable fields the subclass registers. ViewDataBinding uses it to size
     * its listener table.
     */
    public ActivityContactDetailsBinding(
            Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout,
            FrameLayout contactCoverContainer,
            CollapsingToolbarLayout contactCollapsingToolbarLayout,
            CoordinatorLayout coordinatorLayout,
            View contactCoverGradientBackground,
            AppCompatImageView contactCoverImage, View contactCoverReplacement,
            MaterialTextView contactNameLabel, MaterialTextView contactRoleLabel,
            MaterialTextView contactDetailsLabel,
            MaterialTextView contactStatusLabel,
            FlexboxLayout contactDetailsActionsContainer,
            AvatarViewBinding contactDetailsAvatarInclude,
            ConstraintLayout contactDetailsCollapsingToolbarContent,
            AppCompatImageView contactDetailsEditAvatar,
            FrameLayout contactDetailsEditAvatarContainer,
            AppCompatImageView contactDetailsEditCover,
            TextView contactDetailsJobTitle, Toolbar contactDetailsToolbar,
            FlexboxLayout contactExternalAndJobLayout,
            TextView latestLabel, FrameLayout fragmentContainer) {
        // ViewDataBinding stores the root in this call, which the findViewById field initializers
        // above depend on.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.contactCoverContainer = contactCoverContainer;
        this.contactCollapsingToolbarLayout = contactCollapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.contactCoverReplacement = contactCoverReplacement;
        this.contactCoverImage = contactCoverImage;
        this.contactNameLabel = contactNameLabel;
        this.contactRoleLabel = contactRoleLabel;
        this.contactDetailsLabel = contactDetailsLabel;
        this.contactStatusLabel = contactStatusLabel;
        this.contactDetailsActionsContainer = contactDetailsActionsContainer;
        this.contactDetailsAvatarInclude = contactDetailsAvatarInclude;
        this.contactDetailsCollapsingToolbarContent = contactDetailsCollapsingToolbarContent;
        this.contactDetailsEditAvatarContainer = contactDetailsEditAvatarContainer;
        this.contactDetailsEditCover = contactDetailsEditCover;
        this.contactDetailsJobTitle = contactDetailsJobTitle;
        this.contactDetailsToolbar = contactDetailsToolbar;
        this.latestLabel = latestLabel;
        this.fragmentContainer = fragmentContainer;

    }

    /**
     * root is the optional parent ViewGroup; with attachToRoot false it only supplies layout
     * parameters. The cast holds because the library maps activity_contact_details to this
     * binding's implementation.
     */
    public static ActivityContactDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ActivityContactDetailsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_contact_details, root, attachToRoot,
                null);
    }

    /**
     * view1 must be the root of an already inflated activity_contact_details layout. The library
     * resolves and builds the matching implementation from the layout id.
     */
    public static ActivityContactDetailsBinding bind(View view1) {
        androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ActivityContactDetailsBinding) ViewDataBinding.bind(null, view1,
                R.layout.activity_contact_details);
    }
}
