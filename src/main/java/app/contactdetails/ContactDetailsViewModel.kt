/*
 * Backs the contact details screen. It observes one contact by id or slug from the repository,
 * fetches it from the API when none is stored, and derives the following state, image paths and
 * display strings from each emission. Edit-mode flags live in LiveData. The stored profile-field
 * JSON from session preferences drives both the sections shown on screen and the filtering of
 * edited values down to those that changed. Coroutines started here run with a private Job and,
 * like the Rx disposables, are cancelled in onCleared. Several getters re-expose internal LiveData
 * under other names, so one object may be observed through two properties.
 */
package app.contactdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.base.FeatureFlags
import app.base.TranslatedViewModel
import app.contact.sync.ContactRepository
import app.db.migrations.SessionPreferences
import app.feed.model.Contact
import app.feed.model.Channel
import app.network.interactors.ChannelsRepository
import app.network.interactors.ContactSyncTask
import app.network.interactors.FileUploadInteractor
import app.repository.RefreshTriggers
import app.repository.TranslationsRepository
import app.sync.getDistinct
import app.translation.ContactTranslationRepository
import app.ui.error.ErrorStateHandler
import app.util.ContactMatcher
import app.util.SingleLiveEvent
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.zalando.engage.android.R
import com.squareup.moshi.JsonAdapter
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * contactIdOrSlug may hold either the user id or the slug, which is why isEditable compares it
 * with both.
 */
@Suppress("LongParameterList", "TooManyFunctions", "ImplicitNullableNothingType")
class ContactDetailsViewModel(
  val contactIdOrSlug: String,
  val errorHandler: ErrorStateHandler,
  val channelsRepository: ChannelsRepository,
  internal val mainScheduler: Scheduler,
  private val apiScheduler: Scheduler,
  private val dbDispatcher: CoroutineContext,
  internal val apiDispatcher: CoroutineContext,
  internal val contactRepository: ContactRepository,
  private val contactUtils: ContactMatcher,
  internal val sharedPrefsStorage: SessionPreferences,
  private val translationProvider: ContactTranslationRepository,
  private val featureManager: FeatureFlags,
  internal val updateUserInteractor: FileUploadInteractor,
  private val sectionResponseAdapter: JsonAdapter<MutableList<SectionResponse>>,
  internal val contactsInteractor: ContactSyncTask,
  internal val invalidationTracker: RefreshTriggers,
  translationsRepository: TranslationsRepository,
) : TranslatedViewModel(translationsRepository),
  CoroutineScope {

  internal val disposables = CompositeDisposable()
  /**
   * In coroutineContext this replaces the Job of viewModelScope, so every launch below is a child
   * of this Job and is cancelled by job.cancel() in onCleared.
   */
  private var job = Job()

  /**
   * Stays UNKNOWN until a contact emission sets ME or a loaded following state.
   */
  internal val viewState = MutableLiveData<FollowingState>()
    .apply { value = FollowingState.UNKNOWN }

  /**
   * Recomputed for each distinct contact the repository emits. For a null contact the lambda
   * returns null, so switchMap drops its previous source and contact gets no new value until a
   * contact arrives.
   */
  val contact: LiveData<Contact?> = Transformations.switchMap(
    contactRepository.observeContact(contactIdOrSlug).getDistinct()
  ) { contact ->
    if (contact == null) loadContact()

    contact?.let { details ->
      // The logged-in user is shown as ME without loading a following state
      if (details.id == sharedPrefsStorage.getUserId()) {
        viewState.value = FollowingState.ME
      } else {
        // Runs on the main dispatcher of viewModelScope, which followState needs because it
        // assigns viewState.value directly.
        launch { followState(details) }
      }

      // Title and subtitle hold the avatar and cover paths. Each emission resets them to the
      // stored values, so hasTitleChanged is false right after it.
      details.avatar?.let { avatar -> this.title.value = avatar }
      details.cover?.let { cover -> this.subtitle.value = cover }

      // Custom properties go through translateKeys and then ContactMapTransformer. The contact
      // LiveData takes that mapped output as its value, not the repository's contact itself.
      details.customProperties
        .orEmpty()
        .let { translationProvider.translateKeys(it) }
        .let {
          Transformations.map(
            it,
            ContactMapTransformer(
              details,
              this@ContactDetailsViewModel
            )
          )
        }
    }
  }

  /**
   * Declared after contact, but read only inside the switchMap lambda, which first runs when
   * contact is observed, after construction has finished.
   */
  val title: MutableLiveData<String> = MutableLiveData<String>().apply { value = null }
  val subtitle: MutableLiveData<String> = MutableLiveData<String>().apply { value = null }
  val isLoading: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
  val isEditMode: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
  val isSaving: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
  val closeEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()

  val avatarState: MutableLiveData<Channel> = MutableLiveData()
  val scrollPosition: MutableLiveData<Int> = MutableLiveData()

  // keeps only entries whose value differs from the contact's current value
  val changedFieldFilter: (Map.Entry<String, String>) -> Boolean = { value: Map.Entry<String, String> ->
    val fieldName = value.key
    val contactValue = contact.value?.fieldValueOf(fieldName) ?: ""
    contactValue != value.value
  }

  /**
   * Reads isEditMode.value, which equals the switchMap argument: true gives the translated save
   * label, and false or null gives the edit label.
   */
  val saveButtonLabel = isEditMode.switchMap {
    if (isEditMode.value == true) getTranslation(R.string.shared_save) else getTranslation(R.string.shared_edit)
  }

  val externalLabel = getTranslation(R.string.contact_external)
  val messageButtonLabel = getTranslation(R.string.contact_message_button)

  // Read as fields by the data binding of activity_contact_details (ActivityContactDetailsBindingImpl).
  @JvmField val latestLabel: LiveData<String> = getTranslation(R.string.contact_latest_label)
  /**
   * These maps turn a null contact or field into an empty string, so the binding receives text
   * rather than null.
   */
  @JvmField val contactDetailsStatus: LiveData<String> = Transformations.map(contact) { it?.status.orEmpty() }
  @JvmField val contactDetailsRole: LiveData<String> = Transformations.map(contact) { it?.jobTitle.orEmpty() }
  @JvmField val contactDetailsFullName: LiveData<String> = Transformations.map(contact) { it?.displayName.orEmpty() }
  val callButtonLabel = getTranslation(R.string.contact_call_button)
  val mailButtonLabel = getTranslation(R.string.contact_mail_button)

  /**
   * The dispatcher comes from viewModelScope unless a launch passes its own, as loadContact and
   * trackContactView do.
   */
  override val coroutineContext: CoroutineContext
    get() = viewModelScope.coroutineContext + job

  /**
   * Disposes the Rx subscriptions held in disposables, then cancels every coroutine launched
   * through this scope.
   */
  override fun onCleared() {
    disposables.dispose()
    job.cancel()
  }

  // fetches the contact when it is not available locally
  private fun loadContact() {
    // This only triggers the fetch. Its result is not read here; the contact reaches the screen
    // only when observeContact emits it.
    launch(apiDispatcher) {
      contactsInteractor.loadContact(contactIdOrSlug)
    }
  }

  /**
   * Must run on the main thread because it assigns viewState.value rather than posting.
   */
  internal suspend fun followState(contact: Contact) {
    viewState.value = channelsRepository.getFollowingState(contact.id)
  }

  /**
   * Needs both the global MANAGE_USER permission and contactUtils.isOwnUser for the current
   * contact's id, which is null before the contact loads.
   */
  fun canManageContact(): Boolean =
    featureManager.getPrefs()
      .globalPermissions
      .contains("MANAGE_USER") && contactUtils.isOwnUser(contact.value?.id)

  /**
   * getProfileFields returns raw JSON text, so this is a substring test: a key counts when it
   * appears anywhere in that text.
   */
  fun hasStoredField(key: String): Boolean =
    sharedPrefsStorage.getProfileFields().contains(key)

  /**
   * Filters the given custom properties to only keep fields that might get edited by this ViewModel and are actually changed.
   */
  fun prepareNameFields(customProperties: Map<String, String>): MutableMap<String, String> =
    customProperties
      .filterKeys { key ->
        listOf("firstName", "lastName", "email").contains(key)
      }
      .filter(changedFieldFilter)
      .toMutableMap()
      .apply {
        // Names are kept as a pair. With contact Ann Lee and input {firstName=Anna, lastName=Lee,
        // phone=1}, phone is dropped by the key filter and lastName by changedFieldFilter. Then
        // lastName=Lee is added back here, giving {firstName=Anna, lastName=Lee}.
        if (containsKey("firstName") && !containsKey("lastName")) {
          this["lastName"] = contact.value?.lastName ?: ""
        }
        // Mirror case: a changed lastName alone gets the current firstName, or an empty string
        // when the contact is not loaded.
        if (!containsKey("firstName") && containsKey("lastName")) {
          this["firstName"] = contact.value?.firstName ?: ""
        }
      }

  /**
   * Looks up each field name of the stored sections in customProperties, drops names with no
   * value, keeps the last value when a name repeats across sections, then keeps only changed
   * values. Example: fields phone and city, input {phone=123} and stored phone 123 give an empty
   * map. Blank JSON or a null parse also gives an empty map.
   */
  fun buildFieldValues(customProperties: Map<String, String>): Map<String, String> {
    val storedFields: String = sharedPrefsStorage.getProfileFields()
    if (storedFields.isBlank()) return emptyMap()
    val fieldValues =
      (
        sectionResponseAdapter.fromJson(storedFields)
          ?: return emptyMap()
        )
        .map {
          it.fields.map { field ->
            field.name to customProperties[field.name]
          }
        }
        .flatten()
        .filter { it.second != null }
        .let {
          // The null filter above leaves every second value non-null, so this cast only changes
          // the static type.
          @Suppress("UNCHECKED_CAST")
          it as List<Pair<String, String>>
        }
        .toMap()
        .toMutableMap()
        .filter(changedFieldFilter)
        .toMutableMap()
        .toMap()
    return fieldValues
  }

  /**
   * Distinct empty results: blank stored JSON and any exception during parsing or mapping give an
   * empty list, while a null parse gives null.
   */
  fun buildSections(): List<ContactSection>? {
    val storedFields: String = sharedPrefsStorage.getProfileFields()

    if (storedFields.isBlank()) return emptyList()

    return try {
      val sections = sectionResponseAdapter.fromJson(storedFields) ?: return null

      // Sections without fields are dropped, and the rest are ordered by sortOrder.
      sections
        .filter { section -> section.fields.isNotEmpty() }
        .sortedBy { section -> section.sortOrder }
        .map { section ->
          val details: MutableList<DetailsInfo> = mutableListOf()

          // The section named contact gets a read-only, always visible email row ahead of its
          // configured fields.
          if (section.name == "contact") {
            details.add(
              DetailsInfo(
                key = "email",
                label = "email",
                value = contact.value?.email ?: "",
                icon = this.contact.value?.iconResourceFor("email"),
                type = ContactFieldType.EMAIL,
                visible = true,
                immutable = true,
                options = emptyMap()
              )
            )
          }

          val fields = section.fields.sortedBy { field -> field.order }

          // map is used only for its side effect of appending to details; its result is discarded.
          fields.map { field ->
            val fieldContent: String = contact.value?.fieldValueOf(field.name) ?: ""
            val icon: Int? = this.contact.value?.iconResourceFor(field.name)
            // Visibility is fixed when the list is built, so it reflects edit mode at this call;
            // an empty field shows only in edit mode.
            val displayField = (fieldContent.isNotBlank() || isEditMode.value == true)

            details.add(
              DetailsInfo(
                key = field.name,
                label = translationProvider.translate(field.name),
                value = fieldContent,
                icon = icon,
                type = try {
                  // valueOf throws for names not in ContactFieldType, and such fields fall back to
                  // TEXT.
                  ContactFieldType.valueOf(field.type)
                } catch (_: Exception) {
                  ContactFieldType.TEXT
                },
                visible = displayField,
                immutable = field.immutable == true,
                options = field.options
              )
            )
          }

          ContactSection(
            name = section.name,
            label = translationProvider.translate(section.name),
            details = details
          )
        }
    } catch (e: Exception) {
      Timber.e(e)
      emptyList()
    }
  }

  /**
   * True only when the screen was opened with the user's own id or slug and canManageContact also
   * passes.
   */
  fun isEditable(): Boolean =
    (
      contactIdOrSlug == contactUtils.getStorage().getUserId() ||
        contactIdOrSlug == contactUtils.getStorage().getSlug()
      ) &&
      canManageContact()

  /**
   * Title starts as the contact's avatar, so this turns true once setAvatarUri stores a different
   * path.
   */
  fun hasTitleChanged(): Boolean = contact.value?.avatar != title.value

  /** The channel to open once the chat with the contact has been created. */
  val navigationEvent: LiveData<Channel> get() = avatarState

  val followState: LiveData<FollowingState> get() = viewState

  /** The picked avatar path or the contact's avatar URL, as held in title. */
  val avatarPath: LiveData<String> get() = title

  /** The picked cover path or the contact's cover URL, as held in subtitle. */
  val coverPath: LiveData<String> get() = subtitle

  /** String resource ids of messages to show, as posted through scrollPosition. */
  val message: LiveData<Int> get() = scrollPosition

  val editMode: LiveData<Boolean> get() = isEditMode

  /** A true value asks the details screen to save the edited fields. */
  val saveProfile: MutableLiveData<Boolean> get() = closeEvent

  /** A true value asks the details screen to leave edit mode, confirming unsaved changes. */
  val closeEditMode: MutableLiveData<Boolean> get() = isSaving

  val featureFlags: FeatureFlags get() = featureManager

  /** Marks the contact as interacted with, off the main thread. */
  fun trackContactView() {
    // Runs on dbDispatcher and is cancelled with the other coroutines in onCleared.
    launch(dbDispatcher) { trackInteraction() }
  }

  /** Follows the user when not followed yet and unfollows otherwise. */
  fun toggleFollow(userId: String) {
    launch { followOrUnfollow(userId) }
  }

  /**
   * Switches saveButtonLabel to the save label. buildSections must run again for empty fields to
   * become visible.
   */
  fun startEditMode() {
    isEditMode.value = true
  }

  /**
   * Profile editing and image editing share the same isEditable rule.
   */
  fun canEditProfile(): Boolean = isEditable()

  fun canEditImages(): Boolean = isEditable()

  fun setAvatarUri(path: String) {
    // Stored in title, which hasTitleChanged compares with the contact's avatar.
    title.value = path
  }

  fun setCoverUri(path: String) {
    // Stored in subtitle, which coverPath exposes.
    subtitle.value = path
  }

  /** Whether the field is one of the stored profile fields, so its value may be shown. */
  fun isFieldVisible(name: String): Boolean = hasStoredField(name)

  /** Chat is offered for active colleagues other than the user, when messaging is allowed. */
  fun isChatVisible(contact: Contact): Boolean =
    contact.id != sharedPrefsStorage.getUserId() && contact.active && sharedPrefsStorage.hasMessagingPermission()

  /** "Following" while the contact is followed and "Follow" otherwise. */
  fun followButtonText(state: FollowingState): LiveData<String> =
    getTranslation(if (state == FollowingState.FOLLOWING) R.string.contact_following else R.string.contact_follow)

  /** Java callers (app.contactdetails.ProfileImageUpdate) can't read the internal getter of [updateUserInteractor]. */
  fun getUpdateUserInteractor(): FileUploadInteractor = updateUserInteractor

  /** Java callers (app.contactdetails.ProfileImageUpdate) can't read the internal getter of [sharedPrefsStorage]. */
  fun getSharedPrefsStorage(): SessionPreferences = sharedPrefsStorage

  /** Java callers (app.contactdetails.ProfileImageUpdate) can't read the internal getter of [mainScheduler]. */
  fun getMainScheduler(): Scheduler = mainScheduler
}
