package app.messenger.util

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import app.paging.ContentState

/**
 * Whether the paged list currently held by this LiveData is empty or filled; see [listState].
 */
fun <T> LiveData<PagedList<T>>.listState(): ContentState = listState(this)
