/*
 * Holds the views of the agreement dialog layout: a LinearLayout root, the message text, and the
 * agree and decline buttons. inflate builds the view tree and hands it to bind, which looks up the
 * three children by id. The dialog then reads the fields directly instead of calling findViewById.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/agreement_dialog.xml (app.coinreward.AgreementDialog and ConsentDialog). */
public final class AgreementDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView declineButton;

  public AgreementDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView messageText, @NonNull TextView agreeButton, @NonNull TextView declineButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.agreeButton = agreeButton;
    this.declineButton = declineButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AgreementDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is added by hand below. So
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.agreement_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementDialogBinding bind(@NonNull View rootView) {
    // Expects a LinearLayout root that holds all three ids. A root of another type throws
    // ClassCastException at the cast.
    return new AgreementDialogBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.messageText), (TextView) rootView.findViewById(R.id.agreeButton), (TextView) rootView.findViewById(R.id.declineButton));
  }
}
