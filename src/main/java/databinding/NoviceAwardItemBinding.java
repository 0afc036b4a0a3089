/*
 * Keeps the title, hint and action views of one novice_award_item row. Callers may inflate with no
 * parent through the one-argument overload, which forwards null and false, or pass a parent and an
 * attach flag. Either way the row goes to bind, which looks up the three children by id once.
 * getRoot returns the LinearLayout type itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/novice_award_item.xml (com.mob.ui.noviceaward.NoviceAwardDialog.AwardAdapter item). */
public final class NoviceAwardItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  /**
   * Declared as TextView, so the layout's actionButton must be a TextView or a subclass of it for
   * bind to succeed.
   */
  @NonNull
  public final TextView actionButton;

  public NoviceAwardItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView actionButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.hintText = hintText;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoviceAwardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoviceAwardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.novice_award_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoviceAwardItemBinding bind(@NonNull View rootView) {
    return new NoviceAwardItemBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.titleText), (TextView) rootView.findViewById(R.id.hintText), (TextView) rootView.findViewById(R.id.actionButton));
  }
}
