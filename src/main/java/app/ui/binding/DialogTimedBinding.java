/*
 * Wraps the dialog_timed layout, whose only bound view is its FrameLayout root. The one-argument
 * inflate is for callers with no parent and forwards to the three-argument form. That form adds
 * the view to a parent only when asked, then binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_timed.xml (app.coinreward.TimedDialog). */
public final class DialogTimedBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public DialogTimedBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams until something adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_timed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimedBinding bind(@NonNull View rootView) {
    return new DialogTimedBinding((FrameLayout) rootView);
  }
}
