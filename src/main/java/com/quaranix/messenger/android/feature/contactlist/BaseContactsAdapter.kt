/*
 * Narrows the shared paged list adapter to ContactItem rows. It passes the diff callback and
 * lifecycle owner straight through, so the contact adapters share one base type.
 */
package com.quaranix.messenger.android.feature.contactlist

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.model.ContactItem
import com.quaranix.messenger.android.util.BasePagedListAdapter

abstract class BaseContactsAdapter<T : ContactItem, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>,
    lifecycleOwner: LifecycleOwner
) : BasePagedListAdapter<T, VH>(diffCallback, lifecycleOwner)
