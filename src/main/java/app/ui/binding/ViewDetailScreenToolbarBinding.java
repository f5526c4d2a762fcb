/*
 * Binds the detail screen toolbar layout with plain view binding, keeping the root, the back
 * button and the title text. inflate adds the layout's views into a required parent and binds from
 * that parent. bind checks six child views in order and, if one is missing, throws with its name
 * before building the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.quaranix.zalando.engage.android.R;

public final class ViewDetailScreenToolbarBinding implements androidx.viewbinding.ViewBinding {
    public final ImageButton backButton;
    /**
     * For a binding made by inflate, this is the parent passed in, not a view created by the
     * inflater.
     */
    public final View rootView;
    public final TextView titleText;

    public ViewDetailScreenToolbarBinding(View rootView2, Toolbar detailScreenToolbar, ImageButton detailScreenToolbarBack, ImageView detailScreenToolbarMore, ImageView detailScreenToolbarSearch, TextView detailScreenToolbarSubtitle, TextView detailScreenToolbarTitle) {
        this.rootView = rootView2;
        this.backButton = detailScreenToolbarBack;
        this.titleText = detailScreenToolbarTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    public static ViewDetailScreenToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            // The two-argument inflate attaches the inflated views to parent, which is why bind is
            // called on parent rather than on the returned view.
            inflater.inflate(R.layout.view_detail_screen_toolbar, parent);
            return bind(parent);
        }
        // A null parent is rejected with a NullPointerException whose message is "parent", before
        // anything is inflated.
        throw new NullPointerException("parent");
    }

    public static ViewDetailScreenToolbarBinding bind(View rootView2) {
        String missingId;
        // id tracks the view currently being sought, so the exception names the first of the six
        // that is missing, starting with the toolbar.
        int id = R.id.detail_screen_toolbar;
        Toolbar detailScreenToolbar = (Toolbar) rootView2.findViewById(R.id.detail_screen_toolbar);
        if (detailScreenToolbar != null) {
            id = R.id.detail_screen_toolbar_back;
            ImageButton detailScreenToolbarBack = (ImageButton) rootView2.findViewById(R.id.detail_screen_toolbar_back);
            if (detailScreenToolbarBack != null) {
                id = R.id.detailScreenToolbarMore;
                ImageView detailScreenToolbarMore = (ImageView) rootView2.findViewById(R.id.detailScreenToolbarMore);
                if (detailScreenToolbarMore != null) {
                    id = R.id.detailScreenToolbarSearch;
                    ImageView detailScreenToolbarSearch = (ImageView) rootView2.findViewById(R.id.detailScreenToolbarSearch);
                    if (detailScreenToolbarSearch != null) {
                        id = R.id.detailScreenToolbarSubtitle;
                        TextView detailScreenToolbarSubtitle = (TextView) rootView2.findViewById(R.id.detailScreenToolbarSubtitle);
                        if (detailScreenToolbarSubtitle != null) {
                            id = R.id.detail_screen_toolbar_title;
                            TextView detailScreenToolbarTitle = (TextView) rootView2.findViewById(R.id.detail_screen_toolbar_title);
                            if (detailScreenToolbarTitle != null) {
                                // Of these six views, the root's binding keeps only the back
                                // button and the title in fields.
                                return new ViewDetailScreenToolbarBinding(rootView2, detailScreenToolbar, detailScreenToolbarBack, detailScreenToolbarMore, detailScreenToolbarSearch, detailScreenToolbarSubtitle, detailScreenToolbarTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name of the missing id for the exception
        // message.
        missingId = rootView2.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
