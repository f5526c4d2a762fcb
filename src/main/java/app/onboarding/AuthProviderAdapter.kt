/*
 * Shows authentication providers as a list of buttons, each labelled with a translated sign-in
 * string and styled by matching its slug. onCreateViewHolder inflates a data-bound row and passes
 * the click listener and translations repository into the holder, and onBindViewHolder reads them
 * back from there. Assigning providers triggers no notify call here, so the list on screen changes
 * only when the adapter is told about the new data.
 */
package app.onboarding

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.setIconWithSize
import app.repository.TranslationsRepository
import app.ui.binding.AdapterItemAuthProviderBinding
import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.zalando.engage.android.R

class AuthProviderAdapter(val onAuthProviderClick: OnAuthProviderClickListener, val translationsRepository: TranslationsRepository) : RecyclerView.Adapter<AuthProviderViewHolder>() {

    /**
     * Read by both getItemCount and onBindViewHolder, so both always reflect the same list.
     */
    var providers: List<AuthProvider> = emptyList()

    override fun getItemCount(): Int {
        return providers.size
    }

    override fun onBindViewHolder(holder: AuthProviderViewHolder, position: Int) {
        // The position must fall within providers, or the lookup throws.
        val provider = providers[position]
        holder.binding.setLabel(holder.translationsRepository.translate(R.string.auth_login_via, provider.name))
        // Applies the new label straight away, so a recycled row never shows the previous
        // provider's text for a frame.
        holder.binding.executePendingBindings()
        // A new listener is made on every bind and replaces the recycled button's old one, so each
        // click carries this row's holder and provider.
        holder.button.setOnClickListener(AuthProviderClickListener(holder, provider))
        val slug = provider.slug
        // Branches are checked from the top and the first match wins, so a slug such as
        // "office-gsuite" gets the first branch's styling.
        when {
            // contains is case-sensitive, so an upper-case slug skips this branch.
            slug.contains("microsoft") || slug.contains("office") || slug.contains("365") -> {
                // The pressed state comes first, so it takes priority over the enabled colour
                // while the button is held.
                holder.button.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        holder.button.context.getColor(R.color.microsoft365pressed),
                        holder.button.context.getColor(R.color.microsoft365)
                    )
                )
                holder.button.setTextColor(
                    holder.button.context.getColor(R.color.main_text_color)
                )
                holder.button.setIconWithSize(R.drawable.ic_microsoft_logo, R.dimen.onboard_auth_button_size)
            }
            slug.contains("gsuite") || slug.contains("g-suite") -> {
                holder.button.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        holder.button.context.getColor(R.color.google_auth_pressed),
                        holder.button.context.getColor(R.color.google_auth_normal)
                    )
                )
                holder.button.setTextColor(
                    holder.button.context.getColor(R.color.white)
                )
                holder.button.setIconWithSize(R.drawable.ic_auth_google, R.dimen.onboard_auth_button_size)
            }
            // Needs an exact match, unlike the substring tests above; its styling is the same as
            // the previous branch.
            slug == "google" -> {
                holder.button.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_pressed),
                        intArrayOf(android.R.attr.state_enabled)
                    ),
                    intArrayOf(
                        holder.button.context.getColor(R.color.google_auth_pressed),
                        holder.button.context.getColor(R.color.google_auth_normal)
                    )
                )
                holder.button.setTextColor(
                    holder.button.context.getColor(R.color.white)
                )
                holder.button.setIconWithSize(R.drawable.ic_auth_google, R.dimen.onboard_auth_button_size)
            }
            else -> {
                // Any other slug only gets its text colour set.
                holder.button.setTextColor(
                    holder.button.context.getColor(R.color.white)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AuthProviderViewHolder {
        // attachToParent is false because RecyclerView attaches rows itself.
        val binding = AdapterItemAuthProviderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Lets LiveData bindings in the row observe the lifecycle found on the parent's view tree;
        // this is null if no owner is set there.
        binding.lifecycleOwner = androidx.lifecycle.ViewTreeLifecycleOwner.get(parent)
        return AuthProviderViewHolder(binding, onAuthProviderClick, translationsRepository)
    }

}
