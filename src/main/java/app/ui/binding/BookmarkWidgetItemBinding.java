/*
 * Gives typed access to the icon, title and subtitle views of the bookmark widget item layout. The
 * static inflate and bind methods hand the work to ViewDataBinding for
 * adapter_bookmark_widget_item_view and cast what it returns to this type. The constructor only
 * stores the three views it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class BookmarkWidgetItemBinding extends ViewDataBinding {

    public final ImageView iconView;

    public final TextView subtitleView;

    public final TextView titleView;

    public BookmarkWidgetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView iconView, TextView titleView,
                                     TextView subtitleView) {

        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * root is the parent used for the inflated item's layout parameters, and the new view is added
     * to it only when attachToRoot is true.
     */
    public static BookmarkWidgetItemBinding inflate(LayoutInflater inflater,
                                                    ViewGroup root,
                                                    boolean attachToRoot) {

        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (BookmarkWidgetItemBinding) ViewDataBinding
                .inflateInternal(inflater, R.layout.adapter_bookmark_widget_item_view, root, attachToRoot,
                        null);
    }

    /**
     * The view must already be the root of an adapter_bookmark_widget_item_view hierarchy, and the
     * binding built for it is cast to this type.
     */
    public static BookmarkWidgetItemBinding bind(View view) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (BookmarkWidgetItemBinding) ViewDataBinding
                .bind(null, view, R.layout.adapter_bookmark_widget_item_view);
    }

}
