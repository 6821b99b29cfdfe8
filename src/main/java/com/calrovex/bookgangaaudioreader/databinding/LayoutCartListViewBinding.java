/*
 * Wraps one inflated cart row, a LinearLayout root holding a CardView, two ImageViews and four
 * TextViews, in an object whose public final fields point straight at those views. Both inflate
 * overloads create the tree and then call bind, and callers can also pass an existing root to bind
 * directly. bind finds every child by id before the private constructor runs. An instance
 * therefore exists only when all seven views were found, and each field stays non-null for the
 * object's life.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class LayoutCartListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView imgBook;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final TextView txtBookAuthorName;

  @NonNull
  public final TextView txtBookPrice;

  @NonNull
  public final TextView txtBookTitle;

  @NonNull
  public final TextView txtRemoovePrice;

  private LayoutCartListViewBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull ImageView imgBook, @NonNull ImageView imgDelete,
      @NonNull TextView txtBookAuthorName, @NonNull TextView txtBookPrice,
      @NonNull TextView txtBookTitle, @NonNull TextView txtRemoovePrice) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgBook = imgBook;
    this.imgDelete = imgDelete;
    this.txtBookAuthorName = txtBookAuthorName;
    this.txtBookPrice = txtBookPrice;
    this.txtBookTitle = txtBookTitle;
    this.txtRemoovePrice = txtRemoovePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root itself rather than
    // parent, which is what bind must receive; parent only lends layout params, and attaching
    // happens next by hand.
    View root = inflater.inflate(R.layout.layout_cart_list_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCartListViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.img_Book;
      ImageView imgBook = rootView.findViewById(id);
      if (imgBook == null) {
        break missingId;
      }

      id = R.id.img_Delete;
      ImageView imgDelete = rootView.findViewById(id);
      if (imgDelete == null) {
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

      id = R.id.txt_RemoovePrice;
      TextView txtRemoovePrice = rootView.findViewById(id);
      if (txtRemoovePrice == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, even
      // after all seven lookups succeeded.
      return new LayoutCartListViewBinding((LinearLayout) rootView, cardView, imgBook, imgDelete,
          txtBookAuthorName, txtBookPrice, txtBookTitle, txtRemoovePrice);
    }
    // Reached only through a break, so id still holds the lookup that failed. For example, if
    // card_view is found but img_Book is not, the message names img_Book and none of the later
    // views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
