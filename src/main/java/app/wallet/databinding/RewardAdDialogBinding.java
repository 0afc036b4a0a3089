/*
 * Holds typed references to the views of the reward ad dialog layout. Inflation never attaches
 * through the inflater; the root is added to the parent by hand only when asked. bind looks up
 * each child by id and casts it, and the constructor only stores the references.
 */
package app.wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/reward_ad_dialog.xml (app.wallet.RewardAdDialog). */
public final class RewardAdDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView glowLayer;

  @NonNull
  public final ImageView outerRing;

  @NonNull
  public final ImageView innerRing;

  @NonNull
  public final ImageView pulseImage;

  @NonNull
  public final TextView watchAdButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout adContainer;

  public RewardAdDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView glowLayer, @NonNull ImageView outerRing, @NonNull ImageView innerRing, @NonNull ImageView pulseImage, @NonNull TextView watchAdButton, @NonNull ImageView closeButton, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.glowLayer = glowLayer;
    this.outerRing = outerRing;
    this.innerRing = innerRing;
    this.pulseImage = pulseImage;
    this.watchAdButton = watchAdButton;
    this.closeButton = closeButton;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardAdDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardAdDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach set to false, so the branch below is the only place the root is
    // added, at most once.
    View root = inflater.inflate(R.layout.reward_ad_dialog, parent, false);
    if (attachToParent) {
      // parent must not be null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardAdDialogBinding bind(@NonNull View rootView) {
    // Every id must exist in the layout as the listed view type: an absent id gives null, and a
    // different type throws ClassCastException.
    return new RewardAdDialogBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.glowLayer), (ImageView) rootView.findViewById(R.id.outerRing), (ImageView) rootView.findViewById(R.id.innerRing), (ImageView) rootView.findViewById(R.id.pulseImage), (TextView) rootView.findViewById(R.id.watchAdButton), (ImageView) rootView.findViewById(R.id.closeButton), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
