/*
 * Shows three switches and a version text backed by SettingsViewModel, scoped to this fragment.
 * setupViews copies the model's current values into the views and only then attaches listeners, so
 * each later toggle calls the matching setter.
 */
package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.adapter.BaseBindingDialogFragment
import app.settings2.SettingsViewModel
import settings.databinding.SettingsDialogBinding

/** The three switches of app.settings2.SwitchSettings and the app version, on SettingsViewModel. */
class SettingsDialog : BaseBindingDialogFragment<SettingsDialogBinding>() {

    private val viewModel: SettingsViewModel by viewModels()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsDialogBinding =
        SettingsDialogBinding.inflate(inflater, container, false)

    override fun setupViews() {
        // The initial states are set before any listener exists; setting isChecked afterwards
        // would call the setters back with the values just read.
        binding.bulletScreensSwitch.isChecked = viewModel.bulletScreens.value
        binding.notificationSwitch.isChecked = viewModel.notification.value
        binding.vibrateSwitch.isChecked = viewModel.vibrate.value
        binding.versionText.text = viewModel.version.value
        binding.bulletScreensSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setBulletScreensEnabled(checked) }
        binding.notificationSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setNotificationEnabled(checked) }
        binding.vibrateSwitch.setOnCheckedChangeListener { _, checked -> viewModel.setVibrateEnabled(checked) }
        // Allowing state loss lets the dialog close even after the host has saved its state.
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }
}
