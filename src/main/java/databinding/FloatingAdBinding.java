/*
 * Keeps a reference to the progress bar of the floating_ad layout beside its root. inflate builds
 * the tree and passes it to bind, which finds the bar once by id; callers may also call bind
 * directly on a tree they inflated themselves.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/floating_ad.xml (ads.bid.PopupAdFragment, the floating progress). */
public final class FloatingAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  public FloatingAdBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.floating_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingAdBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws, and an absent progress_bar id leaves the
    // field null.
    return new FloatingAdBinding((FrameLayout) rootView, (ProgressBar) rootView.findViewById(R.id.progress_bar));
  }
}
