/*
 * Binds the R.layout.foofoo32o1 tree to typed fields: a LinearLayout root and one TextView child
 * with id R.id.Es492ssEs0s. Both inflate overloads end in bind, which checks that the child exists
 * before the constructor runs.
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

import app.text.StringDecoder;
import neo.android.ctscroge.tjb.R;

public final class ItemFooBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public ItemFooBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
        this.rootLayout = rootView;
        this.textView = textView;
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
    public static ItemFooBinding bind(@NonNull View rootView) {
        TextView view;
        view = ViewBindings.findChildViewById(rootView, R.id.Es492ssEs0s);
        if (view == null) {
            // The lookup found nothing, so binding fails here with a message ending in the id's
            // full resource name.
            String missingId = StringDecoder.decode("","")
                            .concat(rootView.getResources().getResourceName(R.id.Es492ssEs0s));
            throw new NullPointerException(missingId);
        }

        // Throws ClassCastException if the root is not a LinearLayout.
        return new ItemFooBinding((LinearLayout) rootView, view
        );
    }

    @NonNull
    public static ItemFooBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFooBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {

        View view;
        // Passing false makes this return the new root, which bind needs; inflating with attach
        // true would return parent instead.
        view = inflater.inflate(R.layout.foofoo32o1, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails here.
            parent.addView(view);
        }
        return bind(view);

    }

}
