/*
 * Declares the abstract data-binding base for the homepage video widget item. Of the views it
 * receives, only the card view is kept. Its static inflate and bind methods build it through
 * ViewDataBinding from R.layout.adapter_item_homepage_widget_video.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class HomepageWidgetVideoBinding extends ViewDataBinding {
    public final CardView cardView;

    /**
     * Subclasses pass all five views positionally in this order: card, duration, placeholder
     * image, placeholder thumbnail and title.
     */
    public HomepageWidgetVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView cardView2, TextView duration, ImageView placeholderImage, AppCompatImageView placeholderThumbnailImage, TextView videoTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView2;
    }

    /**
     * inflateInternal is given no binding component, and attachToRoot decides whether the new view
     * joins root.
     */
    public static HomepageWidgetVideoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (HomepageWidgetVideoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_homepage_widget_video, root, attachToRoot, null);
    }

    /**
     * Wraps a view already inflated from this layout; the cast fails if ViewDataBinding returns
     * another binding type.
     */
    public static HomepageWidgetVideoBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (HomepageWidgetVideoBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_homepage_widget_video);
    }
}
