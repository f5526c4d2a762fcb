/*
 * Binds activity_channel_group_details by hand. bind looks up each view by id once, and the only
 * bound variable is layoutManager. Setting it marks the binding dirty and requests a rebind. The
 * data binding runtime then calls executeBindings, which clears the flag and hands the manager to
 * the members list. onFieldChange always returns false, so no observable field triggers a rebind.
 */
package com.quaranix.messenger.android.databinding

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.ChannelDetailsViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.quaranix.zalando.engage.android.R

/**
 * Views of activity_channel_group_details: the group name field with its save button, and the
 * members list, which gets the layoutManager variable.
 */
class ActivityChannelGroupDetailsBinding private constructor(root: View) : ViewDataBinding(null as Any?, root, 0) {
    /**
     * These views are resolved once in the constructor and are never queried again.
     */
    val channelGroupDetailsActivityTextInputLayout: TextInputLayout =
        root.findViewById(R.id.channelGroupDetailsActivityTextInputLayout)
    val channelGroupDetailsActivityTextInput: TextInputEditText =
        root.findViewById(R.id.channelGroupDetailsActivityTextInput)
    val channelGroupDetailsActivityActionFloatingButton: FloatingActionButton =
        root.findViewById(R.id.channelGroupDetailsActivityActionFloatingButton)
    val channelGroupDetailsActivityMembersHeader: TextView =
        root.findViewById(R.id.channelGroupDetailsActivityMembersHeader)
    val channelGroupDetailsActivityMembers: RecyclerView = root.findViewById(R.id.channelGroupDetailsActivityMembers)
    /** Leaves the group after a confirmation. */
    val channelGroupDetailsActivityLeaveButton: Button = root.findViewById(R.id.channelGroupDetailsActivityLeaveButton)

    /**
     * It starts true, so hasPendingBindings reports work before the first bindings pass.
     */
    private var dirty = true

    var viewModel: ChannelDetailsViewModel? = null

    var layoutManager: RecyclerView.LayoutManager? = null
        set(value) {
            field = value
            // Every assignment marks the binding dirty, even one that reassigns the same manager.
            invalidateAll()
        }

    override fun invalidateAll() {
        dirty = true
        // The dirty flag stays true until ViewDataBinding runs the requested executeBindings pass.
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        dirty = false
        // Comparing by identity, the manager is assigned only when it is a different instance. A
        // null layoutManager clears the list's manager.
        if (channelGroupDetailsActivityMembers.layoutManager !== layoutManager) {
            channelGroupDetailsActivityMembers.layoutManager = layoutManager
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers use ActivityChannelGroupDetailsBinding.bind(view). Because
         * the constructor is private, bind is the only way to create the binding.
         */
        @JvmStatic
        fun bind(view: View): ActivityChannelGroupDetailsBinding = ActivityChannelGroupDetailsBinding(view)
    }
}
