/*
 * Gives the coin pin dialog final references to its title text, content text and two button texts
 * under a LinearLayout root. Both inflate overloads end in bind, which resolves each id once and
 * passes the views straight to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/dialog_coin_pin.xml (app.wallet.CoinPinDialogFragment). */
public final class DialogCoinPinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * All four child parameters are TextView, so the compiler cannot catch a wrong order. bind must
   * pass titleText, contentText, confirmButton and cancelButton in this sequence.
   */
  public DialogCoinPinBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCoinPinBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root unattached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCoinPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for LayoutParams; false stops the inflater from attaching. A
    // true flag with a null parent throws NullPointerException below.
    View root = inflater.inflate(R.layout.dialog_coin_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCoinPinBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout. A missing id gives a null field
    // rather than an error here.
    return new DialogCoinPinBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.titleText), (TextView) rootView.findViewById(R.id.contentText), (TextView) rootView.findViewById(R.id.confirmButton), (TextView) rootView.findViewById(R.id.cancelButton));
  }
}
