/*
 * Binds the main activity layout, a LinearLayout root that holds the ViewPager2 pager and the tabs
 * row. Unlike the other bindings, bind checks that each child exists and throws
 * NullPointerException naming the first one that is missing.
 */
package neo.android.ctscroge.tjb.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.text.StringLookup;
import neo.android.ctscroge.tjb.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final LinearLayout tabs;

  public ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 pager,
      @NonNull LinearLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a failure it names the missing view. If
    // pager is found but tabs is not, id is R.id.tabs and the message ends with that resource
    // name.
    int id = R.id.pager;
    ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
    if (pager != null) {
      id = R.id.tabs;
      LinearLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs != null) {
        return new ActivityMainBinding((LinearLayout) rootView, pager, tabs);
      }
    }
    // Reached only when a lookup returned null. The exception text is the StringLookup.decode
    // result followed by the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(StringLookup.decode("", "").concat(missingId));
  }
}
