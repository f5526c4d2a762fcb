package app.widget.latestwiki

import android.view.View
import android.widget.TextView
import app.ui.binding.AdapterItemLatestWikiArticlesBinding
import com.quaranix.zalando.engage.android.R

// Views of a latest-wiki-articles row, by their ids in the row layout

internal val AdapterItemLatestWikiArticlesBinding.latestWikiArticleTitle: TextView
    get() = getRoot().findViewById(R.id.latestWikiArticleTitle)

/** The whole row, which opens the article. */
internal val AdapterItemLatestWikiArticlesBinding.latestWikiArticleContainer: View
    get() = getRoot()
