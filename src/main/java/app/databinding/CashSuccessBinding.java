/*
 * Resolves the ring, icon, message and two button views of the cash success layout once and keeps
 * them as final fields. Both inflate overloads create the tree and then delegate to bind, which is
 * the only place the ids are looked up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/cash_success.xml (app.wallet.CashSuccessDialog). */
public final class CashSuccessBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ring;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout messageView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  public CashSuccessBinding(@NonNull FrameLayout rootView, @NonNull ImageView ring, @NonNull ImageView icon, @NonNull LinearLayout messageView, @NonNull TextView messageText, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.ring = ring;
    this.icon = icon;
    this.messageView = messageView;
    this.messageText = messageText;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CashSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes produce no LayoutParams until the view is
    // added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CashSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so bind always receives the
    // inflated root itself. Passing true together with a null parent fails with
    // NullPointerException.
    View root = inflater.inflate(R.layout.cash_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CashSuccessBinding bind(@NonNull View rootView) {
    // Precondition: the root is a FrameLayout and contains all six ids. An id missing from the
    // layout reaches the constructor as null, because findViewById returns null for it.
    return new CashSuccessBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.ring), (ImageView) rootView.findViewById(R.id.icon), (LinearLayout) rootView.findViewById(R.id.messageView), (TextView) rootView.findViewById(R.id.messageText), (TextView) rootView.findViewById(R.id.confirmButton), (TextView) rootView.findViewById(R.id.cancelButton));
  }
}
