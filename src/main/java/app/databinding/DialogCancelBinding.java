/*
 * Binds the cancel dialog's close icon, message text and cancel button to final fields. Only the
 * three-argument inflate exists here, so callers must always state the parent and whether to
 * attach. bind resolves the ids once.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_cancel.xml (app.cancel.CancelDialog). */
public final class DialogCancelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button cancelButton;

  public DialogCancelBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull TextView messageText, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only shapes the root's LayoutParams during inflation. The next lines
    // attach the root when asked, and they throw NullPointerException if the flag is true while
    // the parent is null.
    View root = inflater.inflate(R.layout.dialog_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelBinding bind(@NonNull View rootView) {
    // Requires a LinearLayout root containing close_button as an ImageView and cancel_button as a
    // Button. A view of another class throws ClassCastException, and a missing id is stored as
    // null.
    return new DialogCancelBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.close_button), (TextView) rootView.findViewById(R.id.message_text), (Button) rootView.findViewById(R.id.cancel_button));
  }
}
