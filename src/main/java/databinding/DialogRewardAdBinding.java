/*
 * Typed handle on the reward ad dialog layout: a FrameLayout root, one ImageView, three plain
 * Views, a TextView and two FrameLayouts, all resolved once in bind after inflation.
 */
package databinding;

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

/** Binding of layout/dialog_reward_ad.xml (ads.bid.RewardAdDialogFragment). */
public final class DialogRewardAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView btnClaim;

  /**
   * ivShineFront, ivShineBack and ivVideoTag are plain Views; subclass methods need a cast.
   */
  @NonNull
  public final View ivShineFront;

  @NonNull
  public final View ivShineBack;

  @NonNull
  public final View ivVideoTag;

  @NonNull
  public final TextView tvCoins;

  /**
   * bannerContainer and contentLayout are both FrameLayouts from different ids; swapping them in
   * bind would compile and bind the wrong views.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout contentLayout;

  public DialogRewardAdBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClaim, @NonNull View ivShineFront, @NonNull View ivShineBack, @NonNull View ivVideoTag, @NonNull TextView tvCoins, @NonNull FrameLayout bannerContainer, @NonNull FrameLayout contentLayout) {
    this.rootView = rootView;
    this.btnClaim = btnClaim;
    this.ivShineFront = ivShineFront;
    this.ivShineBack = ivShineBack;
    this.ivVideoTag = ivVideoTag;
    this.tvCoins = tvCoins;
    this.bannerContainer = bannerContainer;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_reward_ad, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardAdBinding bind(@NonNull View rootView) {
    // Snake-case ids map to camel-case fields; an absent id gives a null field and a mismatched
    // view class a ClassCastException.
    return new DialogRewardAdBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.btn_claim), (View) rootView.findViewById(R.id.iv_shine_front), (View) rootView.findViewById(R.id.iv_shine_back), (View) rootView.findViewById(R.id.iv_video_tag), (TextView) rootView.findViewById(R.id.tv_coins), (FrameLayout) rootView.findViewById(R.id.banner_container), (FrameLayout) rootView.findViewById(R.id.content_layout));
  }
}
