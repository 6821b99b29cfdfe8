/*
 * Binds R.layout.dialog_bottomsheet_sort, a LinearLayout root, to twelve child views: five
 * LinearLayouts, four TextViews and three plain Views. Both inflate overloads delegate to bind,
 * which walks the IDs in a fixed order and assigns id before each findViewById so that the first
 * missing one can be named. A complete set yields the binding. Any gap ends in a
 * NullPointerException carrying that ID's resource name, and IDs after the gap are not checked.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class DialogBottomsheetSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lladdtrack;

  @NonNull
  public final LinearLayout llcancel;

  @NonNull
  public final LinearLayout lledit;

  @NonNull
  public final LinearLayout lllastviewed;

  @NonNull
  public final LinearLayout llrecentlyadded;

  /**
   * The field name is the camel-cased form of the layout ID tv_delete; the other IDs here have no
   * underscores and keep their spelling.
   */
  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvaddtrack;

  @NonNull
  public final TextView tvedittitle;

  @NonNull
  public final TextView tvname;

  /**
   * view1 to view3 are typed only as View, so any widget class with these IDs satisfies the
   * lookup.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private DialogBottomsheetSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lladdtrack, @NonNull LinearLayout llcancel,
      @NonNull LinearLayout lledit, @NonNull LinearLayout lllastviewed,
      @NonNull LinearLayout llrecentlyadded, @NonNull TextView tvDelete,
      @NonNull TextView tvaddtrack, @NonNull TextView tvedittitle, @NonNull TextView tvname,
      @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.lladdtrack = lladdtrack;
    this.llcancel = llcancel;
    this.lledit = lledit;
    this.lllastviewed = lllastviewed;
    this.llrecentlyadded = llrecentlyadded;
    this.tvDelete = tvDelete;
    this.tvaddtrack = tvaddtrack;
    this.tvedittitle = tvedittitle;
    this.tvname = tvname;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only; attachToRoot stays false so that the addView below
    // is the single place the root is attached.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_sort, parent, false);
    // Attaching requires a non-null parent; null here with true throws NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetSortBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order below fixes which ID is reported when several are missing: e.g. if both
    // llcancel and view3 are absent, only llcancel is named.
    missingId: {
      id = R.id.lladdtrack;
      LinearLayout lladdtrack = rootView.findViewById(R.id.lladdtrack);
      if (lladdtrack == null) {
        break missingId;
      }

      id = R.id.llcancel;
      LinearLayout llcancel = rootView.findViewById(R.id.llcancel);
      if (llcancel == null) {
        break missingId;
      }

      id = R.id.lledit;
      LinearLayout lledit = rootView.findViewById(R.id.lledit);
      if (lledit == null) {
        break missingId;
      }

      id = R.id.lllastviewed;
      LinearLayout lllastviewed = rootView.findViewById(R.id.lllastviewed);
      if (lllastviewed == null) {
        break missingId;
      }

      id = R.id.llrecentlyadded;
      LinearLayout llrecentlyadded = rootView.findViewById(R.id.llrecentlyadded);
      if (llrecentlyadded == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      // Resolved by R.id.tv_delete; the assignment to TextView throws ClassCastException if that
      // ID belongs to a different view class.
      TextView tvDelete = rootView.findViewById(R.id.tv_delete);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvaddtrack;
      TextView tvaddtrack = rootView.findViewById(R.id.tvaddtrack);
      if (tvaddtrack == null) {
        break missingId;
      }

      id = R.id.tvedittitle;
      TextView tvedittitle = rootView.findViewById(R.id.tvedittitle);
      if (tvedittitle == null) {
        break missingId;
      }

      id = R.id.tvname;
      TextView tvname = rootView.findViewById(R.id.tvname);
      if (tvname == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(R.id.view1);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(R.id.view2);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = rootView.findViewById(R.id.view3);
      if (view3 == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the root must be a LinearLayout for this cast.
      return new DialogBottomsheetSortBinding((LinearLayout) rootView, lladdtrack, llcancel, lledit,
          lllastviewed, llrecentlyadded, tvDelete, tvaddtrack, tvedittitle, tvname, view1, view2,
          view3);
    }
    // Only reached by break; id is the last ID assigned, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
