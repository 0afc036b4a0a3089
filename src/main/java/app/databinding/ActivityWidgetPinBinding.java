/*
 * Holds typed references to the nineteen views of the widget-pin screen: navigation and ad
 * buttons, balance and account texts, a reward progress group, two lists, a withdraw area with
 * status, action buttons, and an ad frame. bind finds every view once from the inflated root, so
 * callers use the fields directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/activity_widget_pin.xml (app.wallet.WidgetPinActivity). */
public final class ActivityWidgetPinBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * btnBack and btnShowAd are ImageViews, while btnHistory below is a TextView. Each field's type
   * follows the view in the layout, and a mismatch makes bind throw.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnShowAd;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvAccount;

  /**
   * rewardProgressLayout, progressBar and progressText are separate fields, each found from the
   * root rather than from one another.
   */
  @NonNull
  public final LinearLayout rewardProgressLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView syncButton;

  /**
   * rewardList and rvCoins are both RecyclerViews. Each needs its own adapter and layout manager
   * before it shows any items.
   */
  @NonNull
  public final RecyclerView rewardList;

  @NonNull
  public final RecyclerView rvCoins;

  /**
   * withdrawContainer is a LinearLayout; statusIcon and statusText are an ImageView and a TextView
   * found separately from the root.
   */
  @NonNull
  public final LinearLayout withdrawContainer;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  /**
   * btnClaim is an ImageView, while btnRefresh and btnWithdraw are TextViews, so setText works
   * only on the latter two without a cast.
   */
  @NonNull
  public final ImageView btnClaim;

  @NonNull
  public final TextView btnRefresh;

  @NonNull
  public final TextView btnWithdraw;

  /**
   * A FrameLayout, so child views added to it stack on top of one another.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The nineteen arguments come in the order bind passes them, so adding a view means changing the
   * field, this constructor and bind together.
   */
  public ActivityWidgetPinBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack, @NonNull ImageView btnShowAd, @NonNull TextView btnHistory, @NonNull TextView tvBalance, @NonNull TextView tvAccount, @NonNull LinearLayout rewardProgressLayout, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView syncButton, @NonNull RecyclerView rewardList, @NonNull RecyclerView rvCoins, @NonNull LinearLayout withdrawContainer, @NonNull ImageView statusIcon, @NonNull TextView statusText, @NonNull ImageView btnClaim, @NonNull TextView btnRefresh, @NonNull TextView btnWithdraw, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnShowAd = btnShowAd;
    this.btnHistory = btnHistory;
    this.tvBalance = tvBalance;
    this.tvAccount = tvAccount;
    this.rewardProgressLayout = rewardProgressLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.syncButton = syncButton;
    this.rewardList = rewardList;
    this.rvCoins = rvCoins;
    this.withdrawContainer = withdrawContainer;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.btnClaim = btnClaim;
    this.btnRefresh = btnRefresh;
    this.btnWithdraw = btnWithdraw;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout's root. The root is added by
    // hand afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_widget_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetPinBinding bind(@NonNull View rootView) {
    // The ids are the same as the field names. Every cast must match the view's type in the
    // layout, and the root must be a ConstraintLayout, or ClassCastException is thrown.
    return new ActivityWidgetPinBinding((ConstraintLayout) rootView, (ImageView) rootView.findViewById(R.id.btnBack), (ImageView) rootView.findViewById(R.id.btnShowAd), (TextView) rootView.findViewById(R.id.btnHistory), (TextView) rootView.findViewById(R.id.tvBalance), (TextView) rootView.findViewById(R.id.tvAccount), (LinearLayout) rootView.findViewById(R.id.rewardProgressLayout), (ProgressBar) rootView.findViewById(R.id.progressBar), (TextView) rootView.findViewById(R.id.progressText), (TextView) rootView.findViewById(R.id.syncButton), (RecyclerView) rootView.findViewById(R.id.rewardList), (RecyclerView) rootView.findViewById(R.id.rvCoins), (LinearLayout) rootView.findViewById(R.id.withdrawContainer), (ImageView) rootView.findViewById(R.id.statusIcon), (TextView) rootView.findViewById(R.id.statusText), (ImageView) rootView.findViewById(R.id.btnClaim), (TextView) rootView.findViewById(R.id.btnRefresh), (TextView) rootView.findViewById(R.id.btnWithdraw), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
