/*
 * Holds the progress bar and loading image of the progress_dialog layout next to its root.
 * inflate, which always takes a parent and an attach flag, builds the tree and passes it to bind.
 * bind finds both children once by id and stores them in final fields.
 */
package databinding;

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

/** Binding of layout/progress_dialog.xml (the app.loading.dialog progress dialogs). */
public final class ProgressDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView ivLoading;

  public ProgressDialogBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogBinding bind(@NonNull View rootView) {
    // The ids here are progressBar and ivLoading. A child missing from the tree leaves its field
    // null, and a child of another type makes the cast throw.
    return new ProgressDialogBinding((FrameLayout) rootView, (ProgressBar) rootView.findViewById(R.id.progressBar), (ImageView) rootView.findViewById(R.id.ivLoading));
  }
}
