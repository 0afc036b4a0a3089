/*
 * Binds a layout of one LinearLayout root and one TextView to typed final fields. Both inflate
 * overloads produce the views and pass them to bind, the single place where the TextView is found
 * and checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import neo.android.ctscroge.tjb.R;

import app.text.StringDecoder;

public final class TextPlainBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView text;

    public TextPlainBinding(@NonNull LinearLayout rootLayout, @NonNull TextView text) {
        this.rootLayout = rootLayout;
        this.text = text;
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the same LinearLayout as getRootLayout, widened to View as ViewBinding requires.
        return rootLayout;
    }

    @NonNull
    public static TextPlainBinding bind(@NonNull View view) {
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.EfffE476ff3);
        if (text == null) {
            throw new NullPointerException(StringDecoder.decode("", "").concat(view
                    .getResources().getResourceName(R.id.EfffE476ff3)));
        }
        return new TextPlainBinding((LinearLayout)view, text);
    }

    @NonNull
    public static TextPlainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TextPlainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used only for layout parameters, with attachment deferred to
        // attachToParent, so viewGroup must be non-null whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.boooo8771ob, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
