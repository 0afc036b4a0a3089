/*
 * Binds one row of the protocol list: a LinearLayout root with an icon image and a name text.
 * inflate builds the row, adding it to a parent only when asked, and bind finds the two children
 * by id. An adapter can keep the result and reuse its fields for each row.
 */
package app.ui.binding;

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

/** Binding of layout/item_protocol.xml (a row of app.coinreward.ProtocolAdapter). */
public final class ItemProtocolBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  public ItemProtocolBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params; the row is added below, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProtocolBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or the cast throws ClassCastException.
    return new ItemProtocolBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.icon), (TextView) rootView.findViewById(R.id.name));
  }
}
