/*
 * Declares the abstract data-binding base for the image group layout, holding three
 * ImageItemBinding instances in order. Its static inflate and bind methods go through
 * ViewDataBinding for R.layout.view_image_group.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;

public abstract class ViewImageGroupBinding extends ViewDataBinding {
    public final ImageItemBinding imageViewGroup1;
    public final ImageItemBinding imageViewGroup2;
    public final ImageItemBinding imageViewGroup3;

    /**
     * The arguments map in order to imageViewGroup1, 2 and 3, and subclasses pass them
     * positionally.
     */
    public ViewImageGroupBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageItemBinding firstImage2, ImageItemBinding secondImage2, ImageItemBinding thirdImage2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageViewGroup1 = firstImage2;
        this.imageViewGroup2 = secondImage2;
        this.imageViewGroup3 = thirdImage2;
    }

    /**
     * attachToRoot decides whether the inflated view joins root; no binding component is passed to
     * inflateInternal.
     */
    public static ViewImageGroupBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ViewImageGroupBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_image_group, root, attachToRoot, null);
    }

    /**
     * The cast expects ViewDataBinding to return this binding type for the view's layout.
     */
    public static ViewImageGroupBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ViewImageGroupBinding) ViewDataBinding.bind(null, view, R.layout.view_image_group);
    }
}
