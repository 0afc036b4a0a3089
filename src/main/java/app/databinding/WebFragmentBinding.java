/*
 * Binds the web fragment layout, whose FrameLayout root serves as the parent that a web view is
 * placed into. Both field names refer to that single root. Inflate reads the layout without
 * attaching it, optionally adds it to a parent, and passes it to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/web_fragment.xml (app.webview.WebFragment, app.bralarix.WebPageFragment): the web view's parent. */
public final class WebFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout container;

  /** The same parent under WebPageFragment's name. */
  @NonNull
  public final FrameLayout webContainer;

  public WebFragmentBinding(@NonNull FrameLayout container) {
    this.container = container;
    // Both fields point to the same object, so a view added through either name lands in the same
    // container.
    this.webContainer = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return container;
  }

  @NonNull
  public static WebFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebFragmentBinding bind(@NonNull View rootView) {
    // The root itself is the container, so bind finds no child by id; the root must be a
    // FrameLayout.
    return new WebFragmentBinding((FrameLayout) rootView);
  }
}
