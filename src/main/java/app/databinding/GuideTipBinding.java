/*
 * Binds the guide tip layout, a FrameLayout root holding one tip TextView. inflate creates the
 * tree and delegates to bind, which performs the single lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/guide_tip.xml (the guide tip over the withdraw dialog). */
public final class GuideTipBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tipText;

  public GuideTipBinding(@NonNull FrameLayout rootView, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideTipBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are derived and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by addView rather than through the inflater, so bind always receives the
    // inflated root. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.guide_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideTipBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout. A missing tipText id yields a null field.
    return new GuideTipBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.tipText));
  }
}
