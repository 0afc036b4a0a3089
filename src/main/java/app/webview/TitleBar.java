/*
 * A text view used as the page title: show and reset both make it visible and clear its text, and
 * the title is read back as a plain string.
 */
package app.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** The web screens' title bar: shows the page title. */
public class TitleBar extends AppCompatTextView {
  public TitleBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shown, with no title yet. */
  public void setupDefault() {
    setVisibility(View.VISIBLE);
    // Passing null leaves the view showing no text.
    setText(null);
  }

  public void show() {
    setupDefault();
  }

  public void reset() {
    setupDefault();
  }

  public void setTitle(@Nullable String title) {
    setText(title);
  }

  @Nullable
  public String getTitle() {
    // Converting to a String drops any styling spans in the text.
    return getText() == null ? null : getText().toString();
  }
}
