/*
 * Gives typed references to a LinearLayout root and its one TextView for one layout. Inflation
 * builds the views and then calls bind, which finds the TextView, throws if it is absent and
 * returns the binding.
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

public final class TextTileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView text;

    public TextTileBinding(@NonNull LinearLayout rootLayout, @NonNull TextView text) {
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
    public static TextTileBinding bind(@NonNull View view) {
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.F931hF0hhhh);
        if (text == null) {
            // The exception message carries the resource name of the missing ID, so the failure
            // identifies which view was absent.
            throw new NullPointerException(StringDecoder.decode("", "").concat(view
                    .getResources().getResourceName(R.id.F931hF0hhhh)));
        }
        return new TextTileBinding((LinearLayout)view, text);
    }

    @NonNull
    public static TextTileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TextTileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachment off lets it supply layout parameters, while attaching
        // happens only when attachToParent is true and then needs a non-null viewGroup.
        View view = layoutInflater.inflate(R.layout.bz4969zzbzz, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
