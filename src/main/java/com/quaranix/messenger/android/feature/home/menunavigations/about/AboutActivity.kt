/*
 * Shows the About screen, where each row is a reused item view whose label, value and arrow icon
 * are set up in onCreate. Row titles come from LiveData in AboutViewModel, and row clicks go to
 * the view model's handlers. Two switch rows take their starting state from the view model's
 * shared preferences and report each toggle back to the view model. Both the toolbar's navigation
 * button and the back key just finish the activity.
 */
package com.quaranix.messenger.android.feature.home.menunavigations.about

import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.binding.ActivityAboutBinding
import app.home.about.di.AboutViewModel
import app.ui.BaseActivity
import com.hoc081098.viewbindingdelegate.viewBinding
import com.quaranix.zalando.engage.android.R
import kotlinx.android.synthetic.main.activity_about.menuNavigationTermOfUse
import kotlinx.android.synthetic.main.about_screen_item_view_content.view.aboutScreenItemText
import kotlinx.android.synthetic.main.about_screen_item_view_content.view.aboutScreenItemTextValue
import kotlinx.android.synthetic.main.about_screen_item_view_content.view.aboutScreenNavigationIcon
import kotlinx.android.synthetic.main.about_screen_item_view_switch.view.aboutScreenSwitchItemInfoText
import kotlinx.android.synthetic.main.about_screen_item_view_switch.view.aboutScreenSwitchItemText
import kotlinx.android.synthetic.main.about_screen_item_view_switch.view.switchButton
import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutActivity : BaseActivity(R.layout.activity_about) {

    private val binding by viewBinding(ActivityAboutBinding::bind)
    private val viewModel by viewModel<AboutViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.toolbar.apply {
            setNavigationOnClickListener { finish() }
        }

        // This row sits directly in the activity layout and is hidden unless the terms-of-use
        // feature flag is on. Its value text and arrow are hidden, so only the title shows.
        menuNavigationTermOfUse.apply {
            isVisible = viewModel.featureManager.isTermsOfUseFeatureEnabled
            aboutScreenItemTextValue.isGone = true
            aboutScreenNavigationIcon.isGone = true
            setOnClickListener { viewModel.onTermsOfUseClicked(this@AboutActivity) }
            // Observing with the activity as owner ties title updates to its lifecycle, so they
            // are delivered while it is started and the observer is removed on destroy.
            viewModel.termsOfUseTitle.observe(
                this@AboutActivity,
                Observer { aboutScreenItemText.text = it }
            )
        }

        binding.setViewModel(viewModel)
        // The data-binding expressions fed by setViewModel need a lifecycle owner in order to
        // observe LiveData values.
        binding.lifecycleOwner = this@AboutActivity

        binding.privacyPolicyItem.root.apply {
            aboutScreenItemTextValue.isGone = true
            aboutScreenNavigationIcon.isVisible = true
            setOnClickListener { viewModel.onPrivacyPolicyClicked(this@AboutActivity) }
            viewModel.privacyPolicyTitle.observe(
                this@AboutActivity,
                Observer { aboutScreenItemText.text = it }
            )
        }

        binding.legalInformationItem.root.apply {
            aboutScreenItemTextValue.isGone = true
            aboutScreenNavigationIcon.isVisible = true
            setOnClickListener { viewModel.onLegalInformationClicked(this@AboutActivity) }
            viewModel.legalInformationTitle.observe(
                this@AboutActivity,
                Observer { aboutScreenItemText.text = it }
            )
        }

        binding.analyticsOptOutItem.root.apply {
            isVisible = viewModel.analyticsEnabled
            // The listener is attached before isChecked is set, so loading the stored value calls
            // onAnalyticsCheckedChanged whenever that value differs from the switch's starting
            // state.
            switchButton.setOnCheckedChangeListener { _, isChecked -> viewModel.onAnalyticsCheckedChanged(isChecked) }
            switchButton.isChecked = viewModel.sharedPrefsStorage.isFirebaseAnalyticsEnabled
            viewModel.analyticsTitle.observe(this@AboutActivity, Observer { aboutScreenSwitchItemText.text = it })
            viewModel.analyticsSubtitle.observe(this@AboutActivity, Observer { aboutScreenSwitchItemInfoText.text = it })
        }

        binding.crashlyticsOptOutItem.root.apply {
            // This row follows the same pattern as the analytics row, but it is shown only when
            // crashlytics is enabled in the view model.
            isVisible = viewModel.crashlyticsEnabled
            switchButton.setOnCheckedChangeListener { _, isChecked -> viewModel.onCrashlyticsCheckedChanged(isChecked) }
            switchButton.isChecked = viewModel.sharedPrefsStorage.isFirebaseCrashlyticsEnabled
           viewModel.crashlyticsTitle.observe(this@AboutActivity, Observer { aboutScreenSwitchItemText.text = it })
           viewModel.crashlyticsSubtitle.observe(this@AboutActivity, Observer { aboutScreenSwitchItemInfoText.text = it })
        }

        binding.domainItem.root.apply {
            aboutScreenItemTextValue.apply {
                isVisible = true
                // The domain is read once here and is not observed, so later changes to it do not
                // reach this row.
                text = viewModel.domain
            }
            aboutScreenNavigationIcon.isGone = true
            viewModel.domainTitle.observe(
                this@AboutActivity,
                Observer { aboutScreenItemText.text = it }
            )
        }

        binding.appVersionItem.root.apply {
            aboutScreenItemText.text = getString(R.string.about_app_version)
            aboutScreenItemTextValue.apply {
                isVisible = true
                // The version shown is fixed in code rather than read at runtime, and the format
                // gives "4.15.0 (144000942)".
                val version =
                    String.format("%s (%s)", "4.15.0", 144000942)
                text = version
            }
            aboutScreenNavigationIcon.isGone = true
        }

        binding.serverVersionItem.root.apply {
            aboutScreenItemTextValue.apply {
                isVisible = true
                // With no stored backend version the text is null and the value shows empty.
                // Otherwise, for example, major 2, minor 5 and patch 1 show as "2.5.1".
                text = viewModel.sharedPrefsStorage.backendVersionInfo?.let {
                    "${it.major}.${it.minor}.${it.patch}"
                }
            }
            aboutScreenNavigationIcon.isGone = true
            viewModel.serverVersionTitle.observe(
                this@AboutActivity,
                Observer { aboutScreenItemText.text = it }
            )
        }
    }

    /**
     * This finishes the activity directly, the same as the toolbar's navigation button.
     */
    override fun onBackPressed() {
        finish()
    }

}
