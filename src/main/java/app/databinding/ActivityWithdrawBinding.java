/*
 * Holds typed references to the withdraw screen's views: close, history and help controls, coin
 * and money texts, an ad image, a list, and an ad frame. bind finds every view once from the
 * inflated root, so callers use the fields directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/activity_withdraw.xml (app.wallet.WithdrawActivity, WithdrawFragment). */
public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * close, question and ad are ImageViews; history, coin, totalMoney, coinCount and coinAmount are
   * TextViews.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView history;

  @NonNull
  public final ImageView question;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView totalMoney;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final TextView coinAmount;

  @NonNull
  public final ImageView ad;

  /**
   * The RecyclerView needs an adapter and a layout manager before it shows any items.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A FrameLayout, so child views added to it stack on top of one another.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The arguments come in the order bind passes them, so adding a view means changing the field,
   * this constructor and bind together.
   */
  public ActivityWithdrawBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull TextView history, @NonNull ImageView question, @NonNull TextView coin, @NonNull TextView totalMoney, @NonNull TextView coinCount, @NonNull TextView coinAmount, @NonNull ImageView ad, @NonNull RecyclerView recyclerView, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.close = close;
    this.history = history;
    this.question = question;
    this.coin = coin;
    this.totalMoney = totalMoney;
    this.coinCount = coinCount;
    this.coinAmount = coinAmount;
    this.ad = ad;
    this.recyclerView = recyclerView;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind receives the layout's root. The root is added by
    // hand afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    // The ids are the same as the field names. Every cast must match the view's type in the
    // layout, and the root must be a LinearLayout, or ClassCastException is thrown.
    return new ActivityWithdrawBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.close), (TextView) rootView.findViewById(R.id.history), (ImageView) rootView.findViewById(R.id.question), (TextView) rootView.findViewById(R.id.coin), (TextView) rootView.findViewById(R.id.totalMoney), (TextView) rootView.findViewById(R.id.coinCount), (TextView) rootView.findViewById(R.id.coinAmount), (ImageView) rootView.findViewById(R.id.ad), (RecyclerView) rootView.findViewById(R.id.recyclerView), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
