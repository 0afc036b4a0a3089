/*
 * Keeps typed references to every view in the ad wait layout, so callers use fields instead of
 * repeated view lookups. Both inflate overloads build the view tree and then hand its root to
 * bind. bind does each findViewById call once and passes the results to the constructor, which
 * only stores them. The fields are final, so an instance always points into the tree it was bound
 * to, and a new tree needs a new bind call.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import ads.bid.MessageAnimationView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/ad_wait.xml (ads.bid.AdWaitDialog). */
public final class AdWaitBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View waitingView;

  @NonNull
  public final View scaleLayer;

  @NonNull
  public final View pulseLayer;

  @NonNull
  public final View fadeView1;

  @NonNull
  public final View fadeView2;

  @NonNull
  public final MessageAnimationView messageAnimation;

  @NonNull
  public final LottieAnimationView checkAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final View skipButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Parameters arrive in exactly the order bind passes them. Seven of them are plain View, so the
   * compiler would accept swapped arguments. Any reordering here must therefore be mirrored in
   * bind by hand.
   */
  public AdWaitBinding(@NonNull FrameLayout rootView, @NonNull View waitingView, @NonNull View scaleLayer, @NonNull View pulseLayer, @NonNull View fadeView1, @NonNull View fadeView2, @NonNull MessageAnimationView messageAnimation, @NonNull LottieAnimationView checkAnimation, @NonNull TextView titleText, @NonNull TextView countdownText, @NonNull View skipButton, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.waitingView = waitingView;
    this.scaleLayer = scaleLayer;
    this.pulseLayer = pulseLayer;
    this.fadeView1 = fadeView1;
    this.fadeView2 = fadeView2;
    this.messageAnimation = messageAnimation;
    this.checkAnimation = checkAnimation;
    this.titleText = titleText;
    this.countdownText = countdownText;
    this.skipButton = skipButton;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lets the inflater build LayoutParams from the root's layout_ attributes,
    // while false stops the inflater from attaching. Attaching happens on the next lines instead.
    // A true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ad_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdWaitBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws ClassCastException. Every id must exist
    // under rootView, because findViewById returns null for an absent id and the cast passes that
    // null through.
    return new AdWaitBinding((FrameLayout) rootView, (View) rootView.findViewById(R.id.waiting_view), (View) rootView.findViewById(R.id.scale_layer), (View) rootView.findViewById(R.id.pulse_layer), (View) rootView.findViewById(R.id.fade_view_1), (View) rootView.findViewById(R.id.fade_view_2), (MessageAnimationView) rootView.findViewById(R.id.message_animation), (LottieAnimationView) rootView.findViewById(R.id.check_animation), (TextView) rootView.findViewById(R.id.title_text), (TextView) rootView.findViewById(R.id.countdown_text), (View) rootView.findViewById(R.id.skip_button), (FrameLayout) rootView.findViewById(R.id.ad_container));
  }
}
