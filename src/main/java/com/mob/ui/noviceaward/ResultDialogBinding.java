/*
 * Wraps the result dialog layout: its root LinearLayout and one TextView, found once in bind so
 * callers skip repeated lookups.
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

/** Binding of layout/novice_award_result_dialog.xml (com.mob.ui.noviceaward.NoviceAwardResultDialog). */
public final class ResultDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView awardDescTv;

  public ResultDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView awardDescTv) {
    this.rootView = rootView;
    this.awardDescTv = awardDescTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens on the next
    // line.
    View root = inflater.inflate(R.layout.novice_award_result_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultDialogBinding bind(@NonNull View rootView) {
    // Fails with ClassCastException if the root is not a LinearLayout; a missing awardDescTv id
    // leaves the field null.
    return new ResultDialogBinding((LinearLayout) rootView, (TextView) rootView.findViewById(R.id.awardDescTv));
  }
}
