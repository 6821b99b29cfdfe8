/*
 * Binds the home fragment layout, whose ConstraintLayout root holds an included toolbar and a
 * RecyclerView. bind finds the include under ll_include, wraps it in a nested ToolbarBinding, then
 * finds recyclerview, and keeps both along with the root. A missing id produces a
 * NullPointerException naming that id.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/fragment_home.xml}.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a single view, so the toolbar's own children are reached through
   * llInclude.
   */
  @NonNull
  public final ToolbarBinding llInclude;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ToolbarBinding llInclude,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.llInclude = llInclude;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; adding the root is done by the check below, and only when
    // asked.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_include;
      // Looked up as a plain View, because the include's type is only needed by the nested bind
      // call below.
      View llInclude = rootView.findViewById(id);
      if (llInclude == null) {
        break missingId;
      }
      // ToolbarBinding.bind receives the view found under ll_include, and it runs before
      // recyclerview is checked.
      ToolbarBinding binding_llInclude = ToolbarBinding.bind(llInclude);

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast requires the fragment layout's root to be a ConstraintLayout, not a LinearLayout
      // as in the dialog bindings.
      return new FragmentHomeBinding((ConstraintLayout) rootView, binding_llInclude, recyclerview);
    }
    // The resource name comes from whichever id failed, either ll_include or recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
