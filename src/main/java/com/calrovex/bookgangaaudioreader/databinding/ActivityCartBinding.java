/*
 * Exposes the cart screen's views, including the proceed button, the cart list, a nested
 * calculation layout and six text views, as final fields of one object. Inflate produces the
 * layout root and passes it to bind. Bind resolves ten ids in declaration order, stopping at the
 * first missing one to throw with its resource name. A returned binding therefore never holds a
 * null view, and callers read its fields directly.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * Instances are immutable view holders; nothing here tracks cart contents or amounts, which live
 * in whatever code fills these views.
 */
public final class ActivityCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceedToCheckOut;

  @NonNull
  public final ImageView imgShoppingCart;

  /**
   * A LinearLayout found inside the root's subtree, separate from the root LinearLayout returned
   * by getRoot.
   */
  @NonNull
  public final LinearLayout layoutCalculation;

  /**
   * Only the ListView reference is held here; any adapter must be set on it by the caller.
   */
  @NonNull
  public final ListView listCartItems;

  @NonNull
  public final TextView txtAmountTeXT;

  @NonNull
  public final TextView txtLabelCartNotFound;

  @NonNull
  public final TextView txtNetPayableAmount;

  @NonNull
  public final TextView txtPromotionalAmount;

  @NonNull
  public final TextView txtTotalBookAmount;

  @NonNull
  public final TextView txtYouHavePromoCode;

  /**
   * Private so that every instance passes the null checks in bind before it exists.
   */
  private ActivityCartBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnProceedToCheckOut, @NonNull ImageView imgShoppingCart,
      @NonNull LinearLayout layoutCalculation, @NonNull ListView listCartItems,
      @NonNull TextView txtAmountTeXT, @NonNull TextView txtLabelCartNotFound,
      @NonNull TextView txtNetPayableAmount, @NonNull TextView txtPromotionalAmount,
      @NonNull TextView txtTotalBookAmount, @NonNull TextView txtYouHavePromoCode) {
    this.rootView = rootView;
    this.btnProceedToCheckOut = btnProceedToCheckOut;
    this.imgShoppingCart = imgShoppingCart;
    this.layoutCalculation = layoutCalculation;
    this.listCartItems = listCartItems;
    this.txtAmountTeXT = txtAmountTeXT;
    this.txtLabelCartNotFound = txtLabelCartNotFound;
    this.txtNetPayableAmount = txtNetPayableAmount;
    this.txtPromotionalAmount = txtPromotionalAmount;
    this.txtTotalBookAmount = txtTotalBookAmount;
    this.txtYouHavePromoCode = txtYouHavePromoCode;
  }

  /**
   * Returns the root handed to bind; with inflate this is the detached or newly attached layout
   * root, never the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no parent-derived layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root; attaching is done separately
    // below so bind always receives that root.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so callers that
    // attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // findViewById searches rootView and its descendants, so each id must appear somewhere in this
    // tree; the first absent id ends the block through its break.
    missingId: {
      id = R.id.btn_ProceedToCheckOut;
      Button btnProceedToCheckOut = rootView.findViewById(id);
      if (btnProceedToCheckOut == null) {
        break missingId;
      }

      id = R.id.img_ShoppingCart;
      ImageView imgShoppingCart = rootView.findViewById(id);
      if (imgShoppingCart == null) {
        break missingId;
      }

      id = R.id.layout_Calculation;
      LinearLayout layoutCalculation = rootView.findViewById(id);
      if (layoutCalculation == null) {
        break missingId;
      }

      id = R.id.list_CartItems;
      ListView listCartItems = rootView.findViewById(id);
      if (listCartItems == null) {
        break missingId;
      }

      id = R.id.txt_AmountTeXT;
      TextView txtAmountTeXT = rootView.findViewById(id);
      if (txtAmountTeXT == null) {
        break missingId;
      }

      id = R.id.txt_LabelCartNotFound;
      TextView txtLabelCartNotFound = rootView.findViewById(id);
      if (txtLabelCartNotFound == null) {
        break missingId;
      }

      id = R.id.txt_NetPayableAmount;
      TextView txtNetPayableAmount = rootView.findViewById(id);
      if (txtNetPayableAmount == null) {
        break missingId;
      }

      id = R.id.txt_PromotionalAmount;
      TextView txtPromotionalAmount = rootView.findViewById(id);
      if (txtPromotionalAmount == null) {
        break missingId;
      }

      id = R.id.txt_TotalBookAmount;
      TextView txtTotalBookAmount = rootView.findViewById(id);
      if (txtTotalBookAmount == null) {
        break missingId;
      }

      id = R.id.txt_YouHavePromoCode;
      TextView txtYouHavePromoCode = rootView.findViewById(id);
      if (txtYouHavePromoCode == null) {
        break missingId;
      }

      // All ten references are non-null at this point; the cast fails with ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityCartBinding((LinearLayout) rootView, btnProceedToCheckOut,
          imgShoppingCart, layoutCalculation, listCartItems, txtAmountTeXT, txtLabelCartNotFound,
          txtNetPayableAmount, txtPromotionalAmount, txtTotalBookAmount, txtYouHavePromoCode);
    }
    // Here id holds the id whose lookup failed, because each id is assigned just before its lookup
    // and not changed after the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
