/*
 * Gives the coin reward dialog typed, final access to its two icons, its count and gold texts, its
 * close button and its card container. Every inflate path ends in bind, which resolves each id
 * once under the root. The constructor only stores what bind found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/coin_reward_dialog3.xml (reward.dialog.CoinRewardDialog3). */
public final class CoinRewardDialog3Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final ImageView rotatingIcon;

  @NonNull
  public final TextView coinCountView;

  @NonNull
  public final TextView goldText;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final FrameLayout cardView;

  public CoinRewardDialog3Binding(@NonNull LinearLayout rootView, @NonNull ImageView coinIcon, @NonNull ImageView rotatingIcon, @NonNull TextView coinCountView, @NonNull TextView goldText, @NonNull TextView closeButton, @NonNull FrameLayout cardView) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.rotatingIcon = rotatingIcon;
    this.coinCountView = coinCountView;
    this.goldText = goldText;
    this.closeButton = closeButton;
    this.cardView = cardView;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root's concrete type
   * without casting. The cast in bind is what guarantees this type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinRewardDialog3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach means the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinRewardDialog3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams; false keeps the inflater from attaching,
    // because the next lines handle that. A true flag needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.coin_reward_dialog3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinRewardDialog3Binding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout. Three of the arguments are
    // TextView, so their order must match the constructor's or the fields silently swap.
    return new CoinRewardDialog3Binding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.coinIcon), (ImageView) rootView.findViewById(R.id.rotatingIcon), (TextView) rootView.findViewById(R.id.coinCountView), (TextView) rootView.findViewById(R.id.goldText), (TextView) rootView.findViewById(R.id.closeButton), (FrameLayout) rootView.findViewById(R.id.cardView));
  }
}
