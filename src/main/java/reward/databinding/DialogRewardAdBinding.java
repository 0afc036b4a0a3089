/*
 * Holds typed references to the reward ad host layout's views: a LinearLayout root and the
 * FrameLayout the ad is placed into. Both inflate overloads read the layout and pass its root to
 * bind, which finds the container by id, so callers get the same kind of object either way.
 */
package reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_reward_ad_host.xml (reward.dialog.RewardAdDialog). */
public final class DialogRewardAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  public DialogRewardAdBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the root takes the parent's layout params while
    // adding it stays with the branch below; bind therefore always gets the layout root, never the
    // parent.
    View root = inflater.inflate(R.layout.dialog_reward_ad_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardAdBinding bind(@NonNull View rootView) {
    return new DialogRewardAdBinding((LinearLayout) rootView, (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
