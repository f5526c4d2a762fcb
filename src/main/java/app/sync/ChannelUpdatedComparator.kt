package app.sync

import app.feed.model.Channel

/**
 * Orders Channel items by updated, newest first, with null counted as 0. Any other type throws
 * ClassCastException.
 */
internal class ChannelUpdatedComparator<T> : Comparator<T> {
  override fun compare(message1: T, message2: T): Int =
    ((message2 as Channel).updated ?: 0L).compareTo((message1 as Channel).updated ?: 0L)

}
