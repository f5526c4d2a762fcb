/*
 * Supplies display labels for contact profile fields through the translations LiveData and through
 * translate. On construction it publishes labels built from string resources at once. It then
 * requests backend translations on the io scheduler, lays them over those labels and posts the
 * merged map. Each failed request is retried after a 5 second delay via RetryErrorsFunction and
 * RetryDelayFunction, so the map may change once after construction.
 */
package app.translation

import android.content.res.Resources
import app.db.migrations.SessionPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import com.quaranix.zalando.engage.android.R
import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import retrofit2.Response
import java.util.Locale

class ContactTranslationRepository(
        private val coyoApi: CoyoApiInterface,
        private val sharedPrefsStorage: SessionPreferences,
        private val resources: Resources) {

    /**
     * Field keys mapped to their resource labels, read from resources during construction; "email"
     * and "mail" share one label.
     */
    private val defaultTranslations: Map<String, String> = mapOf(
            "company" to resources.getString(R.string.contact_company),
            "about" to resources.getString(R.string.contact_about),
            "status" to resources.getString(R.string.contact_status),
            "phone" to resources.getString(R.string.contact_phone),
            "location" to resources.getString(R.string.contact_location),
            "birthday" to resources.getString(R.string.contact_birthday),
            "website" to resources.getString(R.string.contact_website),
            "languages" to resources.getString(R.string.contact_languages),
            "homeTown" to resources.getString(R.string.contact_hometown),
            "skype" to resources.getString(R.string.contact_skype),
            "xing" to resources.getString(R.string.contact_xing),
            "linkedin" to resources.getString(R.string.contact_linkedin),
            "twitter" to resources.getString(R.string.contact_twitter),
            "facebook" to resources.getString(R.string.contact_facebook),
            "office" to resources.getString(R.string.contact_office),
            "education" to resources.getString(R.string.contact_education),
            "interests" to resources.getString(R.string.contact_interests),
            "projects" to resources.getString(R.string.contact_projects),
            "expertise" to resources.getString(R.string.contact_expertise),
            "jobTitle" to resources.getString(R.string.contact_job_title),
            "department" to resources.getString(R.string.contact_department),
            "email" to resources.getString(R.string.contact_email),
            "mail" to resources.getString(R.string.contact_email),
            "mobile" to resources.getString(R.string.contact_mobile),
            "basicInformation" to resources.getString(R.string.contact_basic_information),
            "work" to resources.getString(R.string.contact_work),
            "contact" to resources.getString(R.string.contact_contact)
    )

    val translations: MutableLiveData<Map<String, String>?> = MutableLiveData()

    init {
        // LiveData.setValue must run on the main thread, so the repository has to be built there;
        // the later update uses postValue because it arrives on an io thread.
        translations.setValue(buildDefaultTranslations())

        // Example with a German default locale: a backend at version 26 or later is asked for
        // /<apiContext>/i18n/overrides/public/de/translations, and an older one for
        // /<apiContext>/languages/public/DE/translations.
        val path = String.format(
                "/%s/%s/public/%s/translations",
                sharedPrefsStorage.apiContext,
                if (sharedPrefsStorage.isBackendVersionAtLeast26) "i18n/overrides" else "languages",
                if (sharedPrefsStorage.isBackendVersionAtLeast26) Locale.getDefault().language.toLowerCase(Locale.US) else
                    Locale.getDefault().language.toUpperCase(Locale.US)
        )

        // Loads the backend translations on top of the defaults, retrying failed requests
        coyoApi.getTranslations(path).toObservable().retryWhen(RetryErrorsFunction)
                .flatMap(Function<Response<List<TranslationResponse>>, Observable<Map<String, String>>> { apiResult ->
                    val list = apiResult.body()

                    // Backend entries are written after the defaults, so a key sent by the backend
                    // replaces the default of that key and unknown keys are added; a null body, as
                    // Retrofit gives for unsuccessful responses, yields only the defaults.
                    val result = if (list != null) {
                        val translMap = LinkedHashMap<String, String>()
                        translMap.putAll(buildDefaultTranslations())
                        list.forEach { translationResponse -> translMap[translationResponse.key] = translationResponse.translation }
                        translMap
                    } else {
                        buildDefaultTranslations()
                    }
                    Observable.just(result)
                }, false, Int.MAX_VALUE)
                .subscribeOn(Schedulers.io())
                .subscribe({ result -> translations.postValue(result) }, { })
    }

    /**
     * Registers each label under four keys. For example, company becomes company, USER.COMPANY,
     * USER.VALUES.COMPANY and MODULE.PROFILE.GROUP.COMPANY. Prefixed forms are fully upper-cased,
     * so homeTown becomes USER.HOMETOWN.
     */
    private fun buildDefaultTranslations(): Map<String, String> {
        val m = linkedMapOf<String, String>()
        defaultTranslations.keys.forEach {
            val t = defaultTranslations[it] ?: ""
            m["$it"] = t
            m["USER.$it".toUpperCase(Locale.US)] = t
            m["USER.VALUES.$it".toUpperCase(Locale.US)] = t
            m["MODULE.PROFILE.GROUP.$it".toUpperCase(Locale.US)] = t
        }

        return m
    }

    /**
     * Falls back to the key itself when no map is set or the key is absent, so callers always get
     * a string.
     */
    fun translate(key: String): String {
        val translations = translations.value ?: return key
        return translations[key] ?: key
    }

    /**
     * Maps every error to RetryDelayFunction's 5 second timer, and each timer emission makes
     * retryWhen resubscribe to getTranslations, with no cap on attempts.
     */
    private object RetryErrorsFunction : Function<Observable<Throwable>, Observable<*>> {
        override fun apply(errors: Observable<Throwable>): Observable<*> {
            return errors.flatMap(RetryDelayFunction, false, Int.MAX_VALUE)
        }
    }
}
