/*
 * Maps a Contact to a device registration call, built from the stored user id, the stored Firebase
 * token and the device's brand and model.
 */
package app.login.webview

import android.os.Build
import app.feed.model.Contact
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import io.reactivex.Single
import io.reactivex.functions.Function
import retrofit2.Response

class RegisterDeviceMapper(private val viewModel: WebLoginViewModel): Function<Contact, Single<Response<Void>>> {
    override fun apply(it: Contact): Single<Response<Void>> {
        val registrationId = viewModel.sharedPrefsStorage.userId
        val firebaseToken = viewModel.sharedPrefsStorage.firebaseTokenWithProjectId
        if (firebaseToken.isNotBlank() && registrationId.isNotBlank()) {
            return viewModel.apiInterface.registerDevice(registrationId,
                    RegisterDeviceRequest("${Build.BRAND} ${Build.MODEL}", firebaseToken))
        }
        // Reached when either stored value is blank, so no registration request is made.
        throw NullPointerException()
    }
}
