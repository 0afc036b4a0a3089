/*
 * Binds R.layout.fu545u0uuuf to a LinearLayout root field and a TextView field for
 * R.id.CCzz0z679zz. inflate creates the tree and optionally attaches it; bind locates the child
 * and builds the instance.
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

public final class ItemFuBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public ItemFuBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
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
    public static ItemFuBinding bind(@NonNull View rootView) {
        TextView view;
        // Looks only below the root; returns null if no child has this id.
        view = ViewBindings.findChildViewById(rootView, R.id.CCzz0z679zz);
        if (view == null) {
            String missingId = StringDecoder.decode("","")
                            .concat(rootView.getResources().getResourceName(R.id.CCzz0z679zz));
            // Throwing keeps the NonNull textView field from ever holding null; the message ends
            // with the missing id's resource name.
            throw new NullPointerException(missingId);
        }

        return new ItemFuBinding((LinearLayout) rootView, view
        );
    }

    @NonNull
    public static ItemFuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {

        View view;
        // Inflating unattached returns the layout root that bind needs, rather than parent.
        view = inflater.inflate(R.layout.fu545u0uuuf, parent, false);
        if (attachToParent) {
            // A null parent fails here when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);

    }

}
