/*
 * Holds the root LinearLayout and its single TextView child of one layout as final fields.
 * Creation always ends in bind, reached either from the inflate overloads after they build the
 * view or directly with an existing view.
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

public final class TextBannerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView text;

    public TextBannerBinding(@NonNull LinearLayout rootLayout, @NonNull TextView text) {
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
        return rootLayout;
    }

    @NonNull
    public static TextBannerBinding bind(@NonNull View view) {
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.Cxx20xxx8C);
        if (text == null) {
            throw new NullPointerException(StringDecoder.decode("", "").concat(view
                    .getResources().getResourceName(R.id.Cxx20xxx8C)));
        }
        return new TextBannerBinding((LinearLayout)view, text);
    }

    @NonNull
    public static TextBannerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TextBannerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can derive layout parameters for the root, and
        // attaching is left to the next step, so viewGroup must be non-null whenever
        // attachToParent is true.
        View view = layoutInflater.inflate(R.layout.bqqb328qqq0, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
