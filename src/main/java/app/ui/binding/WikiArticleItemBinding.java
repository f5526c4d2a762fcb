/*
 * View binding for a wiki article card. bind checks that four views exist under the card root and
 * keeps the title and sub-article count text views. At the first missing view it throws with that
 * view's resource name. inflate creates the card and hands it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public final class WikiArticleItemBinding implements androidx.viewbinding.ViewBinding {
  public final CardView rootView;

  public final MaterialTextView subArticlesCount;

  public final MaterialTextView wikiArticleTitleText;

  public WikiArticleItemBinding(CardView rootView, TextView rightArrow,
      MaterialTextView subArticlesCount, MaterialTextView wikiArticleTitleText,
      ConstraintLayout wikiContainer) {
    this.rootView = rootView;
    this.subArticlesCount = subArticlesCount;
    this.wikiArticleTitleText = wikiArticleTitleText;
  }

  public static WikiArticleItemBinding bind(View rootView) {
    int id;
    // Each lookup records its id first, so the message names the view that was missing; for
    // example, without the title view id holds R.id.wikiArticleTitleText.
    missingId: {
      id = R.id.rightArrow;
      TextView rightArrow = rootView.findViewById(R.id.rightArrow);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.subArticlesCount;
      // The title and count are assigned as MaterialTextView, so a view of another class with
      // these ids throws ClassCastException instead of reaching the missing-id path.
      MaterialTextView subArticlesCount = rootView.findViewById(R.id.subArticlesCount);
      if (subArticlesCount == null) {
        break missingId;
      }

      id = R.id.wikiArticleTitleText;
      MaterialTextView wikiArticleTitleText = rootView.findViewById(R.id.wikiArticleTitleText);
      if (wikiArticleTitleText == null) {
        break missingId;
      }

      id = R.id.wikiContainer;
      ConstraintLayout wikiContainer = rootView.findViewById(R.id.wikiContainer);
      if (wikiContainer == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new WikiArticleItemBinding((CardView) rootView, rightArrow, subArticlesCount,
          wikiArticleTitleText, wikiContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static WikiArticleItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the card itself; when attachToParent is true it is
    // added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wiki_article_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
