/*
 * Binds the activity_main layout, whose root is a LinearLayout, to typed fields for its panel,
 * containers and bottom navigation view. inflate builds the tree and always routes through bind,
 * which checks each child id in turn and throws on the first one it cannot find. The container
 * field and getRoot both return the root view itself.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calrovex.bookgangaaudioreader.R;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final FrameLayout fragcontainer;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout navParent;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final SlidingUpPanelLayout slidingpanel;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout dragView, @NonNull FrameLayout fragcontainer,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayout navParent,
      @NonNull BottomNavigationView navView, @NonNull SlidingUpPanelLayout slidingpanel) {
    this.rootView = rootView;
    this.container = container;
    this.dragView = dragView;
    this.fragcontainer = fragcontainer;
    this.fragmentContainer = fragmentContainer;
    this.navParent = navParent;
    this.navView = navView;
    this.slidingpanel = slidingpanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, then calls addView only when asked; a null parent with
    // attachToParent true ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup is done for container: it is the root cast to LinearLayout, so a root of another
      // type throws ClassCastException before any child search.
      LinearLayout container = (LinearLayout) rootView;

      // Each lookup covers rootView and all its descendants, and the checks run in this order, so
      // the exception names the earliest missing id, e.g. drag_view if both drag_view and nav_view
      // are absent.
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

      id = R.id.nav_parent;
      LinearLayout navParent = rootView.findViewById(id);
      if (navParent == null) {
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

      return new ActivityMainBinding((LinearLayout) rootView, container, dragView, fragcontainer,
          fragmentContainer, navParent, navView, slidingpanel);
    }
    // getResourceName gives the full package:type/entry name of the id that was being sought, and
    // throws Resources.NotFoundException if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
