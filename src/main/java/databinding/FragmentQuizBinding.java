/*
 * Holds the count text, the question text and the two answer buttons of the fragment_quiz layout.
 * Only the three-argument inflate exists, so callers always name a parent and say whether to
 * attach. inflate builds the tree and calls bind, which resolves each child once by id and fills
 * the final fields through the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/fragment_quiz.xml (com.app.mobile.ui.qa.QuizFragment). */
public final class FragmentQuizBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final Button btnFirstAnswer;

  @NonNull
  public final Button btnSecondAnswer;

  public FragmentQuizBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCount, @NonNull TextView tvQuestion, @NonNull Button btnFirstAnswer, @NonNull Button btnSecondAnswer) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvQuestion = tvQuestion;
    this.btnFirstAnswer = btnFirstAnswer;
    this.btnSecondAnswer = btnSecondAnswer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the addView below,
    // which throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizBinding bind(@NonNull View rootView) {
    return new FragmentQuizBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.tv_count), (TextView) rootView.findViewById(R.id.tv_question), (Button) rootView.findViewById(R.id.btn_first_answer), (Button) rootView.findViewById(R.id.btn_second_answer));
  }
}
