/*
 * Binds the item_footer layout: its root view, cast to LinearLayout, and the footer_text TextView
 * found under it are stored in two final fields. The inflate overloads create the view and pass it
 * to bind, the single place where the lookup happens and where a missing TextView causes an
 * exception.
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

public final class ItemFooterBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView textView;

    public ItemFooterBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.root = linearLayout;
        this.textView = textView;
    }

    @NonNull
    public static ItemFooterBinding bind(@NonNull View view) {
        // Looks up footer_text under the given view; a null result skips construction and falls
        // through to the throw.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.footer_text);
        if (textView != null) {
            return new ItemFooterBinding((LinearLayout) view, textView);
        }
        throw new NullPointerException(StringDecoder.decode("", "").concat(view.getResources().getResourceName(R.id.footer_text)));
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemFooterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Never attaches during inflation, so bind sees the same view object whether or not it was
        // added to the parent afterwards.
        View inflate = layoutInflater.inflate(R.layout.item_footer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.root;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public View getRoot() {
        return this.root;
    }
}
