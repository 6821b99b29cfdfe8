/*
 * Wraps the forgot-password layout, one send button and one email field, in a holder with two
 * final fields. Inflate builds the tree and passes its root to bind. Bind resolves both ids and
 * builds the holder, or throws naming whichever id it could not find first.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * Holds two views and the root; the same ids appear in the contact binding, but each lookup is
 * limited to its own root.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final AppCompatEditText edEmail;

  private ActivityForgotPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSend, @NonNull AppCompatEditText edEmail) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edEmail = edEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps the inflater's return value as this layout's root, which is what bind
    // must receive.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_send;
      AppCompatButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.ed_email;
      AppCompatEditText edEmail = rootView.findViewById(id);
      if (edEmail == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the root to be a LinearLayout.
      return new ActivityForgotPasswordBinding((LinearLayout) rootView, btnSend, edEmail);
    }
    // id still holds the failed lookup's id, since the break skips any later assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
