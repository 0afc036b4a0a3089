/*
 * Gives typed access to the counter_overlay layout: a LinearLayout root, the counterText TextView
 * and eight more children typed as plain View. inflate builds the tree, and bind finds every child
 * by id once and hands them to the constructor in field order.
 */
package reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/counter_overlay.xml (reward.dialog.CounterOverlay). */
public final class CounterOverlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView counterText;

  /**
   * This field and the seven after it are plain View, so only View methods can be called on them
   * without a cast.
   */
  @NonNull
  public final View pulseLayer;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View iconView;

  @NonNull
  public final View labelView;

  @NonNull
  public final View badgeView;

  @NonNull
  public final View ringView;

  @NonNull
  public final View glowView;

  @NonNull
  public final View shadowView;

  public CounterOverlayBinding(@NonNull LinearLayout rootView, @NonNull TextView counterText, @NonNull View pulseLayer, @NonNull View backgroundView, @NonNull View iconView, @NonNull View labelView, @NonNull View badgeView, @NonNull View ringView, @NonNull View glowView, @NonNull View shadowView) {
    this.rootView = rootView;
    this.counterText = counterText;
    this.pulseLayer = pulseLayer;
    this.backgroundView = backgroundView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.badgeView = badgeView;
    this.ringView = ringView;
    this.glowView = glowView;
    this.shadowView = shadowView;
  }

  /**
   * Returns LinearLayout rather than View, so callers can use layout methods on the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from one, so the caller supplies them when
   * attaching it.
   */
  @NonNull
  public static CounterOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.counter_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterOverlayBinding bind(@NonNull View rootView) {
    // The root must be the layout's LinearLayout. The positional arguments must stay in the
    // constructor's order.
    return new CounterOverlayBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.counterText), (View) rootView.findViewById(R.id.pulseLayer), (View) rootView.findViewById(R.id.backgroundView), (View) rootView.findViewById(R.id.iconView), (View) rootView.findViewById(R.id.labelView), (View) rootView.findViewById(R.id.badgeView), (View) rootView.findViewById(R.id.ringView), (View) rootView.findViewById(R.id.glowView), (View) rootView.findViewById(R.id.shadowView));
  }
}
