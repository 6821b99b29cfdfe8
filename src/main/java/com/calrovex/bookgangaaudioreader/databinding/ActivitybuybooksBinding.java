/*
 * Binds the buy-books layout: a LinearLayout root, a ListView and a TextView for the
 * no-purchased-book state. inflate builds the layout and hands it to bind, which looks up both
 * children by id. Both views are required, so a layout holding only the list still makes bind
 * throw. The binding is immutable once built, and getRoot returns the LinearLayout.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class ActivitybuybooksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listBookListOnline;

  @NonNull
  public final TextView txtNoPurchasedBook;

  private ActivitybuybooksBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listBookListOnline, @NonNull TextView txtNoPurchasedBook) {
    this.rootView = rootView;
    this.listBookListOnline = listBookListOnline;
    this.txtNoPurchasedBook = txtNoPurchasedBook;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitybuybooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitybuybooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root rather than the parent; the
    // optional attachment happens afterwards through parent.addView.
    View root = inflater.inflate(R.layout.activitybuybooks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitybuybooksBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The list is checked first, so when both views are absent the error names
      // list_BookListOnline.
      id = R.id.list_BookListOnline;
      ListView listBookListOnline = rootView.findViewById(id);
      if (listBookListOnline == null) {
        break missingId;
      }

      id = R.id.txt_NoPurchasedBook;
      TextView txtNoPurchasedBook = rootView.findViewById(id);
      if (txtNoPurchasedBook == null) {
        break missingId;
      }

      // Both views exist on this path, so a caller can toggle the list and the message without
      // null checks.
      return new ActivitybuybooksBinding((LinearLayout) rootView, listBookListOnline,
          txtNoPurchasedBook);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
