/*
 * Holds the five views of a latest-file row as public fields and gives static entry points through
 * which the data binding library creates the concrete subclass. Both inflate and bind pass a null
 * binding component and cast the library's result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.quaranix.zalando.engage.android.R;

/**
 * Base of the binding of one row of the latest files widget: icon, name, author and date of a
 * file. LatestFileItemBindingImpl passes the views by position.
 */
public abstract class LatestFileItemBinding extends ViewDataBinding {
    public final MaterialTextView latestFileAuthor;
    public final MaterialTextView latestFileItemTitle;
    public final MaterialTextView latestFilePublishDate;
    public final AppCompatImageView latestFileTypeIcon;
    public final ConstraintLayout latestFileContainer;

    /**
     * Views arrive in this parameter order, which LatestFileItemBindingImpl fills from slots 3, 2,
     * 4, 1 and 0; for example latestFileAuthor is slot 3 because SPARSE_VIEWS maps
     * R.id.latestFileAuthor to 3.
     */
    public LatestFileItemBinding(Object bindingComponent, View root, int localFieldCount,
            MaterialTextView latestFileAuthor, MaterialTextView latestFileItemTitle, MaterialTextView latestFilePublishDate,
            AppCompatImageView latestFileTypeIcon, ConstraintLayout latestFileContainer) {
        super(bindingComponent, root, localFieldCount);
        this.latestFileAuthor = latestFileAuthor;
        this.latestFileItemTitle = latestFileItemTitle;
        this.latestFilePublishDate = latestFilePublishDate;
        this.latestFileTypeIcon = latestFileTypeIcon;
        this.latestFileContainer = latestFileContainer;
    }

    /**
     * inflateInternal inflates adapter_item_latest_file into root, attaching it only when
     * attachToRoot is true.
     */
    public static LatestFileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LatestFileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_latest_file, root, attachToRoot, null);
    }

    public static LatestFileItemBinding bind(View view) {
        return (LatestFileItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_latest_file);
    }
}
