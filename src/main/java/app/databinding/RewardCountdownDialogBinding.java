/*
 * Binds the views of the reward countdown dialog. Inflating, optional attaching and binding work
 * as in the other bindings: inflate never attaches, an explicit addView does when asked, and bind
 * resolves each child id once. The fields then give the dialog its rotating view, coin and
 * countdown texts, two buttons and an ad container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/reward_countdown_dialog.xml (reward.dialog.RewardCountdownDialog). */
public final class RewardCountdownDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout layer;

  @NonNull
  public final View rotatingView;

  @NonNull
  public final TextView coinsProgress;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final FrameLayout adContainer;

  public RewardCountdownDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layer, @NonNull View rotatingView, @NonNull TextView coinsProgress, @NonNull TextView countdownText, @NonNull TextView confirmButton, @NonNull TextView closeButton, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.layer = layer;
    this.rotatingView = rotatingView;
    this.coinsProgress = coinsProgress;
    this.countdownText = countdownText;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The covariant LinearLayout return lets callers use layout methods on the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static RewardCountdownDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardCountdownDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is used only for layout params here; when attachToParent is true it must be
    // non-null, because the next step adds the root to it directly.
    View root = inflater.inflate(R.layout.reward_countdown_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardCountdownDialogBinding bind(@NonNull View rootView) {
    // rotatingView is cast only to View, so the layout may use any view class under that id. The
    // other children must match their declared widget types or the cast throws.
    return new RewardCountdownDialogBinding((LinearLayout) rootView, (LinearLayout) rootView.findViewById(R.id.layer), (View) rootView.findViewById(R.id.rotatingView), (TextView) rootView.findViewById(R.id.coinsProgress), (TextView) rootView.findViewById(R.id.countdownText), (TextView) rootView.findViewById(R.id.confirmButton), (TextView) rootView.findViewById(R.id.closeButton), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
