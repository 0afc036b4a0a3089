/*
 * Wraps the popup_constraint layout, whose only bound view is its FrameLayout root. inflate builds
 * the tree, adds it to the parent only when asked, and passes it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/popup_constraint.xml (app.wallet.WithdrawActivity.ConstraintViewFactory). */
public final class PopupConstraintBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public PopupConstraintBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupConstraintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupConstraintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_constraint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupConstraintBinding bind(@NonNull View rootView) {
    // No child is looked up, so bind only casts; a root of another type makes it throw
    // ClassCastException.
    return new PopupConstraintBinding((FrameLayout) rootView);
  }
}
