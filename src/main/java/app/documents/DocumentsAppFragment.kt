/*
 * Shows one folder's files in a list and routes clicks on them. Folders open a new documents
 * screen or go to the host activity, and plain files open their details. The view model's files
 * LiveData feeds the injected adapter, and the adapter is attached to the list on the first
 * emission or when a view is created. The adapter and layout manager outlive each view, so
 * onDestroyView detaches them. The showAuthor flag picks the look: the decoration is added, the
 * back button is hidden and the background changes.
 */
package app.documents

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreen
import app.chat.attachments.copyToClipboard
import app.messenger.util.toFile
import app.home.timeline.FileItemActions
import app.home.timeline.TimelineBottomSheet
import app.moreoptions.DocumentMoreOption
import app.moreoptions.MoreOption
import app.ui.binding.FragmentDocumentsAppBinding
import app.ui.list.decoration.EdgeSpacingDecoration
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState
import com.quaranix.zalando.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class DocumentsAppFragment :
    BaseScreen(R.layout.fragment_documents_app),
    DocumentsAppListener,
    FileItemActions {

    private val viewModel by viewModel<DocumentsAppViewModel>()
    private val adapter by inject<DocumentsAppFileAdapter>()
    private val layoutManager by inject<LinearLayoutManager>()
    private val stateView by inject<EdgeSpacingDecoration>()
    private val binding: FragmentDocumentsAppBinding by viewBinding(FragmentDocumentsAppBinding::bind)
    /**
     * Set only when the attaching context implements DocumentsAppHost, and cleared in onDetach.
     */
    private var listener: DocumentsAppHost? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is DocumentsAppHost) {
            listener = context
        }
    }

    override fun <T : MoreOption> copyLink(moreOptionItem: T) {
        // Assumes the option is a DocumentMoreOption, as openFileDialog creates; any other
        // MoreOption subtype throws ClassCastException here.
        val url = pageCache.buildDocumentUrl(moreOptionItem as DocumentMoreOption)
        context?.copyToClipboard(url)
    }

    override fun openFileDialog(file: FileDetails) {
        // This fragment is the callback, so the sheet's actions come back to copyLink and
        // deleteItem with the id, sender and name packed here.
        TimelineBottomSheet().show(
            childFragmentManager,
            DocumentMoreOption(file.id, file.senderId, file.name),
            false,
            callback = this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.currentFolder.observe(this, FileDetailsObserver)
        // The fragment, not its view, owns this observer, so emissions keep reaching the adapter
        // while the view is recreated.
        viewModel.files.observe(this) {
            // Attaches the adapter only if the list has none, so a view that already got it in
            // onViewCreated keeps it.
            if (binding.fileRecyclerView.adapter == null)
                binding.fileRecyclerView.adapter = adapter
            adapter.submitList(it)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // don't forget update the appbar title.
        val title = viewModel.parentFolderId?.takeIf(String::isNotBlank)
        if (title != null) {
            (requireActivity() as AppCompatActivity).supportActionBar?.apply {
                this.title = viewModel.parentFolderId
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.viewModel = viewModel
        // Binding expressions follow the view's lifecycle, not the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.fileRecyclerView.let { rv ->
            rv.layoutManager = layoutManager
            rv.emptyView = binding.emptyView
            rv.progressBar = binding.progressBar
            rv.stateView = RecyclerViewSupportingEmptyState.ViewState.LOADING
            // Back from a subfolder gives this fragment a new view while its list is already loaded.
            if (adapter.currentList != null) rv.adapter = adapter
            // Added only in author mode; the injected decoration instance is reused on each new
            // view.
            if (viewModel.showAuthor) {
                rv.addItemDecoration(stateView)
            }
        }

        binding.backButton.let { tv ->
            tv.setOnClickListener {
                requireActivity().onBackPressed()
            }
            // Hidden in author mode; otherwise it delegates to the activity's back press.
            tv.visibility = if (viewModel.showAuthor) View.GONE else View.VISIBLE
        }
        binding.container.setBackgroundResource(if (viewModel.showAuthor) R.color.n35 else R.color.background_white)
    }

    /**
     * Deleting is a no-op for documents.
     */
    override fun <T : MoreOption> deleteItem(moreOptionItem: T) = Unit

    override fun onFileClick(file: FileDetails) {
        // Any folder value other than true is handled as a plain file.
        when (file.folder) {
            true -> {
                if (viewModel.showAuthor) {
                    // In author mode a subfolder opens as a new documents screen keyed by its id,
                    // sender and name.
                    pageCache.openDocumentsApp(
                        file.id,
                        file.senderId,
                        file.name
                    )
                } else {
                    // Without a DocumentsAppHost the click is ignored.
                    listener?.onFileSelected(file)
                }
            }
            else -> {
                pageCache.openFileDetails(file.toFile())
            }
        }
    }

    override fun onDestroyView() {
        // The scoped layout manager serves this fragment's next view too (back from a subfolder),
        // so it is released from the list being destroyed.
        binding.fileRecyclerView.layoutManager = null
        // The next view attaches the adapter again in onViewCreated or on the next files emission.
        binding.fileRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onContentReady() {
        // Nothing to do here.
    }

    private object FileDetailsObserver : Observer<FileDetails> {
        override fun onChanged(t: FileDetails?) {
        }
    }
}
