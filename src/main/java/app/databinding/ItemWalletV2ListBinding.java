/*
 * Holds one wallet list row: an inner container, a title, a check icon, a subtitle and a value
 * text under a LinearLayout root. inflate creates the row and calls bind, which resolves each id
 * once into final fields, so a row keeps the same view references for its whole lifetime.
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

/** Binding of layout/item_wallet_v2_list.xml (a row of app.wallet.WalletTierAdapter). */
public final class ItemWalletV2ListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the view found by the container id, not the root. rootView is a separate field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  public ItemWalletV2ListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container, @NonNull TextView titleText, @NonNull ImageView checkIcon, @NonNull TextView subtitleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.checkIcon = checkIcon;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWalletV2ListBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the row without parent-derived LayoutParams, so its layout_ width and
    // height attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletV2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false gives the row proper LayoutParams while leaving
    // it detached for whatever container adds it later.
    View root = inflater.inflate(R.layout.item_wallet_v2_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletV2ListBinding bind(@NonNull View rootView) {
    // titleText, subtitleText and valueText are all TextView, so their order must match the
    // constructor's. A non-LinearLayout root throws ClassCastException.
    return new ItemWalletV2ListBinding((LinearLayout) rootView, (LinearLayout) rootView.findViewById(R.id.container), (TextView) rootView.findViewById(R.id.titleText), (ImageView) rootView.findViewById(R.id.checkIcon), (TextView) rootView.findViewById(R.id.subtitleText), (TextView) rootView.findViewById(R.id.valueText));
  }
}
