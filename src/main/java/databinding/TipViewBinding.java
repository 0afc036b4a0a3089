/*
 * Wraps the tip_view layout, a FrameLayout root with a title TextView. The one-argument inflate
 * gives a detached view with no parent to supply layout params, so the caller sizes or attaches
 * it. The three-argument form lets a parent supply them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/tip_view.xml (app.wallet.WithdrawActivity.TipViewFactory). */
public final class TipViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView title;

  public TipViewBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipViewBinding bind(@NonNull View rootView) {
    // Finds title once by id. rootView must be the layout's FrameLayout root, or the cast fails.
    return new TipViewBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.title));
  }
}
