/*
 * Wraps the function sheet layout: a FrameLayout root containing one LottieAnimationView. Both
 * inflate overloads end in bind, which performs the single lookup and stores it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/function_sheet.xml (ads.banner.FunctionSheetFragment). */
public final class FunctionSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animView;

  public FunctionSheetBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView animView) {
    this.rootView = rootView;
    this.animView = animView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload produces a detached root with no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for LayoutParams. The root is attached afterward, and only
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.function_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionSheetBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout throws ClassCastException. If anim_view is absent, animView
    // is stored as null.
    return new FunctionSheetBinding((FrameLayout) rootView, (LottieAnimationView) rootView.findViewById(R.id.anim_view));
  }
}
