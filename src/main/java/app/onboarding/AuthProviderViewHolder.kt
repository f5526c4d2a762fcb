/*
 * Holds one inflated provider row, plus the click listener and translations repository that the
 * adapter uses when binding it.
 */
package app.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemAuthProviderBinding

class AuthProviderViewHolder(
    val binding: AdapterItemAuthProviderBinding,
    val onAuthProviderClick: OnAuthProviderClickListener,
    val translationsRepository: TranslationsRepository
) : RecyclerView.ViewHolder(binding.root) {
    val button = binding.authProviderButton
}
