/*
 * Binds the settings layout: a LinearLayout root, three SwitchCompat toggles, a version TextView
 * and a close control typed only as View. The inflate overloads read settings_dialog and pass the
 * root to bind. bind finds each view by id and passes them to the constructor in a fixed order.
 */
package settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/settings_dialog.xml (settings.SettingsDialog). */
public final class SettingsDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchCompat bulletScreensSwitch;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final SwitchCompat vibrateSwitch;

  @NonNull
  public final TextView versionText;

  /**
   * Typed as plain View, so only base View calls such as click handling are available, and the
   * layout may use any view type for this control.
   */
  @NonNull
  public final View closeButton;

  public SettingsDialogBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat bulletScreensSwitch, @NonNull SwitchCompat notificationSwitch, @NonNull SwitchCompat vibrateSwitch, @NonNull TextView versionText, @NonNull View closeButton) {
    this.rootView = rootView;
    this.bulletScreensSwitch = bulletScreensSwitch;
    this.notificationSwitch = notificationSwitch;
    this.vibrateSwitch = vibrateSwitch;
    this.versionText = versionText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDialogBinding bind(@NonNull View rootView) {
    // The arguments follow the constructor's order. Swapping two switch lookups would still
    // compile, since both are SwitchCompat, but the fields would then point at the wrong toggles.
    return new SettingsDialogBinding((LinearLayout) rootView, (SwitchCompat) rootView.findViewById(R.id.bulletScreensSwitch), (SwitchCompat) rootView.findViewById(R.id.notificationSwitch), (SwitchCompat) rootView.findViewById(R.id.vibrateSwitch), (TextView) rootView.findViewById(R.id.versionText), (View) rootView.findViewById(R.id.closeButton));
  }
}
