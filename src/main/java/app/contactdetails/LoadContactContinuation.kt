/*
 * Asks contactRepository to fetch the contact by contactIdOrSlug.
 */
package app.contactdetails

internal suspend fun ContactDetailsViewModel.loadContact() {
    contactRepository.fetchBySlugOrId(contactIdOrSlug)
}
