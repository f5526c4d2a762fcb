/*
 * Declares the views of the page list item (cover, image, the initial shown in place of the image,
 * button, title and subtitle) and two LiveData text sources for them. inflate and bind delegate to
 * ViewDataBinding for adapter_item_page. PageItemBindingImpl implements the abstract setters: it
 * stores each LiveData in the protected field read by its getter and observes it, so text updates
 * follow value changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.button.MaterialButton;

public abstract class PageItemBinding extends ViewDataBinding {

    public final TextView pageImageReplacementInitial;

    public final ImageView pageImageView;

    public final ImageView pageItemCover;

    /**
     * Null until setTitleData is called. In PageItemBindingImpl its value becomes the text of
     * pageItemButton, not of pageTitleView.
     */
    protected LiveData<String> titleData;

    public LiveData<String> getTitleData() {
        return titleData;
    }
    /**
     * Source of pageSubtitleView's text in PageItemBindingImpl, and null until setSubtitleData is
     * called.
     */
    protected LiveData<String> subtitleData;

    public LiveData<String> getSubtitleData() {
        return subtitleData;
    }

    public final MaterialButton pageItemButton;

    public final TextView pageTitleView;

    public final TextView pageSubtitleView;

    /**
     * The views arrive already looked up from the inflated layout, and the constructor only stores
     * them, so they are usable before any data is bound.
     */
    public PageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView pageImageReplacementInitial, ImageView pageImageView, ImageView pageItemCover, MaterialButton pageItemButton, TextView pageTitleView, TextView pageSubtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageImageReplacementInitial = pageImageReplacementInitial;
        this.pageImageView = pageImageView;
        this.pageItemCover = pageItemCover;
        this.pageItemButton = pageItemButton;
        this.pageTitleView = pageTitleView;
        this.pageSubtitleView = pageSubtitleView;
    }

    public static PageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_page, root, attachToRoot, null);
    }

    public static PageItemBinding bind(View view) {
        // Reading this field makes sure its class is initialized.
        androidx.databinding.DataBindingComponent instance = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (PageItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_page);
    }

    public abstract void setTitleData(LiveData<String> titleData);

    public abstract void setSubtitleData(LiveData<String> subtitleData);
}
