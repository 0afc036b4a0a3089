/*
 * Typed references to the countdown dialog layout: the LinearLayout root, a TextView and an
 * ImageView, looked up once in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_countdown.xml (app.countdown.CountdownDialog). */
public final class DialogCountdownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final ImageView closeButton;

  public DialogCountdownBinding(@NonNull LinearLayout rootView, @NonNull TextView countdownText, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.countdownText = countdownText;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the dialog root; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_countdown, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountdownBinding bind(@NonNull View rootView) {
    // Ids countdown_text and close_button must exist with these classes; a missing one yields a
    // null field.
    return new DialogCountdownBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.countdown_text), (ImageView) rootView.findViewById(R.id.close_button));
  }
}
