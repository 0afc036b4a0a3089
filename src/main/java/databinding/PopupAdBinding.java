/*
 * Keeps the text views, buttons and containers of the popup_ad layout, so a caller can reach them
 * without repeated lookups. inflate builds the tree from R.layout.popup_ad, attaches it when
 * asked, and passes it to bind. bind resolves each child once by id and gives them all to the
 * constructor. scaleLayer, showButton and launchButton are held only as View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/popup_ad.xml (ads.bid.PopupAdFragment). */
public final class PopupAdBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View scaleLayer;

  @NonNull
  public final View showButton;

  @NonNull
  public final View launchButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * This is separate from rootView: it is whatever view carries the root_layout id. Because
   * findViewById also checks the root itself, it matches the root if the root has that id.
   */
  @NonNull
  public final FrameLayout rootLayout;

  public PopupAdBinding(@NonNull FrameLayout rootView, @NonNull TextView pointsText, @NonNull TextView dateText, @NonNull View scaleLayer, @NonNull View showButton, @NonNull View launchButton, @NonNull FrameLayout adContainer, @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.pointsText = pointsText;
    this.dateText = dateText;
    this.scaleLayer = scaleLayer;
    this.showButton = showButton;
    this.launchButton = launchButton;
    this.adContainer = adContainer;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the popup comes back detached and without parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupAdBinding bind(@NonNull View rootView) {
    return new PopupAdBinding((FrameLayout) rootView, (TextView) rootView.findViewById(R.id.points_text), (TextView) rootView.findViewById(R.id.date_text), (View) rootView.findViewById(R.id.scale_layer), (View) rootView.findViewById(R.id.show_button), (View) rootView.findViewById(R.id.launch_button), (FrameLayout) rootView.findViewById(R.id.ad_container), (FrameLayout) rootView.findViewById(R.id.root_layout));
  }
}
