/*
 * Data binding base for a media widget list item. It holds a title, subtitle, avatar, image group,
 * counter, timestamp and a media RecyclerView inside a wrapper. The one bound variable is a
 * LiveData of text, read through getLiveText and set through an abstract setter that the concrete
 * subclass implements. inflate and bind go through ViewDataBinding with the media layout id and a
 * null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class AdapterItemWidgetMediaBinding extends ViewDataBinding {
    public final MaterialTextView title;
    
    public final ImageGroupView imageGroup;
    
    public final MaterialTextView subtitle;
    
    public final ImageView avatar;
    
    public final RecyclerView mediaRecyclerView;
    
    public final FrameLayout mediaWrapper;
    
    public final MaterialTextView counter;
    
    public final TextView timestamp;
    
    /**
     * Protected so the subclass setter can store it; it is null until assigned.
     */
    protected LiveData<String> liveText;

    public LiveData<String> getLiveText() {
        return liveText;
    }
    
    /**
     * contentLayout is accepted but not stored; each of the other eight views gets a public final
     * field.
     */
    public AdapterItemWidgetMediaBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
            final MaterialTextView title, final ImageGroupView imageGroup,
            final MaterialTextView subtitle, final ImageView avatar,
            final ConstraintLayout contentLayout, final RecyclerView mediaRecyclerView,
            final FrameLayout mediaWrapper, final MaterialTextView counter,
            final TextView timestamp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.imageGroup = imageGroup;
        this.subtitle = subtitle;
        this.avatar = avatar;
        this.mediaRecyclerView = mediaRecyclerView;
        this.mediaWrapper = mediaWrapper;
        this.counter = counter;
        this.timestamp = timestamp;
    }
    
    public static AdapterItemWidgetMediaBinding inflate(final LayoutInflater inflater,
            final ViewGroup root, final boolean attachToRoot) {
        // Reads the default binding component; the value itself is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // root receives the inflated view only when attachToRoot is true, and may be null
        // otherwise.
        return (AdapterItemWidgetMediaBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_media, root, attachToRoot, null);
    }
    
    public static AdapterItemWidgetMediaBinding bind(final View view) {
        // Reads the default binding component; the value itself is not used.
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (AdapterItemWidgetMediaBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_media);
    }
    
    public abstract void setLiveText(final LiveData<String> liveText);
}
