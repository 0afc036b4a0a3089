/*
 * Holds the function item layout's icon, adorn image, title, description, card container and
 * item_root view as final fields. inflate creates the tree and calls bind, which does each lookup
 * once. itemRoot and rootView are separate fields: rootView is the inflated root itself, while
 * itemRoot is whatever view carries the item_root id.
 */
package app.databinding;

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

/** Binding of layout/function_item.xml (ads.banner.FunctionAdapter). */
public final class FunctionItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView adorn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final FrameLayout card;

  @NonNull
  public final View itemRoot;

  /**
   * The icon and adorn parameters share the type ImageView, as do title and desc. Reordering
   * either pair in bind would still compile but swap the views.
   */
  public FunctionItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon, @NonNull ImageView adorn, @NonNull TextView title, @NonNull TextView desc, @NonNull FrameLayout card, @NonNull View itemRoot) {
    this.rootView = rootView;
    this.icon = icon;
    this.adorn = adorn;
    this.title = title;
    this.desc = desc;
    this.card = card;
    this.itemRoot = itemRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root without LayoutParams until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes LayoutParams, and attaching happens in the next lines. Passing true
    // with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.function_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FunctionItemBinding bind(@NonNull View rootView) {
    // Requires a FrameLayout root. A missing id becomes a null field, because findViewById returns
    // null and the cast keeps it.
    return new FunctionItemBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.icon), (ImageView) rootView.findViewById(R.id.adorn), (TextView) rootView.findViewById(R.id.title), (TextView) rootView.findViewById(R.id.desc), (FrameLayout) rootView.findViewById(R.id.card), (View) rootView.findViewById(R.id.item_root));
  }
}
