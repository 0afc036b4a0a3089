/*
 * Typed view references for the coin reward layout: the LinearLayout root plus eleven children of
 * mixed types, resolved in one bind call so each user reads fields instead of calling
 * findViewById. Both inflate overloads end in bind.
 */
package databinding;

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

/** Binding of layout/coin_reward.xml (reward.dialog.CoinRewardDialog2, coinreward.CoinRewardDialog). */
public final class CoinRewardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout coinLayer;

  @NonNull
  public final ImageView coinImage;

  /**
   * leftSpark and rightSpark are typed View, so view-subclass methods need a cast.
   */
  @NonNull
  public final View leftSpark;

  @NonNull
  public final View rightSpark;

  @NonNull
  public final ImageView claimedIcon;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final ImageView watchAdButton;

  @NonNull
  public final TextView openHomeButton;

  @NonNull
  public final TextView closeButton;

  /**
   * adFrame and adContainer are both FrameLayouts, filled in bind from distinct ids.
   */
  @NonNull
  public final FrameLayout adFrame;

  @NonNull
  public final FrameLayout adContainer;

  public CoinRewardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout coinLayer, @NonNull ImageView coinImage, @NonNull View leftSpark, @NonNull View rightSpark, @NonNull ImageView claimedIcon, @NonNull TextView progressView, @NonNull ImageView watchAdButton, @NonNull TextView openHomeButton, @NonNull TextView closeButton, @NonNull FrameLayout adFrame, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.coinLayer = coinLayer;
    this.coinImage = coinImage;
    this.leftSpark = leftSpark;
    this.rightSpark = rightSpark;
    this.claimedIcon = claimedIcon;
    this.progressView = progressView;
    this.watchAdButton = watchAdButton;
    this.openHomeButton = openHomeButton;
    this.closeButton = closeButton;
    this.adFrame = adFrame;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no layout params from a parent, and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root, not the parent.
    View root = inflater.inflate(R.layout.coin_reward, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinRewardBinding bind(@NonNull View rootView) {
    // Arguments follow the constructor's order; swapping two lookups of the same type, such as the
    // sparks or the two FrameLayouts, compiles and silently binds the wrong views. A missing id
    // leaves its field null.
    return new CoinRewardBinding((LinearLayout) rootView, (LinearLayout) rootView.findViewById(R.id.coinLayer), (ImageView) rootView.findViewById(R.id.coinImage), (View) rootView.findViewById(R.id.leftSpark), (View) rootView.findViewById(R.id.rightSpark), (ImageView) rootView.findViewById(R.id.claimedIcon), (TextView) rootView.findViewById(R.id.progressView), (ImageView) rootView.findViewById(R.id.watchAdButton), (TextView) rootView.findViewById(R.id.openHomeButton), (TextView) rootView.findViewById(R.id.closeButton), (FrameLayout) rootView.findViewById(R.id.adFrame), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
