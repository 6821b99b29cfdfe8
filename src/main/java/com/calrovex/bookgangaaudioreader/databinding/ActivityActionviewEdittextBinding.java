/*
 * Wraps a LinearLayout holding one image view and one text field, giving typed access to both.
 * Either inflate method builds the view tree and hands its root to bind. Bind finds each child by
 * id and builds the holder only when every lookup succeeds; otherwise it throws an exception
 * naming the first id that was not found.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * Every view reference is final and set once in the private constructor, so instances come only
 * from bind, directly or through inflate.
 */
public final class ActivityActionviewEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView purchaseBookSearch;

  @NonNull
  public final EditText searchEditTExt;

  private ActivityActionviewEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView purchaseBookSearch, @NonNull EditText searchEditTExt) {
    this.rootView = rootView;
    this.purchaseBookSearch = purchaseBookSearch;
    this.searchEditTExt = searchEditTExt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionviewEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is attached nowhere; the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionviewEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root rather than the
    // parent. That root is what bind needs; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_actionview_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionviewEdittextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any break leaves this labeled block, skipping the constructor call and falling through to
    // the throw, with id still holding the failed lookup's id.
    missingId: {
      id = R.id.purchaseBookSearch;
      ImageView purchaseBookSearch = rootView.findViewById(id);
      if (purchaseBookSearch == null) {
        break missingId;
      }

      id = R.id.searchEditTExt;
      EditText searchEditTExt = rootView.findViewById(id);
      if (searchEditTExt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; a root of any other type throws
      // ClassCastException here.
      return new ActivityActionviewEdittextBinding((LinearLayout) rootView, purchaseBookSearch,
          searchEditTExt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
