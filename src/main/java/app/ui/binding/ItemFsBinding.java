/*
 * Gives typed access to an inflated R.layout.fs0773ssfss: its LinearLayout root and the TextView
 * child R.id.Fk4kk980kkF. Construction normally happens in bind, after the child lookup succeeds.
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

public final class ItemFsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView textView;

    public ItemFsBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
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
        // Returns rootLayout, the same object getRootLayout returns, so both getters see one root.
        return rootLayout;
    }

    @NonNull
    public static ItemFsBinding bind(@NonNull View rootView) {
        TextView view;
        view = ViewBindings.findChildViewById(rootView, R.id.Fk4kk980kkF);
        if (view == null) {
            String missingId = StringDecoder.decode("","")
                            .concat(rootView.getResources().getResourceName(R.id.Fk4kk980kkF));
            // Throwing here keeps the NonNull fields from holding null; the message ends with the
            // missing id's resource name.
            throw new NullPointerException(missingId);
        }

        // The cast assumes the layout's root element is a LinearLayout; any other root throws
        // ClassCastException.
        return new ItemFsBinding((LinearLayout) rootView, view
        );
    }

    @NonNull
    public static ItemFsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {

        View view;
        // Attach stays false so the inflater returns the new root rather than parent, which bind
        // requires; parent only lends layout params.
        view = inflater.inflate(R.layout.fs0773ssfss, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);

    }

}
