/*
 * Typed references to the map screen's ConstraintLayout root and three children, filled by bind
 * after either inflate overload builds the tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/activity_map.xml. */
public final class ActivityMapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityMapBinding(@NonNull ConstraintLayout rootView, @NonNull View backButton, @NonNull ConstraintLayout mapContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mapContainer = mapContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; with true, LayoutInflater would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapBinding bind(@NonNull View rootView) {
    // Snake-case ids back_button, map_container and recycler_view map to the camel-case fields; a
    // missing id leaves that field null.
    return new ActivityMapBinding((ConstraintLayout) rootView, (View) rootView.findViewById(R.id.back_button), (ConstraintLayout) rootView.findViewById(R.id.map_container), (RecyclerView) rootView.findViewById(R.id.recycler_view));
  }
}
