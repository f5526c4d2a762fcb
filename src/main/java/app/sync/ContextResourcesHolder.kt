package app.sync

import android.content.Context
import androidx.work.WorkManager

/**
 * Holds the application context for scheduling work at app start.
 */
class ContextResourcesHolder(val context: Context) {

    fun cancelUniqueWork(name: String, context: Context) {
        WorkManager.getInstance(context).cancelUniqueWork(name)
    }
}
