/*
 * Gives typed access to the dialog_coin_reward layout used by the coin dialog. inflate builds the
 * tree, and bind finds twenty child views by id once and passes them to the constructor in field
 * order. The dialog then reads and updates those views through the final fields, such as the
 * progress bar, the countdown text and the two button texts, and shows the LinearLayout returned
 * by getRoot.
 */
package reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_coin_reward.xml (reward.dialog.CoinRewardDialog). */
public final class DialogCoinRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * contentView and scaleLayer are LinearLayouts inside the root, so LinearLayout methods can be
   * called on them directly.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final LinearLayout scaleLayer;

  /**
   * Typed as plain View, like the other children not given a narrower type, so only View methods
   * can be called on it without a cast.
   */
  @NonNull
  public final View iconView;

  @NonNull
  public final TextView labelView;

  /**
   * This field and the View fields that follow are named after their layout ids as they stand, and
   * bind looks each one up by that id.
   */
  @NonNull
  public final View noviceLazy;

  @NonNull
  public final View companion;

  @NonNull
  public final View slotId;

  @NonNull
  public final View taskPositionLazy;

  @NonNull
  public final View footerView;

  @NonNull
  public final View buttonView;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView progressHint;

  /**
   * A ProgressBar, so its progress and max can be set directly.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View countdownTimerLazy;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final View firstResume;

  @NonNull
  public final TextView watchAdButton;

  @NonNull
  public final TextView closeButton;

  /**
   * adContainer is a ConstraintLayout here, unlike the FrameLayout of the same name in
   * WalletWithdrawBinding, so code shared by both must not assume one type.
   */
  @NonNull
  public final ConstraintLayout adContainer;

  @NonNull
  public final FrameLayout bannerContainer;

  public DialogCoinRewardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentView, @NonNull LinearLayout scaleLayer, @NonNull View iconView, @NonNull TextView labelView, @NonNull View noviceLazy, @NonNull View companion, @NonNull View slotId, @NonNull View taskPositionLazy, @NonNull View footerView, @NonNull View buttonView, @NonNull TextView targetText, @NonNull TextView progressHint, @NonNull ProgressBar progressBar, @NonNull View countdownTimerLazy, @NonNull TextView countdownText, @NonNull View firstResume, @NonNull TextView watchAdButton, @NonNull TextView closeButton, @NonNull ConstraintLayout adContainer, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.scaleLayer = scaleLayer;
    this.iconView = iconView;
    this.labelView = labelView;
    this.noviceLazy = noviceLazy;
    this.companion = companion;
    this.slotId = slotId;
    this.taskPositionLazy = taskPositionLazy;
    this.footerView = footerView;
    this.buttonView = buttonView;
    this.targetText = targetText;
    this.progressHint = progressHint;
    this.progressBar = progressBar;
    this.countdownTimerLazy = countdownTimerLazy;
    this.countdownText = countdownText;
    this.firstResume = firstResume;
    this.watchAdButton = watchAdButton;
    this.closeButton = closeButton;
    this.adContainer = adContainer;
    this.bannerContainer = bannerContainer;
  }

  /**
   * Returns LinearLayout, narrowing ViewBinding's View return type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added below, and a null
    // parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_coin_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinRewardBinding bind(@NonNull View rootView) {
    // There are twenty-one positional arguments, many of type View, so swapping two View ids still
    // compiles. Keep this list in the constructor's order whenever the layout changes.
    return new DialogCoinRewardBinding((LinearLayout) rootView, (LinearLayout) rootView.findViewById(R.id.contentView), (LinearLayout) rootView.findViewById(R.id.scaleLayer), (View) rootView.findViewById(R.id.iconView), (TextView) rootView.findViewById(R.id.labelView), (View) rootView.findViewById(R.id.noviceLazy), (View) rootView.findViewById(R.id.companion), (View) rootView.findViewById(R.id.slotId), (View) rootView.findViewById(R.id.taskPositionLazy), (View) rootView.findViewById(R.id.footerView), (View) rootView.findViewById(R.id.buttonView), (TextView) rootView.findViewById(R.id.targetText), (TextView) rootView.findViewById(R.id.progressHint), (ProgressBar) rootView.findViewById(R.id.progressBar), (View) rootView.findViewById(R.id.countdownTimerLazy), (TextView) rootView.findViewById(R.id.countdownText), (View) rootView.findViewById(R.id.firstResume), (TextView) rootView.findViewById(R.id.watchAdButton), (TextView) rootView.findViewById(R.id.closeButton), (ConstraintLayout) rootView.findViewById(R.id.adContainer), (FrameLayout) rootView.findViewById(R.id.bannerContainer));
  }
}
