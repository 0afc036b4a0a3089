/*
 * Gives the loading dialog direct references to its views, so callers do not look them up again.
 * Both inflate overloads read the layout without attaching it, add the root to a parent only when
 * asked, and then pass the root to bind. bind finds every child once by id and keeps it in a final
 * field. getRoot hands back the FrameLayout root as a plain View.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/loading_dialog.xml (app.wallet.LoadingDialogFragment). */
public final class LoadingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentMobileClean;

  @NonNull
  public final ImageView loadingView;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivClean1;

  @NonNull
  public final ImageView smartLoader;

  @NonNull
  public final ProgressBar progress;

  public LoadingDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentMobileClean, @NonNull ImageView loadingView, @NonNull ImageView ivClean, @NonNull ImageView ivClean1, @NonNull ImageView smartLoader, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.contentMobileClean = contentMobileClean;
    this.loadingView = loadingView;
    this.ivClean = ivClean;
    this.ivClean1 = ivClean1;
    this.smartLoader = smartLoader;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent gives the root no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the inflated root itself; passing true would
    // make inflate return the parent, and bind would then cast the parent as this layout's root.
    View root = inflater.inflate(R.layout.loading_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingDialogBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or this cast throws; each child is found by its own id under
    // that root.
    return new LoadingDialogBinding((FrameLayout) rootView, (FrameLayout) rootView.findViewById(R.id.contentMobileClean), (ImageView) rootView.findViewById(R.id.loadingView), (ImageView) rootView.findViewById(R.id.ivClean), (ImageView) rootView.findViewById(R.id.ivClean1), (ImageView) rootView.findViewById(R.id.smartLoader), (ProgressBar) rootView.findViewById(R.id.progress));
  }
}
