/*
 * Binds the activity_main_duplicate layout, rooted at a ConstraintLayout, to typed fields for its
 * drag view, two frame containers, bottom navigation, sliding panel and toolbar. It follows the
 * main binding step for step but binds a toolbar where that one binds nav_parent, and its root
 * type differs, so each bind works only with its own layout. inflate hands the tree to bind, which
 * throws on the first id it cannot find.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calrovex.bookgangaaudioreader.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityMainDuplicateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final FrameLayout fragcontainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final SlidingUpPanelLayout slidingpanel;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainDuplicateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull LinearLayout dragView,
      @NonNull FrameLayout fragcontainer, @NonNull FrameLayout fragmentContainer,
      @NonNull BottomNavigationView navView, @NonNull SlidingUpPanelLayout slidingpanel,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.dragView = dragView;
    this.fragcontainer = fragcontainer;
    this.fragmentContainer = fragmentContainer;
    this.navView = navView;
    this.slidingpanel = slidingpanel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainDuplicateBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDuplicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attachment happens in the addView call below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_duplicate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDuplicateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // container is not looked up: it is rootView cast to ConstraintLayout, the same object
      // getRoot returns, and a root of any other type throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.drag_view;
      LinearLayout dragView = rootView.findViewById(id);
      if (dragView == null) {
        break missingId;
      }

      id = R.id.fragcontainer;
      FrameLayout fragcontainer = rootView.findViewById(id);
      if (fragcontainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.slidingpanel;
      SlidingUpPanelLayout slidingpanel = rootView.findViewById(id);
      if (slidingpanel == null) {
        break missingId;
      }

      // toolbar is checked last, so its absence is reported only when all five earlier ids were
      // found.
      id = R.id.toolbar;
      // Toolbar here is the androidx.appcompat class; a view of another class at this id makes the
      // assignment throw ClassCastException.
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainDuplicateBinding((ConstraintLayout) rootView, container, dragView,
          fragcontainer, fragmentContainer, navView, slidingpanel, toolbar);
    }
    // id still holds the value set before the failing lookup, which is how the message names the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
