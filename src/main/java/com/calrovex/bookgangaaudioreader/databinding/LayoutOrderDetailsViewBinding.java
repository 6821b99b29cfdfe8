/*
 * Binds a LinearLayout-rooted row holding one ImageView and three TextViews under the same four
 * child ids the cart row binding uses, without its card_view, img_Delete and txt_RemoovePrice.
 * Callers either inflate and bind in one step or hand an existing root to bind. Either way, every
 * child is resolved before the private constructor stores it, so no field is ever null.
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
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class LayoutOrderDetailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBook;

  @NonNull
  public final TextView txtBookAuthorName;

  @NonNull
  public final TextView txtBookPrice;

  @NonNull
  public final TextView txtBookTitle;

  private LayoutOrderDetailsViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBook,
      @NonNull TextView txtBookAuthorName, @NonNull TextView txtBookPrice,
      @NonNull TextView txtBookTitle) {
    this.rootView = rootView;
    this.imgBook = imgBook;
    this.txtBookAuthorName = txtBookAuthorName;
    this.txtBookPrice = txtBookPrice;
    this.txtBookTitle = txtBookTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOrderDetailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout params are not applied, and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOrderDetailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the new root, which bind needs; with true
    // it would return parent instead.
    View root = inflater.inflate(R.layout.layout_order_details_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOrderDetailsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.img_Book;
      // findViewById searches the whole tree under rootView, the root included, and returns the
      // first match, so a duplicated id inside the layout binds whichever copy is found first.
      ImageView imgBook = rootView.findViewById(id);
      if (imgBook == null) {
        break missingId;
      }

      id = R.id.txt_BookAuthorName;
      TextView txtBookAuthorName = rootView.findViewById(id);
      if (txtBookAuthorName == null) {
        break missingId;
      }

      id = R.id.txt_BookPrice;
      TextView txtBookPrice = rootView.findViewById(id);
      if (txtBookPrice == null) {
        break missingId;
      }

      id = R.id.txt_BookTitle;
      TextView txtBookTitle = rootView.findViewById(id);
      if (txtBookTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout; this check comes only
      // after all four children were found.
      return new LayoutOrderDetailsViewBinding((LinearLayout) rootView, imgBook, txtBookAuthorName,
          txtBookPrice, txtBookTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
