/*
 * Binds the contact form layout, a send button, four text fields and two spinners, into one object
 * of final view fields. The inflate methods produce the root and pass it to bind. Bind finds seven
 * ids in order and returns the holder only when every view exists, otherwise throwing for the
 * first missing id.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A pure holder of views; spinner adapters and selections are managed by the code that uses these
 * fields.
 */
public final class ActivityContactUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSend;

  @NonNull
  public final EditText edComment;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edName;

  @NonNull
  public final EditText edPhone;

  /**
   * Holds only the Spinner reference; no adapter or entries are set on it here.
   */
  @NonNull
  public final Spinner spinnerSupport;

  @NonNull
  public final Spinner spinnerTiming;

  private ActivityContactUsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSend, @NonNull EditText edComment, @NonNull EditText edEmail,
      @NonNull EditText edName, @NonNull EditText edPhone, @NonNull Spinner spinnerSupport,
      @NonNull Spinner spinnerTiming) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.edComment = edComment;
    this.edEmail = edEmail;
    this.edName = edName;
    this.edPhone = edPhone;
    this.spinnerSupport = spinnerSupport;
    this.spinnerTiming = spinnerTiming;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind expects, whether or not a
    // parent is given.
    View root = inflater.inflate(R.layout.activity_contact_us, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each id is looked up only inside rootView's subtree, so ids shared with other layouts do not
    // clash here.
    missingId: {
      id = R.id.btn_send;
      AppCompatButton btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.ed_comment;
      EditText edComment = rootView.findViewById(id);
      if (edComment == null) {
        break missingId;
      }

      id = R.id.ed_email;
      EditText edEmail = rootView.findViewById(id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.spinner_support;
      Spinner spinnerSupport = rootView.findViewById(id);
      if (spinnerSupport == null) {
        break missingId;
      }

      id = R.id.spinner_timing;
      Spinner spinnerTiming = rootView.findViewById(id);
      if (spinnerTiming == null) {
        break missingId;
      }

      // All seven views were found; the root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ActivityContactUsBinding((LinearLayout) rootView, btnSend, edComment, edEmail,
          edName, edPhone, spinnerSupport, spinnerTiming);
    }
    // id holds the first missing view's id here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
