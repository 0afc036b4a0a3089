/*
 * Holds the app card layout's root LinearLayout with its ImageView and two TextViews, looked up
 * once in bind.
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

/** Binding of layout/ad_item.xml (app.ads2.AdCardAdapter, an app card). */
public final class AdItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView messageView;

  public AdItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView nameView, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.nameView = nameView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used just for layout params; the returned view is always the card root, never
    // the parent.
    View root = inflater.inflate(R.layout.ad_item, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, and each id must name a view of the class it is cast to.
    return new AdItemBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.imageView),
        (TextView) rootView.findViewById(R.id.nameView), (TextView) rootView.findViewById(R.id.messageView));
  }
}
