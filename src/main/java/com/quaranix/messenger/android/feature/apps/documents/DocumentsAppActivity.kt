/*
 * Browses document folders by replacing one DocumentsAppFragment with another in a single
 * container. The first folder uses the sender id, root folder id and name that Koin provides, and
 * it opens without animation or a back stack entry. Each selected file opens as a deeper folder
 * with a slide animation and a back stack entry named by its id. Back pops one level and resets
 * the toolbar title from the folder-name argument of the fragment that remains.
 */
package com.quaranix.messenger.android.feature.apps.documents

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.documents.DocumentsAppFragment
import app.documents.DocumentsAppHost
import app.ui.BaseActivity
import com.quaranix.messenger.android.feature.apps.NavigationClickListener
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.zalando.engage.android.R
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

/**
 * Container activity which hosts the [DocumentsAppFragment].
 */
class DocumentsAppActivity : BaseActivity(), DocumentsAppHost {

    /**
     * These are resolved only in onCreate. Koin must define all three qualified Strings, or
     * onCreate fails.
     */
    private val senderIdLazy = inject<String>(named("senderId"))
    private val rootFolderIdLazy = inject<String>(named("rootFolderId"))
    private val folderNameLazy = inject<String>(named("documentAppFolderName"))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_app)

        setSupportActionBar(findViewById(R.id.toolbar))

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(NavigationClickListener(this))

        // The root folder gets no back stack entry, so pressing back on it falls through to the
        // default handling instead of popping a fragment.
        openFolder(
            senderIdLazy.value,
            rootFolderIdLazy.value,
            folderNameLazy.value,
            addToBackStack = false,
            animate = false
        )
    }

    override fun onFileSelected(file: FileDetails) {
        openFolder(file.senderId, file.id, file.name, addToBackStack = true, animate = true)
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // This runs after super has handled back, so the last fragment is taken as the folder now
        // shown. Its title becomes null if its arguments lack the name.
        val openFragments = supportFragmentManager.fragments

        openFragments.lastOrNull()?.let { lastFragment ->
            val folderName = lastFragment.arguments?.getString("documentAppFolderName")
            findViewById<Toolbar>(R.id.toolbar).title = folderName
        }
    }

    private fun openFolder(senderId: String, folderId: String, folderName: String?, addToBackStack: Boolean, animate: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            val fragment = DocumentsAppFragment().apply {
                arguments = Bundle().apply {
                    putString("rootFolderId", folderId)
                    putString("senderId", senderId)
                    // onBackPressed reads this key back, so the two keys must stay the same.
                    putString("documentAppFolderName", folderName)
                }
            }

            // Animations only apply to operations added after this call
            if (animate) setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )

            // replace removes whatever fragment occupies the container, so only one folder is
            // visible at a time.
            replace(R.id.fragmentContainer, fragment)

            // Example: going root → A → B and then pressing back reverses B's replace. This
            // restores A, and the title becomes A's name.
            if (addToBackStack) addToBackStack(folderId)

            commit()
        }
    }
}
