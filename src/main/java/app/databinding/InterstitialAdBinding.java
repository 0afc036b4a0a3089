/*
 * Keeps final references to the interstitial layout's countdown and price texts, close button,
 * pulse icon, two star views, layer group, Lottie animation and inner root_layout container. Every
 * inflate path ends in bind, which resolves all nine ids once under the inflated FrameLayout.
 * rootView is that inflated root, while rootLayout is the view found by the root_layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/interstitial_ad.xml (ads.bid.AdInterstitialDialog). */
public final class InterstitialAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View pulseIcon;

  @NonNull
  public final View ivStarLeft;

  @NonNull
  public final View ivStarRight;

  @NonNull
  public final View layerGroup;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final FrameLayout rootLayout;

  /**
   * Five parameters are plain View and two are TextView, so the compiler would accept many wrong
   * argument orders. bind must keep the exact sequence declared here.
   */
  public InterstitialAdBinding(@NonNull FrameLayout rootView, @NonNull TextView countdownText, @NonNull TextView priceText, @NonNull View closeButton, @NonNull View pulseIcon, @NonNull View ivStarLeft, @NonNull View ivStarRight, @NonNull View layerGroup, @NonNull LottieAnimationView animationView, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.priceText = priceText;
    this.closeButton = closeButton;
    this.pulseIcon = pulseIcon;
    this.ivStarLeft = ivStarLeft;
    this.ivStarRight = ivStarRight;
    this.layerGroup = layerGroup;
    this.animationView = animationView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InterstitialAdBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterstitialAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs LayoutParams, and attaching is done below. A true flag with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.interstitial_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterstitialAdBinding bind(@NonNull View rootView) {
    // Requires a FrameLayout root and a LottieAnimationView at animation_view, or a
    // ClassCastException follows. A missing id reaches the constructor as null.
    return new InterstitialAdBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.countdown_text), (TextView) rootView.findViewById(R.id.price_text), (View) rootView.findViewById(R.id.close_button), (View) rootView.findViewById(R.id.pulse_icon), (View) rootView.findViewById(R.id.iv_star_left), (View) rootView.findViewById(R.id.iv_star_right), (View) rootView.findViewById(R.id.layer_group), (LottieAnimationView) rootView.findViewById(R.id.animation_view), (FrameLayout) rootView.findViewById(R.id.root_layout));
  }
}
