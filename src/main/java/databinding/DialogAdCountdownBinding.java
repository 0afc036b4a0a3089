/*
 * Typed references for the ad countdown layout: the FrameLayout root, a RollingNumberView, three
 * plain Views, a TextView and a FrameLayout, filled by bind once the tree is inflated.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import ads.bid.RollingNumberView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_ad_countdown.xml (ads.bid.AdCountdownFragment). */
public final class DialogAdCountdownBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as the app's RollingNumberView, so the layout must declare that class for this id.
   */
  @NonNull
  public final RollingNumberView countdownText;

  /**
   * revealView, scaleLayer and closeButton are plain View fields; casting is needed for subclass
   * methods.
   */
  @NonNull
  public final View revealView;

  @NonNull
  public final View scaleLayer;

  @NonNull
  public final View closeButton;

  @NonNull
  public final TextView countdownLabel;

  @NonNull
  public final FrameLayout adContainer;

  public DialogAdCountdownBinding(@NonNull FrameLayout rootView, @NonNull RollingNumberView countdownText, @NonNull View revealView, @NonNull View scaleLayer, @NonNull View closeButton, @NonNull TextView countdownLabel, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.revealView = revealView;
    this.scaleLayer = scaleLayer;
    this.closeButton = closeButton;
    this.countdownLabel = countdownLabel;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the inflater returns this root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_ad_countdown, parent, false);
    if (attachToParent) {
      // A null parent with a true flag throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdCountdownBinding bind(@NonNull View rootView) {
    // A missing id leaves its field null; a view of a different class throws ClassCastException.
    return new DialogAdCountdownBinding((FrameLayout) rootView, (RollingNumberView) rootView.findViewById(R.id.countdown_text), (View) rootView.findViewById(R.id.reveal_view), (View) rootView.findViewById(R.id.scale_layer), (View) rootView.findViewById(R.id.close_button), (TextView) rootView.findViewById(R.id.countdown_label), (FrameLayout) rootView.findViewById(R.id.ad_container));
  }
}
