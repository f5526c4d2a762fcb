package app.widget.holder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdapterItemWidgetMediaBinding
import app.ui.binding.AdapterItemWidgetUserProfileBinding
import app.ui.binding.AdapterItemWidgetWikiArticleBinding
import app.ui.binding.DownloadsWidgetBinding
import app.ui.binding.RecommendedBlogArticleWidgetBinding
import app.ui.binding.SingleFileBinding
import app.ui.binding.WidgetRteBinding
import com.quaranix.messenger.android.views.ImageGroupView
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import com.quaranix.zalando.engage.android.R

// The widget holders name the views of their item layouts by id; the binding classes keep some of
// them under other field names and leave the rest to a lookup in the inflated layout.

// Wiki article widget
internal val AdapterItemWidgetWikiArticleBinding.wikiArticleItemLayout: View
    get() = getRoot().findViewById(R.id.wikiArticleItemLayout)
internal val AdapterItemWidgetWikiArticleBinding.noWikiText: TextView
    get() = getRoot().findViewById(R.id.noWikiText)
internal val AdapterItemWidgetWikiArticleBinding.wikiArticlePublishedDate: TextView
    get() = getRoot().findViewById(R.id.wikiArticlePublishedDate)
internal val AdapterItemWidgetWikiArticleBinding.wikiArticleTeaserText: TextView
    get() = getRoot().findViewById(R.id.wikiArticleTeaserText)

// User profile widget
internal val AdapterItemWidgetUserProfileBinding.contactDetail: LinearLayout
    get() = getRoot().findViewById(R.id.contact_detail)
internal val AdapterItemWidgetUserProfileBinding.email: TextView
    get() = emailLabel
internal val AdapterItemWidgetUserProfileBinding.phone: TextView
    get() = phoneLabel
internal val AdapterItemWidgetUserProfileBinding.department: TextView
    get() = departmentLabel
internal val AdapterItemWidgetUserProfileBinding.externalWorkspaceMember: View
    get() = getRoot().findViewById(R.id.externalWorkspaceMember)
internal val AdapterItemWidgetUserProfileBinding.noContactText: TextView
    get() = getRoot().findViewById(R.id.noContactText)
internal val AdapterItemWidgetUserProfileBinding.contactContainer: View
    get() = getRoot().findViewById(R.id.contactContainer)

// Single file widget
internal val SingleFileBinding.fileIcon: ImageView
    get() = fileTypeIcon
internal val SingleFileBinding.fileItemDetails: TextView
    get() = fileDetails
internal val SingleFileBinding.noContactText: TextView
    get() = getRoot().findViewById(R.id.noContactText)

// Media widget
internal val AdapterItemWidgetMediaBinding.location: TextView
    get() = getRoot().findViewById(R.id.location)
internal val AdapterItemWidgetMediaBinding.locationIcon: ImageView
    get() = getRoot().findViewById(R.id.locationIcon)
internal val AdapterItemWidgetMediaBinding.description: TextView
    get() = getRoot().findViewById(R.id.description)
internal val AdapterItemWidgetMediaBinding.previewImages: FrameLayout
    get() = getRoot().findViewById(R.id.previewImages)
internal val AdapterItemWidgetMediaBinding.imageGroupView: ImageGroupView
    get() = imageGroup

// Rich text widget: the scroll view holds the web view
internal val WidgetRteBinding.container: NestedScrollView
    get() = scrollView

// Recommended blog articles widget
internal val RecommendedBlogArticleWidgetBinding.recommendedBlogWidgetRecyclerView: RecyclerView
    get() = articlesList

// Downloads widget
internal val DownloadsWidgetBinding.downloadsList: RecyclerViewSupportingEmptyState
    get() = downloadsWidgetRecyclerView
internal val RecommendedBlogArticleWidgetBinding.noArticleText: TextView
    get() = getRoot().findViewById(R.id.noArticleText)

/** Shows [view] instead of the list while the list has no items. */
internal fun RecyclerViewSupportingEmptyState.setEmptyView(view: View?) {
    emptyView = view
}

// Downloads widget: the subtitle is the text shown while there are no downloads
internal val DownloadsWidgetBinding.emptyView: TextView
    get() = subtitleView

internal fun DownloadsWidgetBinding.setEmptyText(text: androidx.lifecycle.LiveData<String>) = setSubtitle(text)

/** The "not found" headline of the single file widget, the binding's bound title text. */
internal var SingleFileBinding.headline: androidx.lifecycle.LiveData<String>?
    get() = fileTitle
    set(value) {
        setFileTitle(value)
    }
