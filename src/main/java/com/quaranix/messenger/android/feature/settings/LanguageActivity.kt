/*
 * Shows the list of content languages and lets the user pick one. onCreate observes the view
 * model's title, wires the back button, starts loading active languages through the view model's
 * launch, sets the injected layout manager and observes the language list. When a language is
 * chosen, picking the one already stored does nothing. Otherwise the activity launches an update
 * through UserLanguageUpdater, marks only that entry as selected in the adapter and saves it as
 * the content language.
 */
package com.quaranix.messenger.android.feature.settings

import android.os.Bundle
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.db.migrations.SessionPreferences
import app.settings.language.ActiveLanguagesLoader
import app.settings.language.BackButtonClickListener
import app.settings.language.LanguageAdapter
import app.settings.language.LanguageListObserver
import app.settings.language.LanguageTitleObserver
import app.settings.language.LanguageViewModel
import app.settings.language.LanguageSelectionListener
import app.settings.language.UserLanguageUpdater
import app.ui.BaseActivity
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LanguageActivity : BaseActivity(), LanguageSelectionListener {

  private val languageViewModel by viewModel<LanguageViewModel>()
  private val languagePreferences: SessionPreferences by inject()
  private val layoutManager: LinearLayoutManager by inject()
  val languageListAdapter: LanguageAdapter by inject()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_language)

    languageViewModel.title.observe(this, LanguageTitleObserver(this))

    findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener(BackButtonClickListener(this))
    languageViewModel.launch { ActiveLanguagesLoader(languageViewModel).load() }

    // The layout manager is injected rather than created here.
    with(findViewById<RecyclerView>(R.id.recyclerViewLanguages)) {
      layoutManager = this@LanguageActivity.layoutManager
    }

    languageViewModel.languages.observe(this, LanguageListObserver(this))
  }

  override fun onLanguageSelected(languagesResponse: LanguagesResponse) {
    // Choosing the language already stored in preferences returns early, so no update is launched
    // and the list is not redrawn.
    if (languagesResponse.language == languagePreferences.contentLanguage) {
      return
    }

    languageViewModel.launch { UserLanguageUpdater(languageViewModel, languagesResponse.language).update() }
    // Exactly the matching entry becomes selected and every other entry is cleared.
    // notifyDataSetChanged redraws all rows, since both the old and the new selection change.
    languageListAdapter.run {
      this.languages.forEach { response ->
        response.selected = response.language == languagesResponse.language
      }
      notifyDataSetChanged()
    }

    // Saving the choice makes a repeat tap on the same language hit the early return.
    languagePreferences.setContentLanguage(languagesResponse.language)
  }
}
