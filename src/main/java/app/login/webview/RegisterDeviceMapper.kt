package app.login.webview

import android.os.Build
import app.feed.model.Contact
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import io.reactivex.functions.Function

class RegisterDeviceMapper(private val viewModel: WebLoginViewModel): Function<Contact, Any> {
    override fun apply(it: Contact): Any {
        val registrationId = viewModel.sharedPrefsStorage.userId
        val firebaseToken = viewModel.sharedPrefsStorage.firebaseTokenWithProjectId
        // Both the user id and the push token must be non-blank. Otherwise the mapper throws,
        // which fails the stream instead of registering the device.
        if (firebaseToken.isNotBlank() && registrationId.isNotBlank()) {
            return viewModel.apiInterface.registerDevice(registrationId,
                    RegisterDeviceRequest("${Build.BRAND} ${Build.MODEL}", firebaseToken))
        }
        throw NullPointerException()
    }
}
