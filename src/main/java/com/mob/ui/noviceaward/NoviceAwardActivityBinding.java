/*
 * Typed references to the layout's root and its RecyclerView; both inflate paths end in bind,
 * which finds the child by id.
 */
package com.mob.ui.noviceaward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/novice_award_activity.xml (com.mob.ui.noviceaward.NoviceAwardActivity). */
public final class NoviceAwardActivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView iconTextList;

  public NoviceAwardActivityBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView iconTextList) {
    this.rootView = rootView;
    this.iconTextList = iconTextList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoviceAwardActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoviceAwardActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; a given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.novice_award_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoviceAwardActivityBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout and the layout must hold R.id.iconTextList as a
    // RecyclerView, else the cast throws ClassCastException or the field is null.
    return new NoviceAwardActivityBinding((LinearLayout) rootView, (RecyclerView) rootView.findViewById(R.id.iconTextList));
  }
}
