/*
 * Marks the stored contact matching contactIdOrSlug as interacted; yields null when none exists.
 */
package app.contactdetails

internal suspend fun ContactDetailsViewModel.trackInteraction() =
        contactRepository.contactDao.findBySlugOrId(contactIdOrSlug)?.id?.let { contactRepository.contactDao.markInteracted(it) }
