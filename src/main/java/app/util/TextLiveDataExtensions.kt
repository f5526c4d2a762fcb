package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A fixed text for a binding that takes its texts as LiveData. */
fun String.toLiveData(): LiveData<String> = MutableLiveData(this)

/** Receiver form of [formatDateOrTime]: the time for today's timestamps, else a short date. */
fun Long.formatDateOrTime(): String = formatDateOrTime(this)
