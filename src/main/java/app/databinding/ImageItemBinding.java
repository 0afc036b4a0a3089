/*
 * Gives an image row typed final access to its ImageView and title TextView under a LinearLayout
 * root. Only the three-argument inflate exists, so every caller chooses a parent and an attach
 * mode. bind then resolves both ids once.
 */
package app.databinding;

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

/** Binding of layout/image_item.xml. */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  public ImageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the root's layout_ attributes become LayoutParams. Attaching is
    // done by addView only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the root is a LinearLayout and image is an ImageView. A
    // missing id is stored as null.
    return new ImageItemBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.image), (TextView) rootView.findViewById(R.id.title));
  }
}
