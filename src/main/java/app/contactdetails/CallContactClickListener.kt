/*
 * On tap, opens a bottom sheet for the current contact and dials whichever number the user picks.
 * It runs in the activity's coroutine scope and passes the contact to the sheet as an argument.
 * The sheet's mobile and phone subjects are merged into one stream, and a dismiss listener owns
 * that subscription so closing the sheet disposes it.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import android.os.Bundle
import android.view.View
import com.quaranix.zalando.engage.android.R
import io.reactivex.Single
import kotlinx.coroutines.launch

class CallContactClickListener(private val activity: ContactDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.launch {
            val contact = activity.contact

            val callBottomSheet = ContactDetailsBottomSheet().apply {
                arguments = Bundle(2).apply {
                    putParcelable("contact", contact)
                }
            }

            /**
             * Call Mobile Subject
             */
            val mobileDisposable = callBottomSheet.callMobileSubject
                .hide()
            /**
             * Call Phone Subject
             */
            val phoneDisposable = callBottomSheet.callPhoneSubject
                .hide()


            // Emits the success value of each Single as it arrives; any error goes to the
            // activity's error handler.
            val disposable = Single.merge(mobileDisposable, phoneDisposable)
                .subscribe(
                    {
                        // An empty string is ignored and the sheet stays open.
                        if (it.isNotEmpty()) {
                            callBottomSheet.dismiss()

                            // Keeps only digits and plus signs, e.g. "+49 (30) 123-45" becomes
                            // "+493012345".
                            val number = it.replace("[^0-9+]".toRegex(), "")
                            activity.contactLauncher.dialPhone(
                                number,
                                activity.resources.getString(R.string.shared_choose_app)
                            )
                        }
                    },
                    activity.errorHandler::handle
                )

            // Set before show so that any dismissal disposes the merged subscription.
            callBottomSheet.dismissListener = DisposeOnDismiss(disposable)
            callBottomSheet.show(activity.supportFragmentManager, "CallContactBottomSheet")
        }
    }
}
