/*
 * Exposes the LinearLayout root and lone TextView of one layout as final fields. Inflate overloads
 * create the view tree and call bind, which finds the TextView, fails if it is absent and builds
 * the instance.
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

public final class TextLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView text;

    public TextLabelBinding(@NonNull LinearLayout rootLayout, @NonNull TextView text) {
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
    public static TextLabelBinding bind(@NonNull View view) {
        // The lookup walks the root's descendants; a null result means the layout lacks a TextView
        // with this ID and leads to the exception below.
        TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.Cq892Cq3qqq);
        if (text == null) {
            throw new NullPointerException(StringDecoder.decode("", "").concat(view
                    .getResources().getResourceName(R.id.Cq892Cq3qqq)));
        }
        // The root is cast directly, so passing any view other than a LinearLayout throws
        // ClassCastException.
        return new TextLabelBinding((LinearLayout)view, text);
    }

    @NonNull
    public static TextLabelBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TextLabelBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.bxxx8xx954b, viewGroup,
                false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
