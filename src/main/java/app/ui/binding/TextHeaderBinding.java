/*
 * Maps a layout with a LinearLayout root and one TextView child to final fields. Views come either
 * from the inflate overloads, which build them and then call bind, or from a caller handing bind
 * an existing view.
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

public final class TextHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Never null on instances made by bind, since bind throws before construction when the
     * TextView is missing.
     */
    @NonNull
    public final TextView text;

    public TextHeaderBinding(@NonNull LinearLayout rootLayout, @NonNull TextView text) {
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
    public static TextHeaderBinding bind(@NonNull View view) {
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.H4qqqq220qH);
        if (text == null) {
            throw new NullPointerException(StringDecoder.decode("", "").concat(view
                    .getResources().getResourceName(R.id.H4qqqq220qH)));
        }
        return new TextHeaderBinding((LinearLayout)view, text);
    }

    @NonNull
    public static TextHeaderBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TextHeaderBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only shapes layout parameters here; attaching is done separately below, and
        // requires viewGroup to be non-null when attachToParent is true.
        View view = layoutInflater.inflate(R.layout.buuuubu141, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
