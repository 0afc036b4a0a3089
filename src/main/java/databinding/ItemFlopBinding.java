/*
 * Holds the image of one item_flop card next to its FrameLayout root. Callers must use the
 * three-argument inflate or bind; inflate builds the card, and bind finds flop_image once by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/item_flop.xml (com.app.mobile.ui.flop.FlopAdapter, a card). */
public final class ItemFlopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView flopImage;

  public ItemFlopBinding(@NonNull FrameLayout rootView, @NonNull ImageView flopImage) {
    this.rootView = rootView;
    this.flopImage = flopImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_flop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlopBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout makes the cast throw, and a missing flop_image id leaves
    // flopImage null.
    return new ItemFlopBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.flop_image));
  }
}
