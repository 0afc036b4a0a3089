/*
 * Holds one withdraw record row, with its amount, description and time texts, under a LinearLayout
 * root. inflate creates the row and calls bind, which resolves the three ids once and keeps them
 * in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/item_withdraw_record.xml (a row of app.wallet.HistoryActivity). */
public final class ItemWithdrawRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView timeText;

  public ItemWithdrawRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView amountText, @NonNull TextView descText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.descText = descText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the row's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWithdrawRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so bind sees the row's own root. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_withdraw_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWithdrawRecordBinding bind(@NonNull View rootView) {
    // All three children are TextView, so this argument order is the only thing tying each field
    // to its id. A root that is not a LinearLayout throws ClassCastException.
    return new ItemWithdrawRecordBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.amountText), (TextView) rootView.findViewById(R.id.descText), (TextView) rootView.findViewById(R.id.timeText));
  }
}
