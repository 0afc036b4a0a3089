/*
 * Keeps the show and open buttons, the ad container, the countdown text and the scale layer of the
 * splash_ad layout. inflate builds the tree from R.layout.splash_ad, attaches it to the parent
 * only when asked, and passes it to bind. bind finds each child once by id and gives them to the
 * constructor. Callers may also bind a tree they inflated themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/splash_ad.xml (ads.bid.SplashAdDialog). */
public final class SplashAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View showAdButton;

  @NonNull
  public final View openAppButton;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final View scaleLayer;

  public SplashAdBinding(@NonNull FrameLayout rootView, @NonNull View showAdButton, @NonNull View openAppButton, @NonNull FrameLayout adContainer, @NonNull TextView countdownText, @NonNull View scaleLayer) {
    this.rootView = rootView;
    this.showAdButton = showAdButton;
    this.openAppButton = openAppButton;
    this.adContainer = adContainer;
    this.countdownText = countdownText;
    this.scaleLayer = scaleLayer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards null and false, so the tree comes back unattached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashAdBinding bind(@NonNull View rootView) {
    // The root and ad_container must both be FrameLayout or a cast throws, and an absent id leaves
    // its field null.
    return new SplashAdBinding((FrameLayout) rootView, (View) rootView.findViewById(R.id.show_ad_button), (View) rootView.findViewById(R.id.open_app_button), (FrameLayout) rootView.findViewById(R.id.ad_container), (TextView) rootView.findViewById(R.id.countdown_text), (View) rootView.findViewById(R.id.scale_layer));
  }
}
