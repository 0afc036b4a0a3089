/*
 * Holds the score text, indicator and check image of one slot_item cell. Only the three-argument
 * inflate exists, so callers always give a parent, possibly null, and an attach flag. inflate
 * builds the cell and hands it to bind, which resolves the three children once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/slot_item.xml (a cell of app.rating.picker.ScoreListAdapter). */
public final class SlotItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvScore;

  /**
   * Held only as View, so only the View API is available for the indicator.
   */
  @NonNull
  public final View indicator;

  @NonNull
  public final ImageView ivCheck;

  public SlotItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tvScore, @NonNull View indicator, @NonNull ImageView ivCheck) {
    this.rootView = rootView;
    this.tvScore = tvScore;
    this.indicator = indicator;
    this.ivCheck = ivCheck;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SlotItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.slot_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlotItemBinding bind(@NonNull View rootView) {
    // A child missing from the cell leaves its field null, and a child of another type makes the
    // cast throw ClassCastException.
    return new SlotItemBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.tvScore), (View) rootView.findViewById(R.id.indicator), (ImageView) rootView.findViewById(R.id.ivCheck));
  }
}
