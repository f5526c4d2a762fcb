/*
 * Backs the terms screen. On creation it fetches the terms from the API into termsResponse and
 * watches two session preferences to decide whether the user can skip straight to home.
 * screenState carries the screen's progress: it starts at ACCEPT_TERMS and moves to HOME, or to
 * LOADING and then COMPLETED while the web view is prepared and the terms page is loaded. Rx
 * subscriptions share one CompositeDisposable that is disposed in onCleared, while web view work
 * runs in coroutines on the provider's io dispatcher.
 */
package app.terms.web

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.webkit.WebView
import app.messenger.util.plusAssign
import app.db.migrations.SessionPreferences
import app.ui.error.ErrorStateHandler
import app.ui.webview.RemoteDataSource
import app.util.DispatcherProvider
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class TermsViewModel(val sharedPrefsStorage: SessionPreferences,
                     private val apiScheduler: Scheduler,
                     val webViewUtils: RemoteDataSource,
                     val coyoApiInterface: CoyoApiInterface,
                     errorHandler: ErrorStateHandler,
                     val coroutineContextProvider: DispatcherProvider
) : ViewModel(), CoroutineScope {

    private val disposables = CompositeDisposable()
    val screenState = MutableLiveData<TermsLoadState>()
    val termsResponse = MutableLiveData<TermsResponse>()

    var hasAgreed: Boolean? = null

    init {
        screenState.value = TermsLoadState.ACCEPT_TERMS
        termsResponse.value = TermsResponse.EMPTY
        hasAgreed = false

        // The request runs on apiScheduler; a response with a null body posts nothing, so
        // termsResponse keeps EMPTY.
        disposables += coyoApiInterface.terms()
                .subscribeOn(apiScheduler)
                .subscribe({
                    it.body()?.let { response ->
                        termsResponse.postValue(response)
                    }
                }, errorHandler::handle)

        // When system_wide_terms_required is false, this emits false; otherwise it follows
        // has_to_agree_terms, and each preference change emits again.
        disposables += sharedPrefsStorage.rxPreferences.getBoolean("system_wide_terms_required", false).asObservable()
                .flatMap {
                    if (it) {
                        sharedPrefsStorage.rxPreferences.getBoolean("has_to_agree_terms", false).asObservable()
                    } else Observable.just(false)
                }
                .subscribe({
                    // For example, required true, has_to_agree false and a logged-in session give
                    // HOME; a true value leaves the screen state unchanged.
                    if (it == false && sharedPrefsStorage.isLoggedIn) {
                        screenState.postValue(TermsLoadState.HOME)
                    }
                }, errorHandler::handle)
    }

    /**
     * Prepares the web view and loads the terms page. Shown only, the terms count as agreed, so
     * back closes the screen.
     */
    fun initWebViewTermsOfUse(webView: WebView, showOnlyTerms: Boolean) {
        if (showOnlyTerms) {
            hasAgreed = true
        }
        // Set directly on the calling thread, while COMPLETED is posted from the io coroutine
        // below.
        screenState.value = TermsLoadState.LOADING
        launch {
            // The web view is set up before the terms URL is loaded into it.
            WebViewInitTask(this@TermsViewModel, webView).run()
            TermsUrlLoader(this@TermsViewModel, webView).loadTermsOfUse()
            screenState.postValue(TermsLoadState.COMPLETED)
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }

    override val coroutineContext: CoroutineContext
        get() = coroutineContextProvider.io + Job()
}
