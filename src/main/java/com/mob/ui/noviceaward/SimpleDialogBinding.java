/*
 * Typed handle on the simple dialog layout, holding the root LinearLayout and the awardValueTv
 * TextView; every inflate path finishes in bind.
 */
package com.mob.ui.noviceaward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/novice_award_simple_dialog.xml (com.mob.ui.noviceaward.NoviceAwardSimpleDialog). */
public final class SimpleDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView awardValueTv;

  public SimpleDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView awardValueTv) {
    this.rootView = rootView;
    this.awardValueTv = awardValueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from one, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.novice_award_simple_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleDialogBinding bind(@NonNull View rootView) {
    // The view passed in must be the layout's LinearLayout root; bind works on any such view,
    // including one inflated elsewhere.
    return new SimpleDialogBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.awardValueTv));
  }
}
