/*
 * Binds one text row holding a name, an address and a distance, with a LinearLayout at the root.
 * Callers inflate against a parent so the row gets its layout params. bind then finds the three
 * TextViews by id once.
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

/** Binding of layout/text_item.xml. */
public final class TextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  public TextItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText, @NonNull TextView addressText, @NonNull TextView distanceText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.addressText = addressText;
    this.distanceText = distanceText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row itself as the returned root. It is added to the parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View rootView) {
    // The snake_case ids name_text, address_text and distance_text map onto the three fields in
    // this order.
    return new TextItemBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.name_text), (TextView) rootView.findViewById(R.id.address_text), (TextView) rootView.findViewById(R.id.distance_text));
  }
}
