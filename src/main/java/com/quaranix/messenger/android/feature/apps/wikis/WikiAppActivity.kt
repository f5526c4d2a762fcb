/*
 * Shows wiki articles as a stack of detail fragments in one container. On first creation it shows
 * the article whose id comes from the launch intent; restored instances rely on the fragment
 * manager to bring back their fragments. Each later article change adds another fragment with
 * slide animations and records it on the back stack. A back press first asks the topmost fragment,
 * which can swallow the press.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import android.os.Bundle
import app.wiki.article.WikiClickListener
import app.wiki.article.WikiDetailsFragment
import app.ui.BaseActivity
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.zalando.engage.android.R

class WikiAppActivity : BaseActivity(R.layout.activity_wiki_app), WikiClickListener {
    override fun onWikiArticleChanged(wikiArticle: WikiArticle) {
        showWikiArticle(wikiArticle.id, addToBackStack = true, animate = true)
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.fragments.lastOrNull()
        // When the topmost fragment reports true, the press is consumed here and nothing is
        // popped.
        if (fragment != null && (fragment as WikiDetailsFragment).isBackNavigationEnabled()) {
            return
        }
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty article id.
        val currentWikiId = intent.getStringExtra("wikiAppClickedWikiId") ?: ""
        if (savedInstanceState == null) {
            showWikiArticle(currentWikiId, addToBackStack = false, animate = false)
        }
    }

    fun showWikiArticle(wikiArticleId: String, addToBackStack: Boolean, animate: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
        val wikiDetailsFragment = WikiDetailsFragment()
        // The fragment receives the activity's extras with the id key set to the article to show;
        // the arguments are null when the intent has no extras.
        wikiDetailsFragment.arguments = intent.extras?.apply { putString("wikiAppClickedWikiId", wikiArticleId) }
        if (addToBackStack) {
            // The back stack entry is named after the article id, so Back returns to the article
            // shown before it.
            transaction.addToBackStack(wikiArticleId)
        }
        if (animate) {
            transaction.setCustomAnimations(
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right,
                    android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right
            )
        }
        // Fragments are added, not replaced, so earlier articles stay beneath the new one.
        transaction.add(R.id.wikiFragmentContainer, wikiDetailsFragment)
        transaction.commit()
    }
}
