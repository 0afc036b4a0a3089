/*
 * A view binding for the coin task layout. inflate creates the layout, and bind finds each view by
 * id once and stores it in a final field, so callers reach views without repeated lookups. The
 * constructor takes the views in the same order in which the fields are declared and bind passes
 * them. Adding a view means changing the field, the constructor's parameter list and bind's
 * argument list at the same position. getRoot returns the LinearLayout root that a host shows.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/coin_task.xml (app.wallet.CoinTaskDialog). */
public final class CoinTaskBinding implements ViewBinding {
  /**
   * This is the inflated root. bind casts it to LinearLayout, so the layout's top element must be
   * one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView helpButton;

  @NonNull
  public final TextView historyButton;

  @NonNull
  public final TextView coinsText;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final TextView tvCoinType;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final ImageView redeemTag;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView refreshButton;

  @NonNull
  public final RecyclerView taskList;

  /**
   * Found under R.id.recyclerview, separate from taskList. Each of the two lists needs its own
   * adapter and layout manager before it shows rows.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView tvConfigOff;

  @NonNull
  public final TextView tvWithdrawHint;

  @NonNull
  public final TextView tvWithdrawDesc;

  @NonNull
  public final TextView taskButton;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Stores each view unchanged, with no checks, so the fields hold exactly what bind supplies.
   */
  public CoinTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull ImageView helpButton, @NonNull TextView historyButton, @NonNull TextView coinsText, @NonNull TextView coinCount, @NonNull TextView tvCoinType, @NonNull TextView tvCoin, @NonNull ImageView redeemTag, @NonNull LinearLayout progressContainer, @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView refreshButton, @NonNull RecyclerView taskList, @NonNull RecyclerView recyclerview, @NonNull TextView tvConfigOff, @NonNull TextView tvWithdrawHint, @NonNull TextView tvWithdrawDesc, @NonNull TextView taskButton, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.helpButton = helpButton;
    this.historyButton = historyButton;
    this.coinsText = coinsText;
    this.coinCount = coinCount;
    this.tvCoinType = tvCoinType;
    this.tvCoin = tvCoin;
    this.redeemTag = redeemTag;
    this.progressContainer = progressContainer;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.refreshButton = refreshButton;
    this.taskList = taskList;
    this.recyclerview = recyclerview;
    this.tvConfigOff = tvConfigOff;
    this.tvWithdrawHint = tvWithdrawHint;
    this.tvWithdrawDesc = tvWithdrawDesc;
    this.taskButton = taskButton;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to resolve against.
    // The caller supplies layout params when adding the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, builds matching layout params, but inflation never attaches the root.
    // It is added by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.coin_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinTaskBinding bind(@NonNull View rootView) {
    // Each lookup searches under rootView and is cast to its field's type. A view of a different
    // type in the layout fails here with ClassCastException, and an id absent from the layout
    // gives null.
    return new CoinTaskBinding((LinearLayout) rootView, (ImageView) rootView.findViewById(R.id.closeButton), (ImageView) rootView.findViewById(R.id.helpButton), (TextView) rootView.findViewById(R.id.historyButton), (TextView) rootView.findViewById(R.id.coinsText), (TextView) rootView.findViewById(R.id.coinCount), (TextView) rootView.findViewById(R.id.tvCoinType), (TextView) rootView.findViewById(R.id.tvCoin), (ImageView) rootView.findViewById(R.id.redeemTag), (LinearLayout) rootView.findViewById(R.id.progressContainer), (ProgressBar) rootView.findViewById(R.id.progressBar), (TextView) rootView.findViewById(R.id.progressText), (TextView) rootView.findViewById(R.id.refreshButton), (RecyclerView) rootView.findViewById(R.id.taskList), (RecyclerView) rootView.findViewById(R.id.recyclerview), (TextView) rootView.findViewById(R.id.tvConfigOff), (TextView) rootView.findViewById(R.id.tvWithdrawHint), (TextView) rootView.findViewById(R.id.tvWithdrawDesc), (TextView) rootView.findViewById(R.id.taskButton), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
