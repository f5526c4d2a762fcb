/*
 * Holds the state of the create-post screen: it turns web links in the text into server previews,
 * leaves out the ones the user removed, and sends the post with the stored uploads and current
 * previews. createTimelinePost runs in a coroutine, reports the outcome through statusData and
 * passes thrown errors to the error handler. fetchLinkPreviews suspends, so the caller supplies
 * its coroutine.
 */
package app.timeline.createitem.di

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.feature.home.BaseFileUploadViewModel
import app.network.interactors.LinkPreviewInteractor
import app.persistence.dao.getAll
import app.network.interactors.TimelineInteractor
import app.repository.TranslationsRepository
import app.contact.sync.FileUploadRepository
import app.sync.FileUploader
import app.ui.error.ErrorStateHandler
import app.util.SingleLiveEvent
import app.util.UniqueIdGenerator
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class CreateTimelineItemViewModel constructor(
  val recipientId: String,
  val senderName: String?,
  private val timelineInteractor: TimelineInteractor,
  private val viewModelErrorHandler: ErrorStateHandler,
  coroutineCtx: CoroutineContext,
  fileUploader: FileUploader,
  private val attachmentDaoWrapper: FileUploadRepository,
  uniqizer: UniqueIdGenerator,
  private val linkPreviewInteractor: LinkPreviewInteractor,
  translationsRepository: TranslationsRepository
) :
    BaseFileUploadViewModel(uniqizer, fileUploader, attachmentDaoWrapper, coroutineCtx, translationsRepository) {

  internal var job: Job? = null

  internal val statusData = SingleLiveEvent<PostStatus>().apply { value = PostStatus.EDITING }

  internal val linkPreviewsData = MutableLiveData<List<LinkPreviewResponse>>().apply { value = emptyList() }
  /**
   * createTimelinePost reads this mapped copy rather than linkPreviewsData, so the post carries
   * the list last forwarded through the map.
   */
  val linkPreviews: LiveData<List<LinkPreviewResponse>> = Transformations.map(linkPreviewsData) { it }
  
  internal val selectedLinkPreviews = mutableSetOf<LinkPreviewResponse>()

  /** Previews the user took off the post; a later lookup does not bring them back. */
  internal val removedLinkPreviews = mutableListOf<LinkPreviewResponse>()
  val errorMessage: LiveData<String> = getTranslation(R.string.timeline_create_item_failed)

  /**
   * A null l makes the !! throw inside the try, so it reaches the error handler; a null txt is
   * sent as empty text.
   */
  fun createTimelinePost(l: String?, txt: String?) {
    launch {
      try {
        // Every row in the upload table is read and handed to the base class's toSendAttachments.
        val toSendAttachments = toSendAttachments(attachmentDaoWrapper.fileUploadDao.getAll())
        val response = timelineInteractor.createTimelinePost(
            l!!, listOf(recipientId), txt.orEmpty(), toSendAttachments, linkPreviews.value.orEmpty()
        )
        // A null response and an unsuccessful one both end as FAILED.
        if (response != null && response.isSuccessful) {
          statusData.postValue(PostStatus.COMPLETED)
        } else {
          statusData.postValue(PostStatus.FAILED)
        }
      } catch (t: Throwable) {
        viewModelErrorHandler.handle(t)
      }
    }
  }

  /**
   * Asks the server for previews of the links in [text]; previews the user removed are left out.
   * Text without links clears the previews.
   */
  suspend fun fetchLinkPreviews(text: String) {
    val matcher = Patterns.WEB_URL.matcher(text)
    val urls = mutableListOf<String>()
    while (matcher.find()) urls.add(matcher.group())
    if (urls.isEmpty()) {
      linkPreviewsData.postValue(emptyList())
      return
    }
    // A null response, an unsuccessful one or a null body returns early and keeps the previous
    // previews, unlike text without links, which clears them.
    val previews = linkPreviewInteractor.createLinkPreview(urls)?.takeIf { it.isSuccessful }?.body() ?: return
    // Removal matches on the preview's url, not on the text found: for links a.com and b.org, with
    // a removed preview for a.com, only b.org's preview is posted.
    linkPreviewsData.postValue(previews.filterNot { preview -> removedLinkPreviews.any { it.url == preview.url } })
  }

  enum class PostStatus {
    EDITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
  }
}
