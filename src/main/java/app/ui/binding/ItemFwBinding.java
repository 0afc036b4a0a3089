/*
 * Gives code typed access to an inflated R.layout.fww3w250wfw: the LinearLayout root and its
 * TextView R.id.E0bEbb487bb. bind validates the child and constructs the instance; both inflate
 * overloads end by calling it.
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

public final class ItemFwBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public ItemFwBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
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
        // Same object as getRootLayout, returned as View for the ViewBinding interface.
        return rootLayout;
    }

    @NonNull
    public static ItemFwBinding bind(@NonNull View rootView) {
        TextView view;
        view = ViewBindings.findChildViewById(rootView, R.id.E0bEbb487bb);
        if (view == null) {
            String missingId = StringDecoder.decode("","")
                            .concat(rootView.getResources().getResourceName(R.id.E0bEbb487bb));
            // A missing child stops binding here; the message ends with the id's full resource
            // name.
            throw new NullPointerException(missingId);
        }

        // The cast requires a LinearLayout root; other roots throw ClassCastException.
        return new ItemFwBinding((LinearLayout) rootView, view
        );
    }

    @NonNull
    public static ItemFwBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFwBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {

        View view;
        // Attach is false so this returns the new root; attaching afterwards, with a non-null
        // parent required, keeps bind working on the right view.
        view = inflater.inflate(R.layout.fww3w250wfw, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);

    }

}
