package com.quaranix.messenger.android.databinding

/**
 * The binding of fragment_wiki_details is app.ui.binding.WikiDetailsBinding; WikiDetailsFragment
 * knows it under this name (and three of its views as app.wiki.article.WikiDetailsViews names them).
 */
typealias FragmentWikiDetailsBinding = app.ui.binding.WikiDetailsBinding
