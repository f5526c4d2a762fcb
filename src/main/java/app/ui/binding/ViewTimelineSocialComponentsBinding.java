/*
 * Declares the data-binding class for a timeline item's social components row, exposing the
 * locked-item text, the content layout as rootLayout and the subscribe button. Static inflate()
 * and bind() let ViewDataBinding create the concrete subclass for this layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class ViewTimelineSocialComponentsBinding extends ViewDataBinding {
    public final TextView lockedItem;
    public final ConstraintLayout rootLayout;
    public final ImageView subscribeButton;

    public ViewTimelineSocialComponentsBinding(Object component, View root, int localFieldCount, TextView commentCount, TextView likeCount, TextView lockedItem, View socialComponentDragHandle, View socialComponentTopDivider, ConstraintLayout timelineItemContent, ImageView subscribeButton) {

        super(component, root, localFieldCount);
        this.lockedItem = lockedItem;
        // rootLayout holds the view passed as timelineItemContent, which the Impl class fills from
        // slot 0, the layout root.
        this.rootLayout = timelineItemContent;
        this.subscribeButton = subscribeButton;
    }

    public static ViewTimelineSocialComponentsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // root, if given, supplies layout params, and the new view is added to it only when
        // attachToRoot is true.
        return (ViewTimelineSocialComponentsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_timeline_social_components, root, attachToRoot, null);
    }

    public static ViewTimelineSocialComponentsBinding bind(View root) {
        // the default component is read, but null is passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds an existing view of this layout.
        return (ViewTimelineSocialComponentsBinding) ViewDataBinding.bind(null, root, R.layout.view_timeline_social_components);
    }
}
