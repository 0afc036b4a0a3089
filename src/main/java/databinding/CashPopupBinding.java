/*
 * Typed access to the cash popup layout: a FrameLayout root holding three ImageViews and four
 * TextViews, all found by id in bind after inflation. Callers read the public fields directly.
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

/** Binding of layout/cash_popup.xml (app.wallet.CashPopupDialog). */
public final class CashPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cashIcon;

  @NonNull
  public final ImageView bounceView;

  @NonNull
  public final ImageView pulseView;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView confirmButton;

  public CashPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView cashIcon, @NonNull ImageView bounceView, @NonNull ImageView pulseView, @NonNull TextView nicknameText, @NonNull TextView hintText, @NonNull TextView phoneText, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.cashIcon = cashIcon;
    this.bounceView = bounceView;
    this.pulseView = pulseView;
    this.nicknameText = nicknameText;
    this.hintText = hintText;
    this.phoneText = phoneText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CashPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the result is the popup root itself even when a parent
    // is given.
    View root = inflater.inflate(R.layout.cash_popup, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true; a null one throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashPopupBinding bind(@NonNull View rootView) {
    // Eight lookups in constructor order; an id absent from the layout yields a null field, and a
    // view of another class throws ClassCastException at its cast.
    return new CashPopupBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.cashIcon), (ImageView) rootView.findViewById(R.id.bounceView), (ImageView) rootView.findViewById(R.id.pulseView), (TextView) rootView.findViewById(R.id.nicknameText), (TextView) rootView.findViewById(R.id.hintText), (TextView) rootView.findViewById(R.id.phoneText), (TextView) rootView.findViewById(R.id.confirmButton));
  }
}
