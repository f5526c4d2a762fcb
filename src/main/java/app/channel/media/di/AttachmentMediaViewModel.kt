/*
 * Exposes a live, paged list of one channel's attachments plus two translated strings for the
 * media screen. The fixed channel id is put in LiveData so that switchMap builds the paged list
 * only once the list is observed. Pages are then fetched on the IO executor.
 */
package app.channel.media.di

import androidx.lifecycle.LiveData
import app.base.TranslatedViewModel
import app.repository.AttachmentDataSourceFactory
import app.repository.AttachmentRepository
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

class AttachmentMediaViewModel(
  private val channelId: String,
  private val attachmentRepository: AttachmentRepository,
  private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository) {

  /**
   * Seeded once with the constructor id, so switchMap has a single value to build from.
   */
  private val channelIdData = MutableLiveData<String>().apply { setValue(channelId) }
  val attachments: LiveData<PagedList<Attachment>> = Transformations.switchMap(channelIdData, androidx.arch.core.util.Function<String, LiveData<PagedList<Attachment>>> {
    val config = AttachmentRepository.pagedListConfig
    val ioExecutor = ArchTaskExecutor.getIOThreadExecutor()
    // A missing shared config throws IllegalArgumentException when the list is first built, not
    // when the ViewModel is created.
    if (config == null) {
      throw IllegalArgumentException("PagedList.Config must be provided")
    }
    // Live paged list over the attachments of the given channel
    LivePagedListBuilder(AttachmentDataSourceFactory(attachmentRepository, it), config).setFetchExecutor(ioExecutor).build()
  })

  val mediaTitle = getTranslation(R.string.messaging_channel_media)
  @JvmField
  val noMediaText = getTranslation(R.string.messaging_channel_no_media)
}
