/*
 * Holds typed references to the views of the update-profile layout, so callers reach each field,
 * button, spinner and label without repeated lookups. One of the inflate overloads inflates the
 * layout and hands the resulting view to bind. Callers can also call bind directly on a view that
 * was inflated elsewhere. bind resolves every child by id and passes them to the private
 * constructor, which only stores them. It returns a binding only when all 23 views were found.
 * Otherwise it throws a NullPointerException naming the first absent id, so a caller never
 * receives a partly filled binding.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot, and instances can
 * come only from bind because the constructor is private.
 */
public final class ActivityUpdateProfileBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so the layout's top element must be a
   * LinearLayout or bind throws ClassCastException before any field is used.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is final and non-null once construction finishes, because bind calls
   * the constructor only after each lookup has succeeded.
   */
  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText edAddress1;

  @NonNull
  public final EditText edAddress2;

  @NonNull
  public final EditText edCity;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final EditText edFirstname;

  @NonNull
  public final EditText edLastname;

  @NonNull
  public final EditText edMiddlename;

  @NonNull
  public final EditText edMobileno;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final EditText edPincode;

  @NonNull
  public final EditText edState;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * rbFemale and rbMale are looked up by their own ids, separately from radioGroup, so callers can
   * check or read either button directly.
   */
  @NonNull
  public final RadioButton rbFemale;

  @NonNull
  public final RadioButton rbMale;

  /**
   * The three spinners are required alongside the edCity and edState text fields, so removing any
   * of these five views from the layout makes bind throw.
   */
  @NonNull
  public final Spinner spinnerCity;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerState;

  @NonNull
  public final TextView tvEmailVerified;

  @NonNull
  public final TextView tvLabelMobile;

  @NonNull
  public final TextView tvReferralcode;

  @NonNull
  public final TextView tvRegisteredEmail;

  /**
   * The parameters arrive in the same order as the lookups in bind, so adding a view means
   * changing the field list, this signature and the return call in bind together.
   */
  private ActivityUpdateProfileBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull EditText edAddress1, @NonNull EditText edAddress2,
      @NonNull EditText edCity, @NonNull EditText edEmail, @NonNull EditText edFirstname,
      @NonNull EditText edLastname, @NonNull EditText edMiddlename, @NonNull EditText edMobileno,
      @NonNull EditText edPhone, @NonNull EditText edPincode, @NonNull EditText edState,
      @NonNull LinearLayout llMobile, @NonNull RadioGroup radioGroup, @NonNull RadioButton rbFemale,
      @NonNull RadioButton rbMale, @NonNull Spinner spinnerCity, @NonNull Spinner spinnerCountry,
      @NonNull Spinner spinnerState, @NonNull TextView tvEmailVerified,
      @NonNull TextView tvLabelMobile, @NonNull TextView tvReferralcode,
      @NonNull TextView tvRegisteredEmail) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edAddress1 = edAddress1;
    this.edAddress2 = edAddress2;
    this.edCity = edCity;
    this.edEmail = edEmail;
    this.edFirstname = edFirstname;
    this.edLastname = edLastname;
    this.edMiddlename = edMiddlename;
    this.edMobileno = edMobileno;
    this.edPhone = edPhone;
    this.edPincode = edPincode;
    this.edState = edState;
    this.llMobile = llMobile;
    this.radioGroup = radioGroup;
    this.rbFemale = rbFemale;
    this.rbMale = rbMale;
    this.spinnerCity = spinnerCity;
    this.spinnerCountry = spinnerCountry;
    this.spinnerState = spinnerState;
    this.tvEmailVerified = tvEmailVerified;
    this.tvLabelMobile = tvLabelMobile;
    this.tvReferralcode = tvReferralcode;
    this.tvRegisteredEmail = tvRegisteredEmail;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root
   * without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the inflated layout detached, so the caller must attach getRoot itself.
   */
  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the parent.addView branch of the three-argument overload is
    // never reached from here.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ActivityUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when attaching, because LayoutInflater.inflate returns the parent
    // instead of the new view when it attaches, and bind needs the layout's own root. The parent
    // is still passed so the inflater can build layout parameters that suit it.
    View root = inflater.inflate(R.layout.activity_update_profile, parent, false);
    if (attachToParent) {
      // Adding the view after inflation gives the same tree as inflating attached, but root still
      // points at the layout's top view.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so each required view may sit at any
   * depth below the root.
   */
  @NonNull
  public static ActivityUpdateProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first failure, so only the earliest
      // missing view is reported. If both ed_city and ed_email are absent, the message names
      // ed_city, because ed_city is checked first.
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ed_address1;
      EditText edAddress1 = rootView.findViewById(id);
      if (edAddress1 == null) {
        break missingId;
      }

      id = R.id.ed_address2;
      EditText edAddress2 = rootView.findViewById(id);
      if (edAddress2 == null) {
        break missingId;
      }

      id = R.id.ed_city;
      EditText edCity = rootView.findViewById(id);
      if (edCity == null) {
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

      id = R.id.ed_middlename;
      EditText edMiddlename = rootView.findViewById(id);
      if (edMiddlename == null) {
        break missingId;
      }

      id = R.id.ed_mobileno;
      EditText edMobileno = rootView.findViewById(id);
      if (edMobileno == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = rootView.findViewById(id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.ed_pincode;
      EditText edPincode = rootView.findViewById(id);
      if (edPincode == null) {
        break missingId;
      }

      id = R.id.ed_state;
      EditText edState = rootView.findViewById(id);
      if (edState == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = rootView.findViewById(id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_female;
      RadioButton rbFemale = rootView.findViewById(id);
      if (rbFemale == null) {
        break missingId;
      }

      id = R.id.rb_male;
      RadioButton rbMale = rootView.findViewById(id);
      if (rbMale == null) {
        break missingId;
      }

      id = R.id.spinner_city;
      Spinner spinnerCity = rootView.findViewById(id);
      if (spinnerCity == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      Spinner spinnerCountry = rootView.findViewById(id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_state;
      Spinner spinnerState = rootView.findViewById(id);
      if (spinnerState == null) {
        break missingId;
      }

      id = R.id.tv_email_verified;
      TextView tvEmailVerified = rootView.findViewById(id);
      if (tvEmailVerified == null) {
        break missingId;
      }

      id = R.id.tv_label_mobile;
      TextView tvLabelMobile = rootView.findViewById(id);
      if (tvLabelMobile == null) {
        break missingId;
      }

      id = R.id.tv_referralcode;
      TextView tvReferralcode = rootView.findViewById(id);
      if (tvReferralcode == null) {
        break missingId;
      }

      id = R.id.tv_registeredEmail;
      TextView tvRegisteredEmail = rootView.findViewById(id);
      if (tvRegisteredEmail == null) {
        break missingId;
      }

      // Reached only when all 23 lookups returned non-null views.
      return new ActivityUpdateProfileBinding((LinearLayout) rootView, btnSave, edAddress1,
          edAddress2, edCity, edEmail, edFirstname, edLastname, edMiddlename, edMobileno, edPhone,
          edPincode, edState, llMobile, radioGroup, rbFemale, rbMale, spinnerCity, spinnerCountry,
          spinnerState, tvEmailVerified, tvLabelMobile, tvReferralcode, tvRegisteredEmail);
    }
    // getResourceName yields "package:type/entry". For example, it gives
    // "com.calrovex.bookgangaaudioreader:id/btn_save" when the save button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try block, and a broken layout fails when the
    // binding is built rather than later at a field's first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
