/*
 * Binds a LinearLayout root holding one TextView, keeping both as final fields so callers skip
 * repeated lookups. Both inflate overloads build R.layout.cnc8nnn141n and pass the tree to bind,
 * which finds the TextView by R.id.GGddd0d7d. getRoot and getRootLayout return the same root
 * object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.text.StringLookup;
import neo.android.ctscroge.tjb.R;

public final class TextRowBinding85 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  public TextRowBinding85(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextRowBinding85 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextRowBinding85 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take the parent's layout params while attaching
    // stays optional; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.cnc8nnn141n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRowBinding85 bind(@NonNull View rootView) {
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.GGddd0d7d)
    ;
    // The exception message is StringLookup.decode's result followed by the missing id's resource
    // name.
    if (textView == null) {
      final String missingId = rootView.getResources().getResourceName(R.id.GGddd0d7d);
      throw new NullPointerException(StringLookup.decode("", "").concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new TextRowBinding85((LinearLayout) rootView, textView);
  }
}
