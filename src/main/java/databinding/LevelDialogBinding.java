/*
 * Holds the close button of the level_dialog layout together with its FrameLayout root. inflate,
 * which always needs a parent argument and an attach flag, builds the tree and hands it to bind,
 * and bind finds close_button once by id.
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

/** Binding of layout/level_dialog.xml (app.level.dialog.LevelDialogFragment). */
public final class LevelDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  public LevelDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.level_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelDialogBinding bind(@NonNull View rootView) {
    // Here close_button is cast to ImageView, so the layout must declare it as one or bind throws
    // ClassCastException.
    return new LevelDialogBinding((FrameLayout) rootView, (ImageView) rootView.findViewById(R.id.close_button));
  }
}
