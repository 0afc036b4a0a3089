/*
 * Binds the icon and label of one icon_text_item row. inflate builds the row, optionally under a
 * parent, and passes it to bind, which looks up both children by id once. getRoot is narrowed to
 * LinearLayout, so callers can use LinearLayout methods on the row without a cast.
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

/** Binding of layout/icon_text_item.xml (com.mob.ui.noviceaward.IconTextAdapter item). */
public final class IconTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelText;

  public IconTextItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout parameters on the row but
    // leaves it detached until the addView below, which is skipped when attachToParent is false.
    View root = inflater.inflate(R.layout.icon_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IconTextItemBinding bind(@NonNull View rootView) {
    return new IconTextItemBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.iconImage), (TextView) rootView.findViewById(R.id.labelText));
  }
}
