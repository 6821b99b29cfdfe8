/*
 * Turns the payment_success layout into an object holding typed references to its root
 * LinearLayout, a continue-shopping button, a play-button image and a text view. The inflate
 * overloads build the view tree and pass it to bind, and bind can also be called on a tree that
 * already exists. bind checks each required child in a fixed order and throws on the first one
 * that is absent, so every instance it returns holds all three views.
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

public final class PaymentSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnContinueShopping;

  @NonNull
  public final ImageView imgPlayButton;

  @NonNull
  public final TextView txtCountryName;

  private PaymentSuccessBinding(@NonNull LinearLayout rootView,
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
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent
    // without adding it. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.payment_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentSuccessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and lands on the throw below, with id holding the first missing
    // view. For example, if only img_PlayButton is absent, the message names it and
    // txt_CountryName is never looked up.
    missingId: {
      id = R.id.btn_ContinueShopping;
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

      return new PaymentSuccessBinding((LinearLayout) rootView, btnContinueShopping, imgPlayButton,
          txtCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
