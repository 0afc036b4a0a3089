/*
 * Binds the intro dialog's RollingNumberView amount, fade view, scale layer and confirm button
 * under a FrameLayout root. Both inflate overloads build the tree and call bind, which looks each
 * id up once and hands the views to the constructor for final storage.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import ads.bid.RollingNumberView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/intro_dialog.xml (ads.bid.IntroDialogFragment). */
public final class IntroDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RollingNumberView amountView;

  @NonNull
  public final View fadeView;

  @NonNull
  public final View scaleLayer;

  @NonNull
  public final View confirmButton;

  /**
   * fadeView, scaleLayer and confirmButton are all plain View. Their order in bind must match this
   * signature, since the compiler cannot tell them apart.
   */
  public IntroDialogBinding(@NonNull FrameLayout rootView, @NonNull RollingNumberView amountView, @NonNull View fadeView, @NonNull View scaleLayer, @NonNull View confirmButton) {
    this.rootView = rootView;
    this.amountView = amountView;
    this.fadeView = fadeView;
    this.scaleLayer = scaleLayer;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no LayoutParams until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deliberately left to addView so that bind always gets the inflated root. A true
    // flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.intro_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroDialogBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout and amount_view must be a RollingNumberView, or the casts
    // throw ClassCastException. A missing id yields a null field.
    return new IntroDialogBinding((FrameLayout) rootView, (RollingNumberView) rootView.findViewById(R.id.amount_view), (View) rootView.findViewById(R.id.fade_view), (View) rootView.findViewById(R.id.scale_layer), (View) rootView.findViewById(R.id.confirm_button));
  }
}
