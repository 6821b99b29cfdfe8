/*
 * Turns the billing address layout, a LinearLayout with a button, six text fields and two text
 * views, into one object with a public field per view. Both inflate methods build the tree and
 * delegate to bind. Bind looks up nine ids in a fixed order. It either returns an instance whose
 * fields are all non-null or throws for the first id it could not find.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * Holds views only and no other state; all fields are final, so a binding stays tied to the one
 * view tree it was built from.
 */
public final class ActivityBillingAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final EditText edtAddress;

  @NonNull
  public final EditText edtCityName;

  @NonNull
  public final EditText edtFirstName;

  @NonNull
  public final EditText edtLastName;

  @NonNull
  public final EditText edtMobileNumber;

  @NonNull
  public final EditText edtPincode;

  /**
   * Typed as TextView, so only TextView methods are reachable through this field without a cast.
   */
  @NonNull
  public final TextView spinnerCountry;

  @NonNull
  public final TextView spinnerState;

  private ActivityBillingAddressBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull EditText edtAddress,
      @NonNull EditText edtCityName, @NonNull EditText edtFirstName,
      @NonNull EditText edtLastName, @NonNull EditText edtMobileNumber,
      @NonNull EditText edtPincode, @NonNull TextView spinnerCountry,
      @NonNull TextView spinnerState) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.edtAddress = edtAddress;
    this.edtCityName = edtCityName;
    this.edtFirstName = edtFirstName;
    this.edtLastName = edtLastName;
    this.edtMobileNumber = edtMobileNumber;
    this.edtPincode = edtPincode;
    this.spinnerCountry = spinnerCountry;
    this.spinnerState = spinnerState;
  }

  /**
   * Returns the exact view passed to bind, which for the inflate paths is the inflated layout
   * root.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the layout root; attaching here would
    // return the parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_billing_address, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillingAddressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookup order decides which id is reported when several are missing. For example, if both
    // edt_Address and edt_Pincode are absent, the break at the edt_Address check leaves id holding
    // that id, and edt_Pincode is never looked up.
    missingId: {
      id = R.id.btn_Next;
      AppCompatButton btnNext = rootView.findViewById(id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.edt_Address;
      EditText edtAddress = rootView.findViewById(id);
      if (edtAddress == null) {
        break missingId;
      }

      id = R.id.edt_CityName;
      EditText edtCityName = rootView.findViewById(id);
      if (edtCityName == null) {
        break missingId;
      }

      id = R.id.edt_FirstName;
      EditText edtFirstName = rootView.findViewById(id);
      if (edtFirstName == null) {
        break missingId;
      }

      id = R.id.edt_LastName;
      EditText edtLastName = rootView.findViewById(id);
      if (edtLastName == null) {
        break missingId;
      }

      id = R.id.edt_MobileNumber;
      EditText edtMobileNumber = rootView.findViewById(id);
      if (edtMobileNumber == null) {
        break missingId;
      }

      id = R.id.edt_Pincode;
      EditText edtPincode = rootView.findViewById(id);
      if (edtPincode == null) {
        break missingId;
      }

      id = R.id.spinner_Country;
      TextView spinnerCountry = rootView.findViewById(id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_state;
      TextView spinnerState = rootView.findViewById(id);
      if (spinnerState == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the root must be a LinearLayout or
      // the cast throws ClassCastException.
      return new ActivityBillingAddressBinding((LinearLayout) rootView, btnNext, edtAddress,
          edtCityName, edtFirstName, edtLastName, edtMobileNumber, edtPincode, spinnerCountry,
          spinnerState);
    }
    // getResourceName turns the integer id into its full resource name, so the message shows a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
