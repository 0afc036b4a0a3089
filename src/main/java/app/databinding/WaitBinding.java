/*
 * Binds the wait dialog, whose layout has no child that is referenced, so the binding holds only
 * its LinearLayout root. Inflating, optional attaching and binding follow the same order as the
 * other bindings.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/wait_dialog.xml (reward.dialog.WaitDialog). */
public final class WaitBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public WaitBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the dialog root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wait_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, binding is just the cast of the root, which must be a
    // LinearLayout.
    return new WaitBinding((LinearLayout) rootView);
  }
}
