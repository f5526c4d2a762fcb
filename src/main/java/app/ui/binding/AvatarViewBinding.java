/*
 * Binds the avatar layout, a FrameLayout root holding an image and an initials text. inflate()
 * inflates without attaching, adds the view to the parent when asked, and passes it to bind().
 * bind() finds both children and throws NullPointerException naming the first missing resource if
 * either is absent.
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
 * A view binding class for the content for an avatar view.
 *
 */
public final class AvatarViewBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final ImageView avatarImage;
    public final TextView initialsText;

    public AvatarViewBinding(FrameLayout frameLayout, FrameLayout avatar,
            ImageView avatarImage, TextView initialsText) {
        this.rootView = frameLayout;
        this.avatarImage = avatarImage;
        this.initialsText = initialsText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static AvatarViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view afterwards keeps the returned view the layout
        // root that bind() expects.
        View view = inflater.inflate(R.layout.view_avatar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static AvatarViewBinding bind(View rootView) {
        // The root itself is cast to FrameLayout, so a root of any other type fails with
        // ClassCastException before any lookup.
        FrameLayout avatar = (FrameLayout) rootView;

        // id is advanced before each lookup so the error names the view not found; with the image
        // missing, it stays avatar_view_image.
        int id = R.id.avatar_view_image;
        ImageView avatarImage = (ImageView) rootView.findViewById(R.id.avatar_view_image);
        if (avatarImage != null) {
            id = R.id.avatar_view_initials_text;
            TextView initialsText = (TextView) rootView.findViewById(R.id.avatar_view_initials_text);
            if (initialsText != null) {
                return new AvatarViewBinding((FrameLayout) rootView, avatar, avatarImage, initialsText);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
