/*
 * Holds typed references to the interstitial screen's views: the reward text, close and skip
 * controls, a striped progress view, and two ad frames. All are found once in bind from the
 * inflated root, so callers reach them as fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import app.ads.banner.StripedProgressView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/activity_interstitial.xml (ads.bid.InterstitialActivity). */
public final class ActivityInterstitialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView rewardText;

  /**
   * closeButton and skipButton are typed as plain View, so callers get only View methods on them
   * unless they cast.
   */
  @NonNull
  public final View closeButton;

  @NonNull
  public final View skipButton;

  /**
   * The custom StripedProgressView type exposes its own methods here without a cast.
   */
  @NonNull
  public final StripedProgressView progressBar;

  /**
   * adLayout and adContainer are two distinct FrameLayouts, found by ad_layout and ad_container.
   */
  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * The arguments come in the order bind passes them, so adding a view means changing the field,
   * this constructor and bind together.
   */
  public ActivityInterstitialBinding(@NonNull FrameLayout rootView, @NonNull TextView rewardText, @NonNull View closeButton, @NonNull View skipButton, @NonNull StripedProgressView progressBar, @NonNull FrameLayout adLayout, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.rewardText = rewardText;
    this.closeButton = closeButton;
    this.skipButton = skipButton;
    this.progressBar = progressBar;
    this.adLayout = adLayout;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterstitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout's root. The root is added by
    // hand afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_interstitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterstitialBinding bind(@NonNull View rootView) {
    // Each cast must match the view's type in the layout, and the root must be a FrameLayout, or
    // ClassCastException is thrown.
    return new ActivityInterstitialBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.reward_text), (View) rootView.findViewById(R.id.close_button), (View) rootView.findViewById(R.id.skip_button), (StripedProgressView) rootView.findViewById(R.id.progress_bar), (FrameLayout) rootView.findViewById(R.id.ad_layout), (FrameLayout) rootView.findViewById(R.id.ad_container));
  }
}
