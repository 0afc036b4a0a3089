/*
 * Holds one timer row's views: a LinearLayout root with an image and two text views. inflate
 * creates a new row and bind wraps a row view that already exists. Either way the three child
 * views are found once by id and kept in final fields, so later updates to the row skip the
 * lookups.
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

/** Binding of layout/timer_item.xml (app.music.timer.TimerItemAdapter, a timer row). */
public final class TimerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView time;

  public TimerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull TextView time) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimerItemBinding bind(@NonNull View rootView) {
    // The root must be the row's LinearLayout, and each id must name a view of the cast type, or
    // the cast throws ClassCastException.
    return new TimerItemBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.image), (TextView) rootView.findViewById(R.id.title), (TextView) rootView.findViewById(R.id.time));
  }
}
