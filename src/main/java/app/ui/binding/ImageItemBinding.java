/*
 * Finds the three child views of an image item and keeps them with their root. inflate builds the
 * layout and hands its root to bind, which looks the children up by id in a fixed order and fails
 * on the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaranix.zalando.engage.android.R;

/**
 * View binding of image_item: one image of an image group.
 */
public final class ImageItemBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final ImageView imageView;
    public final ImageView gifPlayButton;
    public final TextView moreImageCountTextView;

    public ImageItemBinding(FrameLayout rootView, ImageView imageView, ImageView gifPlayButton,
            TextView moreImageCountTextView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.gifPlayButton = gifPlayButton;
        this.moreImageCountTextView = moreImageCountTextView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the item root rather than the parent,
        // then adds it by hand; a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.image_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageItemBinding bind(View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that was not
        // found; when all three exist the binding is returned from inside the block.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.gifPlayButton;
            ImageView gifPlayButton = rootView.findViewById(id);
            if (gifPlayButton == null) {
                break missingId;
            }
            id = R.id.moreImageCountTextView;
            TextView moreImageCountTextView = rootView.findViewById(id);
            if (moreImageCountTextView == null) {
                break missingId;
            }
            // The root must itself be a FrameLayout, otherwise this cast throws
            // ClassCastException.
            return new ImageItemBinding((FrameLayout) rootView, imageView, gifPlayButton, moreImageCountTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
