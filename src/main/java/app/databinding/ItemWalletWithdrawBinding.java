/*
 * Binds one withdraw row: an icon, an amount text, a label text and an image-based withdraw button
 * under a LinearLayout root. Both inflate overloads end in bind, which performs each lookup once
 * and stores the results in final fields.
 */
package app.databinding;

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

/** Binding of layout/item_wallet_withdraw.xml (a row of app.wallet.WalletWithdrawAdapter). */
public final class ItemWalletWithdrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView labelText;

  /**
   * withdrawButton is an ImageView, not a Button. It is cast as ImageView in bind, and the layout
   * must declare a compatible view class.
   */
  @NonNull
  public final ImageView withdrawButton;

  public ItemWalletWithdrawBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView, @NonNull TextView amountText, @NonNull TextView labelText, @NonNull ImageView withdrawButton) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.amountText = amountText;
    this.labelText = labelText;
    this.withdrawButton = withdrawButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned row is detached and has no LayoutParams derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams. The row is attached below only when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_wallet_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletWithdrawBinding bind(@NonNull View rootView) {
    // iconView and withdrawButton are both ImageView, and amountText and labelText are both
    // TextView. Swapping either pair would compile but misassign the fields.
    return new ItemWalletWithdrawBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.iconView), (TextView) rootView.findViewById(R.id.amountText), (TextView) rootView.findViewById(R.id.labelText), (ImageView) rootView.findViewById(R.id.withdrawButton));
  }
}
