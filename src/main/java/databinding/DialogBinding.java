/*
 * Holds the dialog layout's FrameLayout root, two ImageViews and two TextViews, looked up by id in
 * bind after either inflate overload builds the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog.xml (app.wallet.AnimatedDialogFragment). */
public final class DialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * previewLayer and previewImage share a type, so swapping their ids in bind would compile and
   * bind the wrong views.
   */
  @NonNull
  public final ImageView previewLayer;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  public DialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView previewLayer, @NonNull ImageView previewImage, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.previewLayer = previewLayer;
    this.previewImage = previewImage;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no parent layout params, and the root is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the dialog root itself.
    View root = inflater.inflate(R.layout.dialog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout, else the first cast throws ClassCastException.
    return new DialogBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.previewLayer), (ImageView) rootView.findViewById(R.id.previewImage), (TextView) rootView.findViewById(R.id.confirmButton), (TextView) rootView.findViewById(R.id.cancelButton));
  }
}
