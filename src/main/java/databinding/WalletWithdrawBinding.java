/*
 * Gives typed access to the wallet_withdraw layout. inflate builds the tree, and bind finds its
 * eight child views by id once and passes them to the constructor in field order. The dialog then
 * drives the views through these final fields and shows getRoot().
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/wallet_withdraw.xml (app.rating.picker.WalletWithdrawDialog). */
public final class WalletWithdrawBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout bounceView;

  /**
   * Typed as plain View, like the three fade layers, so only View methods such as animation and
   * alpha calls can be used without a cast.
   */
  @NonNull
  public final View rotatingRing;

  @NonNull
  public final View fadeLayer1;

  @NonNull
  public final View fadeLayer2;

  @NonNull
  public final View fadeLayer3;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView closeButton;

  /**
   * A FrameLayout, so child views can be added to it at run time through addView.
   */
  @NonNull
  public final FrameLayout adContainer;

  public WalletWithdrawBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout bounceView, @NonNull View rotatingRing, @NonNull View fadeLayer1, @NonNull View fadeLayer2, @NonNull View fadeLayer3, @NonNull TextView confirmButton, @NonNull TextView closeButton, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.bounceView = bounceView;
    this.rotatingRing = rotatingRing;
    this.fadeLayer1 = fadeLayer1;
    this.fadeLayer2 = fadeLayer2;
    this.fadeLayer3 = fadeLayer3;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The view is added below only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.wallet_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletWithdrawBinding bind(@NonNull View rootView) {
    // The arguments follow the constructor's order. Several share the type View, so swapping two
    // of them would still compile.
    return new WalletWithdrawBinding((FrameLayout) rootView, (FrameLayout) rootView.findViewById(R.id.bounceView), (View) rootView.findViewById(R.id.rotatingRing), (View) rootView.findViewById(R.id.fadeLayer1), (View) rootView.findViewById(R.id.fadeLayer2), (View) rootView.findViewById(R.id.fadeLayer3), (TextView) rootView.findViewById(R.id.confirmButton), (TextView) rootView.findViewById(R.id.closeButton), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
