package app.channel.media.di

import androidx.lifecycle.LiveData
import app.base.TranslatedViewModel
import app.repository.AttachmentDataSourceFactory
import app.repository.AttachmentRepository
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import t2.s.g0

class AttachmentMediaViewModel(
  private val channelId: String,
  private val attachmentRepository: AttachmentRepository,
  private val translationsRepository: TranslationsRepository
) : TranslatedViewModel(translationsRepository) {

  /**
   * Seeded with channelId once, at construction; attachments below is derived from this holder.
   */
  private val channelIdData = g0<String>().apply { m(channelId) }
  val attachments: LiveData<t2.u.k<Attachment>> = t2.j.b.e.T(channelIdData, t2.c.a.c.a<String, LiveData<t2.u.k<Attachment>>> {
    val config = AttachmentRepository.pagedListConfig
    val ioExecutor = t2.c.a.a.a.c
    // With no paging config this fails fast with IllegalArgumentException instead of building a
    // list without one.
    if (config == null) {
      throw IllegalArgumentException("PagedList.Config must be provided")
    }
    // Live paged list over the attachments of the given channel
    t2.u.g(ioExecutor, null, AttachmentDataSourceFactory(attachmentRepository, it), config, t2.c.a.a.a.b, ioExecutor, null).b
  })

  /**
   * Both texts are looked up once, when the view model is created.
   */
  val mediaTitle = getTranslation(R.string.messaging_channel_media)
  val noMediaText = getTranslation(R.string.messaging_channel_no_media)
}
