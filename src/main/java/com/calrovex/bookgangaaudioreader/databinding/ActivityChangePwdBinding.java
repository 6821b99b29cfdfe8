/*
 * Maps the change-password layout's views, a save button, three password fields, a nested
 * LinearLayout and three text views, onto final fields. Inflate builds the tree without attaching
 * and, when asked, adds it to the parent before binding. Bind checks eight ids in a fixed order.
 * It returns the holder only if all are present and otherwise throws for the first absent one.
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
 * Holds only view references set in the constructor; reading or validating the three password
 * fields is left to the code using this binding.
 */
public final class ActivityChangePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText edNewPwd;

  @NonNull
  public final EditText edOldPwd;

  @NonNull
  public final EditText edRetypeNewPwd;

  /**
   * A LinearLayout inside the root's subtree, distinct from the root LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final TextView tvLabelMobile;

  @NonNull
  public final TextView tvReferralcode;

  @NonNull
  public final TextView tvRegisteredEmail;

  private ActivityChangePwdBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull EditText edNewPwd, @NonNull EditText edOldPwd,
      @NonNull EditText edRetypeNewPwd, @NonNull LinearLayout llMobile,
      @NonNull TextView tvLabelMobile, @NonNull TextView tvReferralcode,
      @NonNull TextView tvRegisteredEmail) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edNewPwd = edNewPwd;
    this.edOldPwd = edOldPwd;
    this.edRetypeNewPwd = edRetypeNewPwd;
    this.llMobile = llMobile;
    this.tvLabelMobile = tvLabelMobile;
    this.tvReferralcode = tvReferralcode;
    this.tvRegisteredEmail = tvRegisteredEmail;
  }

  /**
   * Returns the same LinearLayout passed into the constructor by bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root, not the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_change_pwd, parent, false);
    // Requires a non-null parent when true; otherwise addView throws NullPointerException before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Lookups run top to bottom; e.g. if ed_newPwd and tv_referralcode are both absent, the
    // message names ed_newPwd because its break comes first.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ed_newPwd;
      EditText edNewPwd = rootView.findViewById(id);
      if (edNewPwd == null) {
        break missingId;
      }

      id = R.id.ed_oldPwd;
      EditText edOldPwd = rootView.findViewById(id);
      if (edOldPwd == null) {
        break missingId;
      }

      id = R.id.ed_retypeNewPwd;
      EditText edRetypeNewPwd = rootView.findViewById(id);
      if (edRetypeNewPwd == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = rootView.findViewById(id);
      if (llMobile == null) {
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

      // Runs only when all eight lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new ActivityChangePwdBinding((LinearLayout) rootView, btnSave, edNewPwd, edOldPwd,
          edRetypeNewPwd, llMobile, tvLabelMobile, tvReferralcode, tvRegisteredEmail);
    }
    // getResourceName converts the failed id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
