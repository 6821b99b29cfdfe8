/*
 * Binds the activity_order_details layout to seventeen typed views: a pay button, a card, an edit
 * image, two layouts, a list and eleven text views. inflate builds the tree and passes its root to
 * bind, which searches for each id in the listed order and stops at the first that is absent,
 * throwing an exception that names it. The returned object holds the views found plus the
 * LinearLayout root, all in final fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class ActivityOrderDetailsBinding implements ViewBinding {
  /**
   * rootView is private and reachable only through getRoot, which returns it typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgEditOrder;

  @NonNull
  public final LinearLayout layoutCalculation;

  @NonNull
  public final LinearLayout layoutPromotion;

  @NonNull
  public final ListView listCartItems;

  @NonNull
  public final TextView tvtaxamount;

  @NonNull
  public final TextView tvtaxname;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtAmountTeXT;

  @NonNull
  public final TextView txtChangeAddress;

  @NonNull
  public final TextView txtFirstName;

  @NonNull
  public final TextView txtMobileNumber;

  @NonNull
  public final TextView txtNetPayableAmount;

  @NonNull
  public final TextView txtPromotionAmount;

  @NonNull
  public final TextView txtTotalBookAmount;

  @NonNull
  public final TextView txtYouHavePromoCode;

  /**
   * Private, so the only way to obtain an instance is through bind, which passes it only views it
   * has found.
   */
  private ActivityOrderDetailsBinding(@NonNull LinearLayout rootView, @NonNull Button btnPayNow,
      @NonNull CardView cardView, @NonNull ImageView imgEditOrder,
      @NonNull LinearLayout layoutCalculation, @NonNull LinearLayout layoutPromotion,
      @NonNull ListView listCartItems, @NonNull TextView tvtaxamount, @NonNull TextView tvtaxname,
      @NonNull TextView txtAddress, @NonNull TextView txtAmountTeXT,
      @NonNull TextView txtChangeAddress, @NonNull TextView txtFirstName,
      @NonNull TextView txtMobileNumber, @NonNull TextView txtNetPayableAmount,
      @NonNull TextView txtPromotionAmount, @NonNull TextView txtTotalBookAmount,
      @NonNull TextView txtYouHavePromoCode) {
    this.rootView = rootView;
    this.btnPayNow = btnPayNow;
    this.cardView = cardView;
    this.imgEditOrder = imgEditOrder;
    this.layoutCalculation = layoutCalculation;
    this.layoutPromotion = layoutPromotion;
    this.listCartItems = listCartItems;
    this.tvtaxamount = tvtaxamount;
    this.tvtaxname = tvtaxname;
    this.txtAddress = txtAddress;
    this.txtAmountTeXT = txtAmountTeXT;
    this.txtChangeAddress = txtChangeAddress;
    this.txtFirstName = txtFirstName;
    this.txtMobileNumber = txtMobileNumber;
    this.txtNetPayableAmount = txtNetPayableAmount;
    this.txtPromotionAmount = txtPromotionAmount;
    this.txtTotalBookAmount = txtTotalBookAmount;
    this.txtYouHavePromoCode = txtYouHavePromoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps attachment under the flag; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup so the code after the label can report which view was
    // absent; a missing txt_YouHavePromoCode is reported only after all sixteen earlier lookups
    // succeed.
    missingId: {
      id = R.id.btn_PayNow;
      Button btnPayNow = rootView.findViewById(id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.card_view;
      // CardView comes from androidx.cardview; the view at card_view must be that class or a
      // subclass, else the assignment throws ClassCastException.
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_EditOrder;
      ImageView imgEditOrder = rootView.findViewById(id);
      if (imgEditOrder == null) {
        break missingId;
      }

      id = R.id.layout_Calculation;
      LinearLayout layoutCalculation = rootView.findViewById(id);
      if (layoutCalculation == null) {
        break missingId;
      }

      id = R.id.layout_Promotion;
      LinearLayout layoutPromotion = rootView.findViewById(id);
      if (layoutPromotion == null) {
        break missingId;
      }

      id = R.id.list_CartItems;
      // listCartItems is bound as a plain ListView; the binding sets no adapter on it, so filling
      // the list is left to the caller.
      ListView listCartItems = rootView.findViewById(id);
      if (listCartItems == null) {
        break missingId;
      }

      id = R.id.tvtaxamount;
      TextView tvtaxamount = rootView.findViewById(id);
      if (tvtaxamount == null) {
        break missingId;
      }

      id = R.id.tvtaxname;
      TextView tvtaxname = rootView.findViewById(id);
      if (tvtaxname == null) {
        break missingId;
      }

      id = R.id.txt_Address;
      TextView txtAddress = rootView.findViewById(id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txt_AmountTeXT;
      TextView txtAmountTeXT = rootView.findViewById(id);
      if (txtAmountTeXT == null) {
        break missingId;
      }

      id = R.id.txt_ChangeAddress;
      TextView txtChangeAddress = rootView.findViewById(id);
      if (txtChangeAddress == null) {
        break missingId;
      }

      id = R.id.txt_FirstName;
      TextView txtFirstName = rootView.findViewById(id);
      if (txtFirstName == null) {
        break missingId;
      }

      id = R.id.txt_MobileNumber;
      TextView txtMobileNumber = rootView.findViewById(id);
      if (txtMobileNumber == null) {
        break missingId;
      }

      id = R.id.txt_NetPayableAmount;
      TextView txtNetPayableAmount = rootView.findViewById(id);
      if (txtNetPayableAmount == null) {
        break missingId;
      }

      id = R.id.txt_PromotionAmount;
      TextView txtPromotionAmount = rootView.findViewById(id);
      if (txtPromotionAmount == null) {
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

      // The cast to LinearLayout throws ClassCastException if rootView is some other type, even
      // after every child was found.
      return new ActivityOrderDetailsBinding((LinearLayout) rootView, btnPayNow, cardView,
          imgEditOrder, layoutCalculation, layoutPromotion, listCartItems, tvtaxamount, tvtaxname,
          txtAddress, txtAmountTeXT, txtChangeAddress, txtFirstName, txtMobileNumber,
          txtNetPayableAmount, txtPromotionAmount, txtTotalBookAmount, txtYouHavePromoCode);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; an
    // id without a resource entry makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
