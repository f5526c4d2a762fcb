/*
 * Declares the data-binding base for the channel attachments layout. It holds the app bar,
 * coordinator, title text and empty-state recycler view, plus an AttachmentMediaViewModel, and its
 * static inflate and bind methods build it through ViewDataBinding from
 * R.layout.activity_channel_attachments. Subclasses supply setViewModel and the binding pass;
 * ChannelFilesBinding fills the title from the view model's no-media text.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import app.channel.media.di.AttachmentMediaViewModel;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityChannelAttachmentsBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final RecyclerViewSupportingEmptyState recyclerView;
    public final TextView titleText;
    /**
     * Assigning this field directly marks nothing dirty and schedules no rebind.
     * ChannelFilesBinding.setViewModel stores it and then flags and requests a pass, so updates
     * should go through the setter.
     */
    public AttachmentMediaViewModel viewModel;

    public AttachmentMediaViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The view parameters arrive in a different order from the field declarations, with the title
     * before the recycler view. Subclasses pass them positionally, so this order must stay in step
     * with their super calls.
     */
    public ActivityChannelAttachmentsBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout2, CoordinatorLayout coordinatorLayout2, TextView titleText2, RecyclerViewSupportingEmptyState recyclerView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout2;
        this.coordinatorLayout = coordinatorLayout2;
        this.titleText = titleText2;
        this.recyclerView = recyclerView2;
    }

    /**
     * No binding component is given to inflateInternal, and attachToRoot alone decides whether the
     * new view is added to root. The cast expects ViewDataBinding to return this type for the
     * layout.
     */
    public static ActivityChannelAttachmentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ActivityChannelAttachmentsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_channel_attachments, root, attachToRoot, null);
    }

    /**
     * Wraps a view already inflated from this layout; the cast fails if the view's layout yields
     * another binding type.
     */
    public static ActivityChannelAttachmentsBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ActivityChannelAttachmentsBinding) ViewDataBinding.bind(null, view, R.layout.activity_channel_attachments);
    }

    public abstract void setViewModel(AttachmentMediaViewModel viewModel2);
}
