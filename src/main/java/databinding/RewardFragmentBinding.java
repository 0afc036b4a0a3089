/*
 * Holds the rotating view and reward text of the reward_fragment layout beside its LinearLayout
 * root. inflate builds the tree and passes it to bind, which finds both children once by id.
 * getRoot returns the LinearLayout type, sparing callers a cast. rotateView is held only as View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/reward_fragment.xml (app.reward.RewardFragment). */
public final class RewardFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View rotateView;

  @NonNull
  public final TextView rewardText;

  public RewardFragmentBinding(@NonNull LinearLayout rootView, @NonNull View rotateView, @NonNull TextView rewardText) {
    this.rootView = rootView;
    this.rotateView = rotateView;
    this.rewardText = rewardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the parent's layout parameters but leaves attachment to the addView
    // below. That call runs only when attachToParent is true, and then it needs a non-null parent.
    View root = inflater.inflate(R.layout.reward_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardFragmentBinding bind(@NonNull View rootView) {
    return new RewardFragmentBinding((LinearLayout) rootView, (View) rootView.findViewById(R.id.rotateView), (TextView) rootView.findViewById(R.id.rewardText));
  }
}
