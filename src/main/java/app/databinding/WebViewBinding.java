/*
 * Binds the web view screen: a ConstraintLayout root with a title bar and a banner ad view. The
 * banner can be reached under two field names that point to one object. Inflate reads the layout
 * without attaching it, optionally adds it to a parent, and hands it to bind, which finds both
 * children by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ads.banner.BannerAdView;
import app.webview.TitleBar;
import neo.android.ctscroge.tjb.R;

/** Binding of layout/web_view.xml (app.webview.WebViewActivity, WebViewActivity2). */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final BannerAdView adView;

  /** The same banner under WebViewActivity's name. */
  @NonNull
  public final BannerAdView page;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull TitleBar titleBar, @NonNull BannerAdView adView) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.adView = adView;
    // page and adView are the same BannerAdView, so setting up the banner through one name affects
    // the other.
    this.page = adView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params, which suits an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // title_bar and ad_view must be a TitleBar and a BannerAdView in the layout, or these casts
    // throw.
    return new WebViewBinding((ConstraintLayout) rootView, (TitleBar) rootView.findViewById(R.id.title_bar), (BannerAdView) rootView.findViewById(R.id.ad_view));
  }
}
