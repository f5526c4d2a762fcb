/*
 * Declares the views and the one LiveData variable of the single file widget row, leaving the
 * binding logic to a subclass. The library creates that subclass through inflate or bind with a
 * null binding component, and callers feed the title through setFileTitle.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textview.MaterialTextView;
import com.quaranix.zalando.engage.android.R;

/**
 * Base of the single file widget binding: the widget title, the file's icon, name, details and
 * origin. FileItemBinding passes the views by position and implements setFileTitle.
 */
public abstract class SingleFileBinding extends ViewDataBinding {
    public final ConstraintLayout contactContainer;
    public final MaterialTextView fileDetails;
    public final MaterialTextView fileItemTitle;
    public final MaterialTextView fileOrigin;
    public final AppCompatImageView fileTypeIcon;
    public final MaterialTextView fileTitleLabel;

    /**
     * Protected so the subclass's setFileTitle can store the source; getFileTitle returns this
     * field, so it stays null until a subclass assigns it.
     */
    protected LiveData<String> fileTitle;

    /**
     * localFieldCount goes straight to ViewDataBinding and fixes how many observables the subclass
     * can register.
     */
    public SingleFileBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout contactContainer, MaterialTextView fileDetails, MaterialTextView fileItemTitle,
            MaterialTextView fileOrigin, AppCompatImageView fileTypeIcon, MaterialTextView fileTitleLabel) {
        super(bindingComponent, root, localFieldCount);
        this.contactContainer = contactContainer;
        this.fileDetails = fileDetails;
        this.fileItemTitle = fileItemTitle;
        this.fileOrigin = fileOrigin;
        this.fileTypeIcon = fileTypeIcon;
        this.fileTitleLabel = fileTitleLabel;
    }

    public LiveData<String> getFileTitle() {
        return fileTitle;
    }

    public abstract void setFileTitle(LiveData<String> fileTitle);

    public static SingleFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (SingleFileBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_single_file, root, attachToRoot, null);
    }

    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static SingleFileBinding bind(View view) {
        return (SingleFileBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_single_file);
    }
}
