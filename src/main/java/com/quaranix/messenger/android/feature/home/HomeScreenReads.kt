package com.quaranix.messenger.android.feature.home

import android.widget.ImageView
import android.widget.TextView
import app.base.FeatureFlags
import app.contact.image.ContactImageLoader
import app.contactlist.ui.ContactSearchViewModel
import app.db.migrations.SessionPreferences
import app.feed.model.Contact
import app.persistence.dao.ContactTableDao

/*
 * What the home screen reads and shows of the signed-in user.
 */

/** The stored contact [id], following changes. */
internal fun ContactTableDao.getContactById(id: String?) = observeContact(id)

/** The session the feature flags are read from. */
internal val FeatureFlags.session: SessionPreferences
    get() = getPrefs()

/** Shows the avatar of [contact], or its initials while there is no image. */
internal fun ContactImageLoader.displayContact(contact: Contact, imageView: ImageView?, initialsView: TextView?) =
    displayAvatar(contact, imageView, initialsView)

/** Searches the colleagues for [query]; an empty query lists them all. */
internal fun ContactSearchViewModel.setSearchQuery(query: String) = updateSearch(query)
