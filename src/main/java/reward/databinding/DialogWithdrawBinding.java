/*
 * Exposes the withdraw dialog's root, its amount and rate texts, the rule link and the submit and
 * cancel controls as typed fields. Every inflate path ends in bind, which finds each view by id
 * under the root, and the constructor only stores what it is given.
 */
package reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_withdraw.xml (reward.dialog.WithdrawDialog). */
public final class DialogWithdrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvRuleCheckBtn;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextView btnCancel;

  public DialogWithdrawBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvRate, @NonNull TextView tvRuleCheckBtn, @NonNull TextView btnSubmit, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvRate = tvRate;
    this.tvRuleCheckBtn = tvRuleCheckBtn;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWithdrawBinding bind(@NonNull View rootView) {
    // Each lookup searches the root's subtree by id, and the result is cast without a check. The
    // ids must therefore exist in dialog_withdraw and name TextViews, and a view of another type
    // throws ClassCastException.
    return new DialogWithdrawBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.tvAmount), (TextView) rootView.findViewById(R.id.tvRate), (TextView) rootView.findViewById(R.id.tvRuleCheckBtn), (TextView) rootView.findViewById(R.id.btnSubmit), (TextView) rootView.findViewById(R.id.btnCancel));
  }
}
