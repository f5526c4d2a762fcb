/*
 * Shows a bottom sheet dialog offering to call a contact's phone and mobile numbers. The contact
 * comes from the "contact" Parcelable argument, and a row whose number is empty is hidden. The
 * first tap on a visible row is turned into a single emission on that row's SingleSubject, which
 * callers subscribe to. When the view is destroyed, the dismiss listener is notified once and
 * cleared, and the click subscriptions are disposed.
 */
package app.contactdetails

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.model.Contact
import com.quaranix.zalando.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.SingleSubject

class ContactDetailsBottomSheet : BottomSheetDialogFragment() {

    private lateinit var callPhoneContainer: LinearLayout
    private lateinit var callMobileContainer: LinearLayout
    private lateinit var callPhone: TextView
    private lateinit var callMobile: TextView

    private val disposables = CompositeDisposable()
    /**
     * A SingleSubject keeps its one success value, so a subscriber that arrives after the tap
     * still receives the number.
     */
    val callPhoneSubject = SingleSubject.create<String>()
    val callMobileSubject = SingleSubject.create<String>()
    private var contact : Contact ?= null

    var dismissListener: DismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(requireContext(), R.layout.bottom_sheet_call_contact, null)
        callPhone = view.findViewById(R.id.bottomSheetContactDetailsCallPhoneContact)
        callMobile = view.findViewById(R.id.bottomSheetContactDetailsCallMobileContact)
        callPhoneContainer = view.findViewById(R.id.bottomSheetContactDetailsCallPhoneContactContainer)
        callMobileContainer = view.findViewById(R.id.bottomSheetContactDetailsCallMobileContactContainer)
        dialog.setContentView(view)
        // A missing argument leaves contact null, and then both rows are hidden because
        // TextUtils.isEmpty treats null like "".
        contact = arguments?.getParcelable("contact")

        if (TextUtils.isEmpty(contact?.phone)) {
            callPhoneContainer.visibility = View.GONE
        } else {
            callPhone.text = contact?.phone
        }

        if (TextUtils.isEmpty(contact?.mobile)) {
            callMobileContainer.visibility = View.GONE
        } else {
            callMobile.text = contact?.mobile
        }

        // Only the first tap on a row emits its number.
        disposables.add(callPhoneContainer
                .clicks()
                .firstOrError()
                .map { contact?.phone ?: "" }
                .subscribe(callPhoneSubject::onSuccess, callPhoneSubject::onError))

        // This mirrors the phone row; the "" fallback only applies when contact is null, and in
        // that case the row is already gone.
        disposables.add(callMobileContainer
                .clicks()
                .firstOrError()
                .map { contact?.mobile ?: "" }
                .subscribe(callMobileSubject::onSuccess, callMobileSubject::onError))

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is notified before it is nulled, so it fires once for each destroyed view.
        dismissListener?.onDismiss()
        dismissListener = null
        disposables.dispose()
    }

    interface DismissListener {
        fun onDismiss()
    }
}
