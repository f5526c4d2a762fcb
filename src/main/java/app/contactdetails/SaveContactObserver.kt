/*
 * Saves the edited contact when triggered. It first refuses to save while any field layout shows
 * an error. It then builds the changed name, email and profile field values through the view model
 * and sends them as up to three requests zipped together. The combined result passes through two
 * ProfileImageUpdate steps, one for title and one for cover, before reaching ReloadContactConsumer
 * or ErrorToastConsumer. The loading flag is reset either way, and the subscription is kept in the
 * view model's disposables.
 */
package app.contactdetails

import androidx.lifecycle.Observer
import app.contactdetails.ProfileImageUpdate
import app.messenger.util.plusAssign
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.send.UpdateUserRequest
import com.quaranix.zalando.engage.android.R
import com.google.android.material.textfield.TextInputLayout
import io.reactivex.Single
import io.reactivex.functions.Function3
import retrofit2.Response
import java.util.concurrent.TimeUnit

class SaveContactObserver(private val fragment: ContactDetailsFragment) : Observer<Boolean> {
    /**
     * The emitted Boolean is not read; any emission starts a save attempt.
     */
    override fun onChanged(value: Boolean?) {
        // Focuses the first field layout, in key order, that has its error enabled, then returns
        // without saving or touching isLoading.
        for (fieldName in fragment.fieldViews.keys) {
            val fieldView = fragment.fieldViews[fieldName] ?: continue
            val layout = fieldView.findViewById<TextInputLayout>(R.id.contactDetailsFieldTextInputLayout)
            if (layout != null && layout.isErrorEnabled) {
                layout.requestFocus()
                return
            }
        }

        val viewModel = fragment.viewModel
        val stringValues = fragment.collectFieldValues()

        // This is set before the no-change check, and both later exits clear it again.
        viewModel.isLoading.value = true

        val titleChanged = viewModel.hasTitleChanged()
        // Compares the contact's stored cover with the subtitle value; a null contact counts as
        // changed whenever subtitle is non-null.
        val coverChanged = viewModel.contact.value?.cover != viewModel.subtitle.value
        val title = viewModel.title.value
        val cover = viewModel.subtitle.value
        val valuesList = viewModel.buildFieldValues(stringValues)
        val values = viewModel.prepareNameFields(stringValues)

        // With nothing to send, edit mode ends and no request is made.
        if (values.isEmpty() && valuesList.isEmpty() && !titleChanged && !coverChanged) {
            viewModel.isEditMode.value = false
            viewModel.isLoading.value = false
            return
        }

        val updateRequest = UpdateUserRequest(
            firstName = values["firstName"],
            lastName = values["lastName"],
            email = values["email"],
            properties = valuesList
        )

        // Only profile image changes: skip the user update requests
        val updateSingle: Single<out Any> = if (values.isEmpty() && valuesList.isEmpty()) {
            Single.just(Unit)
        } else {
            val api = viewModel.updateUserInteractor.coyoApiInterface
            val userId = viewModel.sharedPrefsStorage.userId

            val firstName = updateRequest.firstName
            // Without a first name, the name request is skipped and an immediate success wrapping
            // an empty ContactResponse is used; a missing last name is sent as an empty string.
            val nameSingle = if (firstName.isNullOrBlank()) {
                Single.just(Response.success(ContactResponse()))
            } else {
                api.updateUserByPut(userId, "name",
                    mapOf("firstName" to firstName, "lastName" to updateRequest.lastName.orEmpty()))
            }

            val email = updateRequest.email
            val emailSingle = if (email.isNullOrBlank()) {
                Single.just(Response.success<Void>(null))
            } else {
                // The email and property requests time out after one second, and a timeout fails
                // the zip and therefore the whole save.
                api.updateUserByPost(userId, "email", mapOf("email" to updateRequest.email))
                    .timeout(1L, TimeUnit.SECONDS)
            }

            val propertiesSingle = if (updateRequest.properties.isEmpty()) {
                Single.just(Response.success<Void>(null))
            } else {
                api.updateUserByPost(userId, "profile/fields", valuesList)
                    .timeout(1L, TimeUnit.SECONDS)
            }

            // Waits for all three results and keeps only the name response; an error from any of
            // them goes straight to ErrorToastConsumer.
            Single.zip<Response<Void>, Response<Void>, Response<ContactResponse>, Response<ContactResponse>>(
                propertiesSingle,
                emailSingle,
                nameSingle,
                Function3 { _, _, c -> c }
            )
        }

        // The title step runs first and the cover step second, each starting only after the
        // previous one emits and receiving its result.
        val disposable = updateSingle
            .flatMap { ProfileImageUpdate<Any, Any>(0, viewModel, title, titleChanged).apply(it) as Single<Any> }
            .flatMap { ProfileImageUpdate<Any, Any>(1, viewModel, cover, coverChanged).apply(it) as Single<Any> }
            .doFinally(ResetLoadingFlagAction(viewModel))
            .subscribe(ReloadContactConsumer(viewModel), ErrorToastConsumer(viewModel))

        // Stored so it is disposed along with the view model's other subscriptions.
        viewModel.disposables += disposable
    }
}
