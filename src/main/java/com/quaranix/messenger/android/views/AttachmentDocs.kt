/*
 * Renders one document attachment as a row with its name, a type-and-size label and a file icon,
 * and handles taps according to the attachment's transfer state. bindAttachment feeds the
 * FileTransferManager's state for the attachment into the fileStatus mediator and observes it for
 * the hosting context's lifetime, so fileStatus.value holds the latest state. A tap reads that
 * cached state and then opens the file, cancels the transfer or starts a download. Collaborators
 * come from Koin, and the view acts as its own coroutine scope and lifecycle owner.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.text.TextUtils
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.Styleables
import app.chat.attachments.visibleIfTrue
import app.base.UrlNavigator
import app.channel.contact.AttachmentOpener
import app.messenger.util.fileIconRes
import app.messenger.util.observeOnce
import app.persistence.dao.AttachmentDao
import app.sync.FileTransferManager
import app.sync.NoOpObserver
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.zalando.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class AttachmentDocs(
        context: Context,
        val attrs: AttributeSet?
) : LinearLayout(context, attrs, 0, 0), CoroutineScope, LifecycleOwner, KoinComponent {

    /**
     * Main dispatcher plus a SupervisorJob, so a failed download launched from a tap does not
     * cancel later launches in this scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    internal val fileTransferManager: FileTransferManager by inject()
    internal val fileSharingManager: AttachmentOpener by inject()
    internal val attachmentDao: AttachmentDao by inject()
    /**
     * Resolved from Koin on first use, with this view's context passed as the construction
     * parameter.
     */
    private val urlNavigator by lazy { get<UrlNavigator> { parametersOf(context) } }

    /**
     * Read only inside bindAttachment, so it must be set before binding to keep the tap handler
     * from being installed.
     */
    var clickDisabled = false

    private var selectable: Boolean
    private var maxLines: Int

    /**
     * Holds the most recent transfer state; it stays null until the first state arrives, and while
     * it is null taps do nothing.
     */
    internal val fileStatus = MediatorLiveData<FileTransferManager.TransferState>()

    init {
        val styleable = Styleables.AppStyleables
        // Attribute index 1 controls whether the type-and-size label is shown and defaults to
        // true; index 0 gives the name's max lines and defaults to 1.
        selectable = context.obtainStyledAttributes(attrs, styleable, 0, 0).getBoolean(1, true)
        maxLines = context.obtainStyledAttributes(attrs, styleable, 0, 0).getInt(0, 1)

        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_attachment_preview_doc, this, true)
    }

    /**
     * Borrows the hosting context's lifecycle, so the context must be a LifecycleOwner or this
     * cast throws ClassCastException.
     */
    override fun getLifecycle(): Lifecycle = (context as LifecycleOwner).lifecycle

    fun bindAttachment(attachment: Attachment) {
        findViewById<TextView>(R.id.attachmentName).ellipsize = TextUtils.TruncateAt.MIDDLE
        findViewById<TextView>(R.id.attachmentName).maxLines = maxLines

        fileStatus.addSource(fileTransferManager.observeTransferState(attachment), object : Observer<FileTransferManager.TransferState> {
            override fun onChanged(t: FileTransferManager.TransferState?) {
                fileStatus.value = t
            }
        })

        fileStatus.observe(this, attThisObserver)

        findViewById<TextView>(R.id.attachmentName).text = attachment.displayName ?: attachment.name

        // The type label is the text after the last dot, uppercased, so a name without a dot
        // yields an empty label and only a null name yields BIN. With a positive length the label
        // becomes the formatted size, a bullet and the type: report.pdf of 2048 bytes shows its
        // size followed by PDF.
        findViewById<TextView>(R.id.attachmentDescription).text = (attachment.name?.substringAfterLast('.', "")
                ?: "bin").uppercase(Locale.US).let {
            if ((attachment.length ?: 0L) > 0L) {
                String.format("%s \u2022 %s", Formatter.formatFileSize(context, attachment.length
                        ?: 0L), it)
            }
            else {
                it
            }
        }

        if (!clickDisabled) {
            findViewById<ConstraintLayout>(R.id.attachmentDocContainer).setOnClickListener {
                fileStatus.value?.let { status ->
                    when (status) {
                        // Completed and Idle open the file, Progress and Queued cancel the
                        // transfer through downloadAttachment, and any other state starts a
                        // download on the main-thread scope, skipping the EMPTY placeholder.
                        FileTransferManager.TransferState.Completed, FileTransferManager.TransferState.Idle -> {
                            openAttachment(attachment)
                        }
                        is FileTransferManager.TransferState.Progress, FileTransferManager.TransferState.Queued -> {
                            downloadAttachment(attachment)
                        }
                        else -> {
                            if (attachment != Attachment.EMPTY) {
                                launch {
                                    fileTransferManager.download(attachment)
                                }
                            }
                        }
                    }
                }
            }
        }

        findViewById<AppCompatImageView>(R.id.fileIcon).setImageResource(fileIconRes(attachment.resolveAttachmentType()))
        findViewById<TextView>(R.id.attachmentDescription).visibleIfTrue(selectable)
    }

    // Observing the mediator keeps it active, so its source keeps forwarding transfer states.
    private val attThisObserver = Observer<FileTransferManager.TransferState> { }

    /**
     * A local attachment opens only if the next state from a fresh one-shot observation is Idle;
     * otherwise its webViewLink, when present, goes to the URL navigator.
     */
    private fun openAttachment(attachment: Attachment) {
        if (attachment != Attachment.EMPTY) {
            when {
                attachment.isLocal -> {
                    fileTransferManager.observeTransferState(attachment).observeOnce(object : Observer<FileTransferManager.TransferState> {
                        override fun onChanged(t: FileTransferManager.TransferState?) {
                            if (t == FileTransferManager.TransferState.Idle) {
                                fileSharingManager.openFile(context, attachment.name
                                        ?: "", attachment)
                            }
                        }
                    })
                }
                attachment != Attachment.EMPTY -> {
                    attachment.webViewLink?.let {
                        urlNavigator.navigateFromUrl(it)
                    }
                }
            }
        }
    }

    /**
     * Cancels the running or queued transfer of a non-EMPTY attachment; the returned LiveData gets
     * a one-shot no-op observer.
     */
    private fun downloadAttachment(attachment: Attachment) {
        if (attachment != Attachment.EMPTY) {
            fileTransferManager.cancelDownload(attachment).observeOnce(NoOpObserver)
        }
    }
}
