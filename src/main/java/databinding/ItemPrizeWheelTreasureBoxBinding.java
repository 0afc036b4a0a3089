/*
 * Keeps the box icon, button icon and status text of one item_prize_wheel_treasure_box entry.
 * There is no single-argument inflate, so every caller passes a parent, possibly null, and the
 * attach flag. inflate builds the entry and passes it to bind, which resolves the three children
 * by id once and hands them to the constructor.
 */
package databinding;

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

/** Binding of layout/item_prize_wheel_treasure_box.xml (com.b.w.mobile.ui.pwheel.PrizeWheelTreasureBoxAdapter, a treasure box). */
public final class ItemPrizeWheelTreasureBoxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView boxIcon;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final TextView statusText;

  public ItemPrizeWheelTreasureBoxBinding(@NonNull LinearLayout rootView, @NonNull ImageView boxIcon, @NonNull ImageView buttonIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.boxIcon = boxIcon;
    this.buttonIcon = buttonIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrizeWheelTreasureBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must not be null, because the addView below is called on
    // it directly.
    View root = inflater.inflate(R.layout.item_prize_wheel_treasure_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrizeWheelTreasureBoxBinding bind(@NonNull View rootView) {
    return new ItemPrizeWheelTreasureBoxBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.box_icon), (ImageView) rootView.findViewById(R.id.button_icon), (TextView) rootView.findViewById(R.id.status_text));
  }
}
