/*
 * Base binding for a latest wiki article list item: it keeps the title label, the author label and
 * the item's ConstraintLayout root. It declares no binding variables, and its inflate and bind
 * entry points return the implementation the library maps to adapter_item_latest_wiki_articles.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.zalando.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class AdapterItemLatestWikiArticlesBinding extends ViewDataBinding {

   public final MaterialTextView titleLabel;

   public final MaterialTextView authorLabel;

   /**
    * The item's top ConstraintLayout, set by the constructor. It is distinct from the parent
    * ViewGroup parameter named root in inflate.
    */
   public final ConstraintLayout root;

   public AdapterItemLatestWikiArticlesBinding(
         Object _bindingComponent, View _root,
         int _localFieldCount,
         AppCompatImageView latestWikiArticleTypeIcon,
         MaterialTextView titleLabel,
         MaterialTextView dateLabel,
         MaterialTextView authorLabel,
         ConstraintLayout root) {
      super(_bindingComponent, _root, _localFieldCount);
      this.titleLabel = titleLabel;
      this.authorLabel = authorLabel;
      this.root = root;

   }

   /**
    * root here is the parent the item is inflated for; with attachToRoot false it only supplies
    * layout parameters.
    */
   public static AdapterItemLatestWikiArticlesBinding inflate(
         LayoutInflater inflater,
         ViewGroup root,
         boolean attachToRoot) {
      androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
      return (AdapterItemLatestWikiArticlesBinding) ViewDataBinding.inflateInternal(inflater,
         R.layout.adapter_item_latest_wiki_articles, root, attachToRoot,
         null);
   }

   /**
    * view must be the root of an already inflated adapter_item_latest_wiki_articles layout.
    */
   public static AdapterItemLatestWikiArticlesBinding bind(
         View view) {
      androidx.databinding.DataBindingComponent ignored = androidx.databinding.DataBindingUtil.getDefaultComponent();
      return (AdapterItemLatestWikiArticlesBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_latest_wiki_articles);
   }
}
