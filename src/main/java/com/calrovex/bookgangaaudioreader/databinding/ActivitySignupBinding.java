/*
 * Binds the activity_signup layout to typed fields for one button, six text inputs and two
 * spinners, with a LinearLayout root. inflate creates the tree and passes it to bind, which finds
 * the nine views one after another and throws on the first missing id, naming it. The binding only
 * holds references; it reads no input values and sets no spinner entries.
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

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSignup;

  @NonNull
  public final EditText edConfpassword;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edFirstname;

  @NonNull
  public final EditText edLastname;

  @NonNull
  public final EditText edMobno;

  @NonNull
  public final EditText edPassword;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerGender;

  /**
   * Private; bind is the only caller, and only after it has found all nine views.
   */
  private ActivitySignupBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnSignup,
      @NonNull EditText edConfpassword, @NonNull EditText edEmail, @NonNull EditText edFirstname,
      @NonNull EditText edLastname, @NonNull EditText edMobno, @NonNull EditText edPassword,
      @NonNull Spinner spinnerCountry, @NonNull Spinner spinnerGender) {
    this.rootView = rootView;
    this.btnSignup = btnSignup;
    this.edConfpassword = edConfpassword;
    this.edEmail = edEmail;
    this.edFirstname = edFirstname;
    this.edLastname = edLastname;
    this.edMobno = edMobno;
    this.edPassword = edPassword;
    this.spinnerCountry = spinnerCountry;
    this.spinnerGender = spinnerGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false lets parent supply layout params while the addView below decides attachment;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_signup;
      // The view found at btn_signup must be an AppCompatButton or a subclass, else the assignment
      // throws ClassCastException.
      AppCompatButton btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      // Lookups run in this order, so if ed_confpassword and ed_email are both absent the message
      // names ed_confpassword and ed_email is never searched.
      id = R.id.ed_confpassword;
      EditText edConfpassword = rootView.findViewById(id);
      if (edConfpassword == null) {
        break missingId;
      }

      id = R.id.ed_email;
      EditText edEmail = rootView.findViewById(id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.ed_firstname;
      EditText edFirstname = rootView.findViewById(id);
      if (edFirstname == null) {
        break missingId;
      }

      id = R.id.ed_lastname;
      EditText edLastname = rootView.findViewById(id);
      if (edLastname == null) {
        break missingId;
      }

      id = R.id.ed_mobno;
      EditText edMobno = rootView.findViewById(id);
      if (edMobno == null) {
        break missingId;
      }

      id = R.id.ed_password;
      EditText edPassword = rootView.findViewById(id);
      if (edPassword == null) {
        break missingId;
      }

      // Both spinners are checked after every text field, so a layout missing a spinner fails only
      // once all seven earlier views were found.
      id = R.id.spinner_country;
      Spinner spinnerCountry = rootView.findViewById(id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_gender;
      Spinner spinnerGender = rootView.findViewById(id);
      if (spinnerGender == null) {
        break missingId;
      }

      return new ActivitySignupBinding((LinearLayout) rootView, btnSignup, edConfpassword, edEmail,
          edFirstname, edLastname, edMobno, edPassword, spinnerCountry, spinnerGender);
    }
    // id holds the value assigned just before the failed lookup; getResourceName turns it into its
    // full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
