/*
 * Binds the library fragment layout, holding two buttons and a text view under a ConstraintLayout
 * root. inflate builds R.layout.fragment_library and hands the root to bind. bind looks up
 * buttonaddtext, buttonremovetext and text_library in turn and returns a binding only when all
 * three are found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/fragment_library.xml}.
 */
public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonaddtext;

  @NonNull
  public final Button buttonremovetext;

  @NonNull
  public final TextView textLibrary;

  /**
   * Private, so a binding exists only after bind has found all three views.
   */
  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonaddtext, @NonNull Button buttonremovetext,
      @NonNull TextView textLibrary) {
    this.rootView = rootView;
    this.buttonaddtext = buttonaddtext;
    this.buttonremovetext = buttonremovetext;
    this.textLibrary = textLibrary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent to create layout params for the root but leaves it unattached until
    // addView below.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, so with both buttons missing the error names buttonaddtext.
      id = R.id.buttonaddtext;
      Button buttonaddtext = rootView.findViewById(id);
      if (buttonaddtext == null) {
        break missingId;
      }

      id = R.id.buttonremovetext;
      Button buttonremovetext = rootView.findViewById(id);
      if (buttonremovetext == null) {
        break missingId;
      }

      id = R.id.text_library;
      TextView textLibrary = rootView.findViewById(id);
      if (textLibrary == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, or it throws ClassCastException after all lookups
      // have succeeded.
      return new FragmentLibraryBinding((ConstraintLayout) rootView, buttonaddtext, buttonremovetext,
          textLibrary);
    }
    // id is the last value set before the break, which is the id whose view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
