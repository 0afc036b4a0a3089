/*
 * Binds one row of the route list: the strategy name, travel time and distance texts under a
 * LinearLayout root. A row only has the three-argument inflate, so the list's parent always
 * supplies its layout params. bind resolves the snake_case ids into the camelCase fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/route_result_item.xml. */
public final class RouteResultItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView strategyName;

  @NonNull
  public final TextView takeTime;

  @NonNull
  public final TextView distance;

  public RouteResultItemBinding(@NonNull LinearLayout rootView, @NonNull TextView strategyName, @NonNull TextView takeTime, @NonNull TextView distance) {
    this.rootView = rootView;
    this.strategyName = strategyName;
    this.takeTime = takeTime;
    this.distance = distance;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached during inflation. The list decides when to add it, unless
    // attachToParent asks for an immediate addView.
    View root = inflater.inflate(R.layout.route_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteResultItemBinding bind(@NonNull View rootView) {
    // Each id must exist in route_result_item with the matching widget type for these casts to
    // hold.
    return new RouteResultItemBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.strategy_name), (TextView) rootView.findViewById(R.id.take_time), (TextView) rootView.findViewById(R.id.distance));
  }
}
