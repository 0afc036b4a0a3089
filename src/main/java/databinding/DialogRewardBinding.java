/*
 * Keeps direct references to the views of the dialog_reward layout, so a caller can reach each one
 * without searching the tree again. An instance comes either from inflate, which builds the tree
 * from R.layout.dialog_reward and hands it to bind, or from bind called on a tree inflated
 * elsewhere. bind looks up every child once by id and passes the results to the constructor, whose
 * final fields then always point into that one tree. Several children are held only as plain View,
 * so callers get only the View API for them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import ads.bid.RewardProgressView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_reward.xml (ads.bid.RewardDialogFragment). */
public final class DialogRewardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View closeButton;

  @NonNull
  public final View rewardButton;

  @NonNull
  public final RewardProgressView progressView;

  @NonNull
  public final View alphaView;

  @NonNull
  public final View rewardLayer;

  @NonNull
  public final View iconImage;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final FrameLayout adFrame;

  public DialogRewardBinding(@NonNull FrameLayout rootView, @NonNull View closeButton, @NonNull View rewardButton, @NonNull RewardProgressView progressView, @NonNull View alphaView, @NonNull View rewardLayer, @NonNull View iconImage, @NonNull LottieAnimationView lottieView, @NonNull TextView counterText, @NonNull FrameLayout adLayout, @NonNull FrameLayout adFrame) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.rewardButton = rewardButton;
    this.progressView = progressView;
    this.alphaView = alphaView;
    this.rewardLayer = rewardLayer;
    this.iconImage = iconImage;
    this.lottieView = lottieView;
    this.counterText = counterText;
    this.adLayout = adLayout;
    this.adFrame = adFrame;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false lets it build layout parameters from that parent
    // without adding the view. The addView below does the attaching, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBinding bind(@NonNull View rootView) {
    // Each cast throws ClassCastException if the layout gives that id another view type, such as a
    // lottie_view that is not a LottieAnimationView. An id missing from the tree makes
    // findViewById return null.
    return new DialogRewardBinding((FrameLayout) rootView, (View) rootView.findViewById(R.id.close_button), (View) rootView.findViewById(R.id.reward_button), (RewardProgressView) rootView.findViewById(R.id.progress_view), (View) rootView.findViewById(R.id.alpha_view), (View) rootView.findViewById(R.id.reward_layer), (View) rootView.findViewById(R.id.icon_image), (LottieAnimationView) rootView.findViewById(R.id.lottie_view), (TextView) rootView.findViewById(R.id.counter_text), (FrameLayout) rootView.findViewById(R.id.ad_layout), (FrameLayout) rootView.findViewById(R.id.ad_frame));
  }
}
