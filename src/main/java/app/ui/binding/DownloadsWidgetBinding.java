/*
 * Base class for the downloads widget binding, which holds the list and the title and subtitle
 * views. A subclass passes the views and its local field count to the constructor. The title and
 * subtitle LiveData are kept in protected fields. The getters read those fields, and the setters
 * are abstract, so the implementing class stores the values and arranges the rebinds. inflate and
 * bind resolve the binding by layout id through ViewDataBinding and cast it to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textview.MaterialTextView;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.zalando.engage.android.R;

/**
 * Base of the downloads widget binding: a title, a subtitle and the list of files.
 * DownloadsWidgetBindingImpl passes the views by position and implements the setters.
 */
public abstract class DownloadsWidgetBinding extends ViewDataBinding {
    public final RecyclerViewSupportingEmptyState downloadsWidgetRecyclerView;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;

    protected LiveData<String> titleData;
    protected LiveData<String> subtitleData;

    /**
     * localFieldCount comes from the subclass and sets how many observable slots it can register.
     */
    public DownloadsWidgetBinding(Object bindingComponent, View root, int localFieldCount,
            RecyclerViewSupportingEmptyState downloadsWidgetRecyclerView, MaterialTextView titleView,
            MaterialTextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.downloadsWidgetRecyclerView = downloadsWidgetRecyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    /**
     * Returns what the subclass's setTitle stored in titleData; null until it is set.
     */
    public LiveData<String> getTitle() {
        return titleData;
    }

    public abstract void setTitle(LiveData<String> title);

    public LiveData<String> getSubtitle() {
        return subtitleData;
    }

    public abstract void setSubtitle(LiveData<String> subtitle);

    public static DownloadsWidgetBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The cast requires the binding resolved for adapter_item_widget_downloads to extend this
        // class; null means no binding component is used.
        return (DownloadsWidgetBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_downloads, root, attachToRoot, null);
    }

    public static DownloadsWidgetBinding bind(View view) {
        return (DownloadsWidgetBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_downloads);
    }
}
