/*
 * Binds a LinearLayout-rooted layout holding an AppCompatButton, an ImageView and a TextView. It
 * looks up btn_ContinueShopping plus img_PlayButton and txt_CountryName, the same two ids the
 * country row binding uses, so the two bindings share field names but read different layouts.
 * inflate always ends in bind, which resolves all three children before constructing, so each
 * field is non-null.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class PaymentFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinueShopping;

  @NonNull
  public final ImageView imgPlayButton;

  @NonNull
  public final TextView txtCountryName;

  private PaymentFailedBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnContinueShopping, @NonNull ImageView imgPlayButton,
      @NonNull TextView txtCountryName) {
    this.rootView = rootView;
    this.btnContinueShopping = btnContinueShopping;
    this.imgPlayButton = imgPlayButton;
    this.txtCountryName = txtCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the layout root, not parent, comes back to be bound; parent only
    // lends layout params.
    View root = inflater.inflate(R.layout.payment_failed, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentFailedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_ContinueShopping;
      // Checked first, so if this button is missing, the error names btn_ContinueShopping whatever
      // else is also absent.
      AppCompatButton btnContinueShopping = rootView.findViewById(id);
      if (btnContinueShopping == null) {
        break missingId;
      }

      id = R.id.img_PlayButton;
      ImageView imgPlayButton = rootView.findViewById(id);
      if (imgPlayButton == null) {
        break missingId;
      }

      id = R.id.txt_CountryName;
      TextView txtCountryName = rootView.findViewById(id);
      if (txtCountryName == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // passed.
      return new PaymentFailedBinding((LinearLayout) rootView, btnContinueShopping, imgPlayButton,
          txtCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
