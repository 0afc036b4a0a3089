/*
 * Wraps the rule dialog layout, whose only bound view is its LinearLayout root, and RuleDialog
 * inflates it through the three-argument overload. The one-argument inflate passes a null parent,
 * so the root gets no layout params from a container.
 */
package reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_rule.xml (reward.dialog.RuleDialog). */
public final class DialogRuleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public DialogRuleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRuleBinding bind(@NonNull View rootView) {
    // The given view is cast straight to LinearLayout, so it must be the layout's root, or a
    // ClassCastException is thrown.
    return new DialogRuleBinding((LinearLayout) rootView);
  }
}
