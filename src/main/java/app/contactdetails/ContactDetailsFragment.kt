/*
 * Builds the contact details screen at runtime. onViewCreated asks the view model for sections,
 * inflates one block per section with one field row per detail, and records the views in
 * sectionViews and fieldViews, keyed by section key and field key. Observers on the view model's
 * LiveData then drive the screen. bindField fills a row's label, value, input behaviour and icon;
 * bindTapOverlay makes a row tappable; collectFieldValues reads every row back into a
 * key-to-string map. The view model, translation repository and field factory all come from the
 * hosting ContactDetailsActivity, so the fragment must be attached to that activity.
 */
package app.contactdetails

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import app.base.BaseScreen
import app.chat.attachments.formatServerDate
import app.chat.attachments.longDateFormatter
import app.chat.attachments.isoDateParser
import app.chat.attachments.asDatePicker
import app.chat.attachments.shortDateFormatter
import app.chat.attachments.monthDayParser
import app.feed.model.Contact
import app.translation.ContactTranslationRepository
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import java.util.Locale

class ContactDetailsFragment : BaseScreen() {

    /**
     * Each lazy casts the host to ContactDetailsActivity on its first read, so reading it before
     * attach or under another activity throws. The value is then kept for the fragment's lifetime,
     * across view recreation.
     */
    private val viewModelLazy = lazy { (activity as ContactDetailsActivity).viewModel }
    private val stringResolverLazy = lazy { (activity as ContactDetailsActivity).translationRepository }
    private val fieldFactoryLazy = lazy { (activity as ContactDetailsActivity).holderLazy.value }

    /**
     * Both maps are rebuilt in each onViewCreated. A field key repeated across sections keeps only
     * the last row, and collectFieldValues reads only the rows this map holds.
     */
    internal val sectionViews = mutableMapOf<String, View>()
    internal val fieldViews = mutableMapOf<String, View>()

    /**
     * Starts as Contact.EMPTY. bindField asks it for an icon per field key and leaves the icon
     * untouched when it returns null.
     */
    internal var fieldIconResolver = Contact.EMPTY

    fun getViewModel() = viewModelLazy.value

    fun getStringResolver(): ContactTranslationRepository = stringResolverLazy.value

    internal val viewModel: ContactDetailsViewModel
        @JvmName("viewModelProperty") get() = getViewModel()

    internal val stringResolver: ContactTranslationRepository
        @JvmName("stringResolverProperty") get() = getStringResolver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_contact_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container = requireView().findViewById<LinearLayout>(R.id.contactDetailsScrollViewChildContainer)
        // Cleared first because a recreated view would otherwise leave rows of the destroyed
        // hierarchy in the maps.
        sectionViews.clear()
        fieldViews.clear()

        // stays true until the first field has been added
        var isFirst = true
        // A null section list builds nothing, but the observers below are still registered.
        getViewModel().buildSections()?.forEach { curr ->
            val sectionView = LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                // isFirst turns false only once a field is added. With an empty section A followed
                // by section B, both A and B get the top margin, and only sections after B's first
                // field get a divider.
                if (isFirst)
                    addView(layoutInflater.inflate(R.layout.view_margin_16, container, false))
                else
                    addView(layoutInflater.inflate(R.layout.view_divider, container, false))
                addView(layoutInflater.inflate(R.layout.view_contact_details_section_header, container, false))

                curr.details.forEach { field ->
                    val fieldView = layoutInflater.inflate(R.layout.view_contact_details_field, container, false).also { fieldView ->
                        fieldViews[field.key] = fieldView
                        // derive a distinct id per field from its key
                        fieldView.findViewById<EditText>(R.id.contactDetailsFieldEditText).id = field.key.hashCode() or 0x1560000

                        fieldView.setOnTouchListener(TouchDelegateListener)
                    }

                    addView(fieldView)
                    isFirst = false
                }
            }

            container.addView(sectionView)
            sectionViews[curr.key] = sectionView
        }

        // Observing with viewLifecycleOwner ties each observer to this view, so a recreated view
        // does not collect duplicate observers.
        getViewModel().isEditMode.observe(viewLifecycleOwner, EditModeObserver(this))
        getViewModel().contact.observe(viewLifecycleOwner, ContactDetailsObserver(this))
        getViewModel().isSaving.observe(viewLifecycleOwner, DiscardChangesObserver(this))
        getViewModel().closeEvent.observe(viewLifecycleOwner, SaveContactObserver(this))
    }

    /**
     * Collects the current values of all fields.
     *
     * @return the Map<String, String> containing all user contact fields and their values defined on the page
     */
    fun collectFieldValues() = fieldViews.map { field ->
        val fieldView = field.value

        // A visible switch marks a checkbox row, whose value becomes "true" or "false".
        field.key to if (fieldView.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch).isVisible) {
            fieldView.findViewById<SwitchCompat>(R.id.contactDetailsFieldSwitch).isChecked.toString()
        } else {
            // A row whose layout has no EditText yields an empty string.
            fieldView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).editText?.run {
                // Only an inputType exactly equal to TYPE_CLASS_DATETIME takes the date path. The
                // shown text is parsed in the long format and printed as ISO, or else parsed in
                // the short format and printed as month-day. If the short parse also fails, its
                // exception leaves this method.
                val valueString = if (inputType == InputType.TYPE_CLASS_DATETIME)
                    if (text.isNullOrEmpty())
                        ""
                    else try {
                        isoDateParser.print(longDateFormatter.parseDateTime(this.text.toString()).toDate().time)
                    } catch (e: Exception) {
                        monthDayParser.print(shortDateFormatter.parseDateTime(this.text.toString()).toDate().time)
                    } else
                    this.text.toString()

                valueString.trim()
            } ?: ""
        }
    }.toMap()

    fun bindTapOverlay(field: DetailsInfo, fieldView: View, callback: (String) -> Unit) {
        fieldView.findViewById<View>(R.id.contactDetailsTapOverlay)?.run {
            visibility = View.VISIBLE
            // The listener looks the value up on each tap, so it sees the contact as it is at that
            // moment.
            setOnClickListener(TapOverlayClickListener(this@ContactDetailsFragment, field, callback))
        }
    }

    fun setOverlayVisibility(fieldView: View, visible: Boolean) {
        fieldView.findViewById<View?>(R.id.contactDetailsTapOverlay)?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun bindField(field: DetailsInfo, fieldView: View, fieldFlags: Int) {
        val fieldLabel = fieldView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout).apply { visibility = View.VISIBLE }
        // Uppercasing with Locale.US gives the same key on every device; the key "phone" becomes
        // "USER.PHONE".
        fieldLabel.hint = getStringResolver().translate("USER.${field.key.uppercase(Locale.US)}")
        when (field.type) {
            ContactFieldType.CHECKBOX -> fieldView.findViewById<SwitchCompat?>(R.id.contactDetailsFieldSwitch)?.apply {
                // toBoolean is true only for "true" in any letter case, so an empty or any other
                // value leaves the switch off.
                isChecked = field.value.toBoolean()
                fieldLabel.editText?.setText(
                    if (isChecked)
                        textOn else textOff
                )
                // The listener is added after isChecked is set, so the initial assignment does not
                // reach it.
                setOnCheckedChangeListener(SwitchCheckListener(this, fieldLabel, this@ContactDetailsFragment, field, fieldView, fieldFlags))
            }
            ContactFieldType.DATE -> {
                fieldLabel.editText?.apply {
                    asDatePicker(false)
                    setText(field.value.formatServerDate())
                }
            }
            ContactFieldType.BIRTHDAY -> {
                fieldLabel.editText?.apply {
                    asDatePicker(true)
                    setText(field.value.formatServerDate())
                }
            }
            else -> {
                fieldLabel.editText?.setText(field.value)
                // The watcher is added after setText, so the initial value does not pass through
                // it.
                val watcher = fieldFactoryLazy.value.getWatcherFor(field.type, fieldLabel)
                fieldLabel.editText?.addTextChangedListener(watcher)
                fieldLabel.editText?.inputType = fieldFlags
            }
        }

        fieldIconResolver.iconResourceFor(field.key)?.run {
            fieldView.findViewById<ImageView>(R.id.contactDetailsFieldIcon)?.setImageResource(this)
        }
    }
}
