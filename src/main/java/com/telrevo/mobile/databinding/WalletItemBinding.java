/*
 * Typed holder for one wallet row: the root LinearLayout, an inner container and two TextViews,
 * resolved once in bind so repeated updates need no further lookups.
 */
package com.telrevo.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/wallet_item.xml (a row of app.wallet.WalletV2ListAdapter). */
public final class WalletItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView amountText;

  public WalletItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView statusText, @NonNull TextView amountText) {
    this.rootView = rootView;
    this.container = container;
    this.statusText = statusText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For a RecyclerView row, pass attachToParent false: the RecyclerView adds row views itself
    // and throws if one already has a parent.
    View root = inflater.inflate(R.layout.wallet_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletItemBinding bind(@NonNull View rootView) {
    // Ids container, statusText and amountText must exist with these view classes; a wrong class
    // throws ClassCastException.
    return new WalletItemBinding((LinearLayout) rootView, (LinearLayout) rootView.findViewById(R.id.container), (TextView) rootView.findViewById(R.id.statusText), (TextView) rootView.findViewById(R.id.amountText));
  }
}
