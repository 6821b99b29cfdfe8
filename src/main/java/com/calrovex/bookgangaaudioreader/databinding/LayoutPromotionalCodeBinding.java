/*
 * Binds a LinearLayout-rooted layout made of a Button, an EditText and a TextView, giving callers
 * typed fields for all three. Both inflate overloads end in bind, which resolves each child by id
 * in a fixed order. bind then either builds the object with all three views or throws, naming the
 * first id it could not find.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class LayoutPromotionalCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPromotionApply;

  @NonNull
  public final EditText edtPromotionCode;

  @NonNull
  public final TextView txtPromotionCodeMessage;

  private LayoutPromotionalCodeBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPromotionApply, @NonNull EditText edtPromotionCode,
      @NonNull TextView txtPromotionCodeMessage) {
    this.rootView = rootView;
    this.btnPromotionApply = btnPromotionApply;
    this.edtPromotionCode = edtPromotionCode;
    this.txtPromotionCodeMessage = txtPromotionCodeMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromotionalCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so placing the returned root is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromotionalCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_promotional_code, parent, false);
    // Attaches only after inflating unattached, so root stays the layout root; with a null parent
    // this line throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromotionalCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_PromotionApply;
      // findViewById's generic result is cast to Button at this assignment, so a view with this id
      // of an unrelated type throws ClassCastException instead of being reported as missing.
      Button btnPromotionApply = rootView.findViewById(id);
      if (btnPromotionApply == null) {
        break missingId;
      }

      id = R.id.edt_PromotionCode;
      EditText edtPromotionCode = rootView.findViewById(id);
      if (edtPromotionCode == null) {
        break missingId;
      }

      id = R.id.txt_PromotionCodeMessage;
      TextView txtPromotionCodeMessage = rootView.findViewById(id);
      if (txtPromotionCodeMessage == null) {
        break missingId;
      }

      return new LayoutPromotionalCodeBinding((LinearLayout) rootView, btnPromotionApply,
          edtPromotionCode, txtPromotionCodeMessage);
    }
    // getResourceName yields the full package:type/entry form, so a missing edt_PromotionCode is
    // reported by its readable resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
