/*
 * Keeps the animation layer, icons, texts, progress bar, buttons and containers of the
 * reward_dialog layout. An instance comes from inflate, which builds the tree and hands it to
 * bind, or from bind called on an already inflated tree. bind looks up each child once by id and
 * passes them all to the constructor. getRoot returns the root as LinearLayout, so callers need no
 * cast. leftIcon and rightIcon are held only as View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/reward_dialog.xml (reward.dialog.NoviceTaskDialog). */
public final class RewardDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animLayer;

  @NonNull
  public final View leftIcon;

  @NonNull
  public final View rightIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView watchAdButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Takes the views in the order bind resolves them and stores each one unchanged, without null
   * checks.
   */
  public RewardDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animLayer, @NonNull View leftIcon, @NonNull View rightIcon, @NonNull TextView titleText, @NonNull ProgressBar progressBar, @NonNull TextView hintText, @NonNull TextView watchAdButton, @NonNull TextView closeButton, @NonNull FrameLayout contentLayout, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.animLayer = animLayer;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.hintText = hintText;
    this.watchAdButton = watchAdButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the dialog tree comes back detached and without parent
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardDialogBinding bind(@NonNull View rootView) {
    // The root and animLayer must both be LinearLayout or a cast throws, and a missing id gives a
    // null field.
    return new RewardDialogBinding((LinearLayout) rootView, (LinearLayout) rootView.findViewById(R.id.animLayer), (View) rootView.findViewById(R.id.leftIcon), (View) rootView.findViewById(R.id.rightIcon), (TextView) rootView.findViewById(R.id.titleText), (ProgressBar) rootView.findViewById(R.id.progressBar), (TextView) rootView.findViewById(R.id.hintText), (TextView) rootView.findViewById(R.id.watchAdButton), (TextView) rootView.findViewById(R.id.closeButton), (FrameLayout) rootView.findViewById(R.id.contentLayout), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
