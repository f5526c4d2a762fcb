/*
 * Builds the settings screen by connecting the activity to a SettingsViewModel. The view model's
 * screenState events show or dismiss a loading dialog and start the terms, licenses, language,
 * logout, locale and feedback-email flows. A stored push-notification flag, turned into LiveData,
 * decides how the notifications row is bound and what tapping it does. A domain and clock check
 * either sets up the feedback-reminder row or hides it along with two separators. The other rows
 * get fixed or LiveData-driven texts and click listeners told apart by an integer index, and all
 * of this wiring happens in onCreate after super.onCreate.
 */
package com.quaranix.messenger.android.feature.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.net.Uri
import android.view.View
import android.widget.TextView

import androidx.lifecycle.LiveDataReactiveStreams

import app.base.FeatureFlags
import app.db.migrations.SessionPreferences
import app.feedback.culturecards.ReminderFrequencyOptions
import app.settings.language.FeedbackReminderClickListener
import app.settings.language.NotificationSettingsClickListener
import app.settings.language.SettingsEvent
import app.settings.language.SettingsViewModel
import app.settings.language.WarningTextObserver
import app.settings.language.applyLocale
import app.settings.language.getSessionInfo
import app.settings.language.handleCacheCleared
import app.settings.language.showLogoutDialog
import app.ui.BaseActivity
import app.contact.image.ContactImageLoader

import app.ui.binding.ActivitySettingsBinding
import com.quaranix.messenger.android.feature.settings.SettingsClickListener
import com.quaranix.messenger.android.feature.settings.SettingsItemDescriptionBinder
import com.quaranix.messenger.android.feature.settings.SettingsItemTextBinder
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.zalando.engage.android.R
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.hoc081098.viewbindingdelegate.viewBinding


import java.util.Locale

import io.reactivex.BackpressureStrategy

import kotlinx.android.synthetic.main.activity_settings.toolbar

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The layout id is handed to BaseActivity; the delegated fields below are resolved on first
 * access, not at construction.
 */
class SettingsActivity : BaseActivity(R.layout.activity_settings) {

    /**
     * The binding is created on first read, so it has to wait until the layout exists; onCreate
     * first touches it after super.onCreate.
     */
    private val binding: ActivitySettingsBinding by viewBinding(ActivitySettingsBinding::bind)
    /**
     * Koin resolves this lazily; onCreate reads getDomain and feedbackReminderFrequency from it,
     * and the latter must be a valid index into ReminderFrequencyOptions.frequencyOptions.
     */
    internal val appConfig: SessionPreferences by inject()

    /** Java callers (com.quaranix.messenger.android.feature.settings.SettingsClickListener) can't read the internal getter of [appConfig]. */
    fun getAppConfig(): SessionPreferences = appConfig

    /**
     * The ViewModel delegate keeps one instance across configuration changes, so every new
     * onCreate registers fresh observers on the same LiveData.
     */
    val settingsViewModel: SettingsViewModel by viewModel()

    /**
     * This skips the superclass back handling entirely, so Back behaves exactly like the toolbar's
     * navigation icon.
     */
    override fun onBackPressed() = finish()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        toolbar.setNavigationOnClickListener { finish() }

        // Data binding needs the lifecycle owner set; without it, LiveData expressions in the
        // layout would not refresh.
        binding.run {
            setViewModel(settingsViewModel)
            setLifecycleOwner(this@SettingsActivity)
        }

        with(settingsViewModel) {

            // Null events are ignored. ShowLoading and HideLoading only toggle the dialog, and
            // every other branch except LanguageSelection dismisses it before acting.
            screenState.observe(this@SettingsActivity, { event ->

                if (event != null) {
                    when (event) {

                        SettingsEvent.HideLoading -> {
                            loadingDialog.dismiss()
                        }

                        SettingsEvent.ShowLoading -> {
                            loadingDialog.show()
                        }

                        SettingsEvent.CacheCleared -> {
                            loadingDialog.dismiss()
                            cacheStore.handleCacheCleared()
                        }

                        SettingsEvent.DeviceLanguageChanged -> {
                            loadingDialog.dismiss()
                            // The default locale is read when the event arrives, so the value
                            // passed is whatever the system reports at that moment.
                            val locale = Locale.getDefault()
                            cacheStore.applyLocale(locale)
                        }

                        SettingsEvent.ShowAppTermsPage -> {
                            loadingDialog.dismiss()
                            val intent = Intent(cacheStore.activity, AcceptTermsActivity::class.java)
                            // AcceptTermsActivity must read this exact key for the terms-only mode
                            // to apply.
                            intent.putExtra("show_only_terms", true)
                            cacheStore.activity.startActivity(intent)
                        }

                        SettingsEvent.ShowLogoutDialog -> {
                            loadingDialog.dismiss()
                            cacheStore.showLogoutDialog()
                        }

                        SettingsEvent.ShowLicensesPage -> {
                            loadingDialog.dismiss()
                            val intent = Intent(cacheStore.activity, OssLicensesMenuActivity::class.java)
                            cacheStore.activity.startActivity(intent)
                        }

                        SettingsEvent.EmailGenerated -> {
                            loadingDialog.dismiss()
                            // The mail intent carries the recipient, subject and body as extras,
                            // and the chooser lets the user pick which app sends it.
                            val intent = Intent(Intent.ACTION_SENDTO).apply {
                                type = "text/plain"
                                val address =
                                    cacheStore.activity.getString(R.string.feedback_email)
                                        ?: "feedback@company.example"
                                val subject = cacheStore.activity?.resources?.getString(
                                    R.string.feedback_subject,
                                    cacheStore.activity?.getString(R.string.app_name)
                                )
                                // Arguments fill the placeholders of feedback_body in order:
                                // manufacturer, model, OS release, app name, the two fixed values,
                                // then the session info. Reordering them changes which value lands
                                // in which placeholder.
                                val body = cacheStore.activity.resources?.getString(
                                    R.string.feedback_body,
                                    Build.MANUFACTURER,
                                    Build.MODEL,
                                    Build.VERSION.RELEASE,
                                    cacheStore.activity.getString(R.string.app_name) ?: "",
                                    "4.15.0",
                                    144000942,
                                    cacheStore.sharedPrefsStorage.getSessionInfo()
                                )

                                data = Uri.parse(
                                    "mailto:"
                                )
                                putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
                                putExtra(Intent.EXTRA_SUBJECT, subject)
                                putExtra(Intent.EXTRA_TEXT, body)
                            }
                            cacheStore.activity.startActivity(
                                Intent.createChooser(
                                    intent,
                                    cacheStore.activity.getString(R.string.shared_choose_app)
                                )
                            )
                        }

                        SettingsEvent.LanguageSelection -> {
                            val intent = Intent(cacheStore.activity, LanguageActivity::class.java)
                            cacheStore.activity.startActivity(intent)
                        }

                    }
                }

            })

        }

        // Turns the stored boolean, false when unset, into lifecycle-aware LiveData.
        // distinctUntilChanged drops repeats, so toggling true, true, false delivers true and then
        // false. LATEST keeps only the newest value under backpressure, and observeOn moves
        // delivery to the view model's main-thread scheduler.
        LiveDataReactiveStreams.fromPublisher(
            settingsViewModel.sharedPrefsStorage.prefs.getBoolean("system_wide_push_activated", false)
                .asObservable()
                .observeOn(settingsViewModel.mainThreadScheduler)
                .distinctUntilChanged()
                .toFlowable(BackpressureStrategy.LATEST)
        ).observe(this@SettingsActivity, { usePush ->

            if (usePush != null) {
                // Each delivered flag value registers these observers and this listener again,
                // capturing the usePush value of that emission.
                findViewById<View>(R.id.settingsNavigationNotifications).let { nav ->

                    // observer for notifications settings
                    settingsViewModel.pushNotificationsTitle.observe(this@SettingsActivity, SettingsItemDescriptionBinder<String>(0, nav))
                    settingsViewModel.pushNotificationsSubtitle.observe(this@SettingsActivity, SettingsItemDescriptionBinder<String>(1, nav))
                    // The warning observer and the click listener both receive the same usePush
                    // snapshot, so they stay consistent with each other for that emission.
                    settingsViewModel.pushDisabledMessage.observe(this@SettingsActivity, WarningTextObserver(nav, usePush, this@SettingsActivity))
                    nav.setOnClickListener(NotificationSettingsClickListener(usePush, this@SettingsActivity))

                }
            }

            })

        // The reminder row appears only when the configured domain equals the fixed host and the
        // device clock is at or past the fixed millisecond threshold. With any other domain, or an
        // earlier clock, the else branch hides it.
        if (appConfig.getDomain() == "core.workspace.example" && (System.currentTimeMillis() >= 1571928600000L)) {

            // show settings entry for configuring the reminder frequency
            findViewById<View>(R.id.settingsNavigationFeedbackReminder).let { nav ->
                nav.findViewById<TextView>(R.id.settingsItemHeadline).text =
                    getString(R.string.feedback_cards_reminder)
                // The description shows the label stored at index feedbackReminderFrequency; a
                // stored value outside frequencyOptions throws an index exception here.
                val frequency = nav.findViewById<TextView>(R.id.settingsItemDescription)
                frequency.text =
                    getString(ReminderFrequencyOptions.frequencyOptions[appConfig.feedbackReminderFrequency])
                // The labels are mapped in frequencyOptions order, so a position in dialogOptions
                // is the same index in frequencyOptions.
                val dialogOptions = ReminderFrequencyOptions.frequencyOptions.map {
                    getString(it)
                }.toTypedArray()
                nav.setOnClickListener(FeedbackReminderClickListener(nav, dialogOptions, this))
            }

        } else {

            // hide feedback related entries
            findViewById<View>(R.id.settingsNavigationFeedbackReminder).visibility = View.GONE
            // Both separators are hidden only in this branch, together with the reminder row.
            findViewById<TextView>(R.id.settingsAdvanceSeparator).visibility = View.GONE
            findViewById<TextView>(R.id.settingsGeneralSeparator).visibility = View.GONE

        }

        // This row's texts come from LiveData through SettingsItemTextBinder with indices 0 and 1.
        // The notifications row instead uses SettingsItemDescriptionBinder.
        findViewById<View>(R.id.settingsNavigationSecurity).let { nav ->

            // observer for security settings
            settingsViewModel.securityTitle.observe(this@SettingsActivity, SettingsItemTextBinder<String>(0, nav))
            settingsViewModel.securitySubtitle.observe(this@SettingsActivity, SettingsItemTextBinder<String>(1, nav))
            // All navigation rows share SettingsClickListener and differ only by this index: 0
            // security, 1 feedback, 2 licenses, 3 content language.
            nav.setOnClickListener(SettingsClickListener(0, this@SettingsActivity))
        }

        // The texts are set once from resources, unlike the security and content-language rows,
        // which follow LiveData.
        findViewById<View>(R.id.settingsNavigationSendUsFeedback).let { nav ->
            nav.findViewById<TextView>(R.id.settingsItemHeadline).text =
                getString(R.string.settings_send_feedback_title)
            nav.findViewById<TextView>(R.id.settingsItemDescription).text =
                getString(R.string.settings_send_feedback_subtitle)
            // Index 1 is unique to this row among the SettingsClickListener instances.
            nav.setOnClickListener(SettingsClickListener(1, this@SettingsActivity))
        }

        findViewById<View>(R.id.settingsNavigationLicenses).let { nav ->
            nav.findViewById<TextView>(R.id.settingsItemHeadline).text =
                getString(R.string.settings_licenses_title)
            nav.findViewById<TextView>(R.id.settingsItemDescription).text =
                getString(R.string.settings_licenses_subtitle)
            // Index 2 is unique to this row among the SettingsClickListener instances.
            nav.setOnClickListener(SettingsClickListener(2, this@SettingsActivity))
        }

        // The binders here get indices 2 and 3, where the security row uses 0 and 1 with the same
        // binder class.
        findViewById<View>(R.id.settingsNavigationContentLanguage).let { nav ->

            // observer for content language settings
            settingsViewModel.contentLanguageTitle.observe(this@SettingsActivity, SettingsItemTextBinder<String>(2, nav))
            settingsViewModel.contentLanguageSubtitle.observe(this@SettingsActivity, SettingsItemTextBinder<String>(3, nav))
            nav.setOnClickListener(SettingsClickListener(3, this@SettingsActivity))

        }

    }

    /**
     * Both lookups go through Koin's inject, so nothing is resolved until a first read.
     */
    private val preferencesLazy: FeatureFlags by inject()
    private val statsLazy: ContactImageLoader by inject()

}
