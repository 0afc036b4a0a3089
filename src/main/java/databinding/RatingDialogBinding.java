/*
 * Keeps the card, icon, panel, count and max texts, progress bar and cancel view of the
 * rating_dialog layout. Only the three-argument inflate exists; it builds the tree with the given
 * parent's layout parameters, attaches it if asked, and passes it to bind. bind finds all seven
 * children once by id and hands them to the constructor, whose final fields then always refer to
 * that tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/rating_dialog.xml (app.rating.picker.RatingDialogFragment). */
public final class RatingDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as TextView, so the view with id btnCancel must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView btnCancel;

  public RatingDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout cardView, @NonNull ImageView ivIcon, @NonNull LinearLayout panel, @NonNull TextView tvCount, @NonNull TextView tvMax, @NonNull ProgressBar progressBar, @NonNull TextView btnCancel) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
    this.panel = panel;
    this.tvCount = tvCount;
    this.tvMax = tvMax;
    this.progressBar = progressBar;
    this.btnCancel = btnCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_dialog, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogBinding bind(@NonNull View rootView) {
    return new RatingDialogBinding((FrameLayout) rootView, (LinearLayout) rootView.findViewById(R.id.cardView), (ImageView) rootView.findViewById(R.id.ivIcon), (LinearLayout) rootView.findViewById(R.id.panel), (TextView) rootView.findViewById(R.id.tvCount), (TextView) rootView.findViewById(R.id.tvMax), (ProgressBar) rootView.findViewById(R.id.progressBar), (TextView) rootView.findViewById(R.id.btnCancel));
  }
}
