/*
 * Holds the app-lock state: whether the app is unlocked, the running unlock timer job and its
 * idle-tick counter. unlockTimeoutCoroutine reads and writes all three.
 */
package app.settings.language

import androidx.lifecycle.LiveData
import app.db.migrations.SessionPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext

class AppLockTimeOutDelegate(private val dispatcher: CoroutineContext, private val sharedPrefsStorage: SessionPreferences) : CoroutineScope {
  val appUnlockedInternal = MutableLiveData<Boolean>().apply { setValue(false) }
  val appUnlocked: LiveData<Boolean> = appUnlockedInternal
  /**
   * Creates a new SupervisorJob on every access, so each launch gets its own parent job.
   */
  override val coroutineContext: CoroutineContext
    get() = dispatcher + SupervisorJob()
  var unlockJob: Job? = null
  var noInteractionCount: Int = 0

  fun hasPin(): Boolean = sharedPrefsStorage.encryptedLockPassword.isNotEmpty()
}
