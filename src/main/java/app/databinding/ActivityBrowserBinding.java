/*
 * Holds typed references to the browser screen's root ConstraintLayout and its TitleBar. The views
 * are found once in bind, so callers need no lookups of their own.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.webview.TitleBar;
import neo.android.ctscroge.tjb.R;

/** Binding of layout/activity_browser.xml (app.webview.BrowserActivity). */
public final class ActivityBrowserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TitleBar titleBar;

  public ActivityBrowserBinding(@NonNull ConstraintLayout rootLayout, @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's layout_ attributes from XML are not applied to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout's root. The root is added by
    // hand afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowserBinding bind(@NonNull View rootView) {
    // The root view must be the layout's ConstraintLayout, and title_bar must be a TitleBar;
    // otherwise the cast throws ClassCastException.
    return new ActivityBrowserBinding((ConstraintLayout) rootView, (TitleBar) rootView.findViewById(R.id.title_bar));
  }
}
