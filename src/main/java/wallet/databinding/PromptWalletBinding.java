/*
 * Binds the wallet prompt layout to a LinearLayout root and two controls, confirm and close, typed
 * only as View. inflate reads prompt_wallet without attaching it and adds the root to the parent
 * only when asked. bind then finds both controls by id.
 */
package wallet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/prompt_wallet.xml (wallet.PromptWalletFragment). */
public final class PromptWalletBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View confirmButton;

  @NonNull
  public final View closeButton;

  public PromptWalletBinding(@NonNull LinearLayout rootView, @NonNull View confirmButton, @NonNull View closeButton) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so the root takes the parent's layout params while
    // adding it is left to the branch below.
    View root = inflater.inflate(R.layout.prompt_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptWalletBinding bind(@NonNull View rootView) {
    return new PromptWalletBinding((LinearLayout) rootView, (View) rootView.findViewById(R.id.confirmButton), (View) rootView.findViewById(R.id.closeButton));
  }
}
