/*
 * Gives typed access to the dialog layout's root and three children; inflate builds the tree
 * unattached and hands it to bind, which resolves each child by id once.
 */
package com.mob.ui.noviceaward;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import neo.android.ctscroge.tjb.R;

/** Binding of layout/novice_award_dialog.xml (com.mob.ui.noviceaward.NoviceAwardDialog). */
public final class NoviceAwardBindings implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final RecyclerView awardList;

  public NoviceAwardBindings(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull TextView nicknameText, @NonNull RecyclerView awardList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.nicknameText = nicknameText;
    this.awardList = awardList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoviceAwardBindings inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout_ attributes are dropped and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoviceAwardBindings inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.novice_award_dialog, parent, false);
    if (attachToParent) {
      // Added by hand because inflate was told not to attach; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoviceAwardBindings bind(@NonNull View rootView) {
    // Each findViewById returns null for an absent id, and a view of another class fails the cast
    // with ClassCastException.
    return new NoviceAwardBindings((LinearLayout) rootView, (LinearLayout) rootView.findViewById(R.id.contentLayout), (TextView) rootView.findViewById(R.id.nicknameText), (RecyclerView) rootView.findViewById(R.id.awardList));
  }
}
