package app.contactdetails

import android.content.Context

/**
 * Pairs a Context with the view model and holds no logic itself.
 */
class ContactDetailsHolder(val context: Context, val viewModel: ContactDetailsViewModel)
