/*
 * Binds the task progress layout shared by two dialogs: progress and tip texts, a countdown, a
 * button, a progress bar and an ad container. The constructor takes seven views but fills nine
 * fields. progressBar points at the same ProgressBar as coinCount, and bonusText at the same
 * TextView as tipText, so each dialog can use its own names. A change made through one name shows
 * through the other.
 */
package reward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/task_progress_dialog.xml (reward.dialog.TaskProgressDialog and reward.dialog.RewardDialog). */
public final class TaskProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ProgressBar coinCount;

  /** The same bar as {@link #coinCount}, under the name RewardDialog reads. */
  @NonNull
  public final ProgressBar progressBar;

  /** The same text as {@link #tipText}, under the name RewardDialog reads. */
  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView button;

  @NonNull
  public final FrameLayout adContainer;

  public TaskProgressBinding(@NonNull LinearLayout rootView, @NonNull TextView progressText, @NonNull ProgressBar coinCount, @NonNull TextView tipText, @NonNull TextView countdownText, @NonNull TextView button, @NonNull FrameLayout adContainer) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.coinCount = coinCount;
    // Both aliases are set from the same arguments as their partners, so they are never distinct
    // views, and setting progress on progressBar moves the bar that coinCount refers to.
    this.progressBar = coinCount;
    this.bonusText = tipText;
    this.tipText = tipText;
    this.countdownText = countdownText;
    this.button = button;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskProgressBinding bind(@NonNull View rootView) {
    // There are no lookups for progressBar or bonusText: the constructor fills them from the
    // coinCount and tipText results.
    return new TaskProgressBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.progressText), (ProgressBar) rootView.findViewById(R.id.coinCount), (TextView) rootView.findViewById(R.id.tipText), (TextView) rootView.findViewById(R.id.countdownText), (TextView) rootView.findViewById(R.id.button), (FrameLayout) rootView.findViewById(R.id.adContainer));
  }
}
