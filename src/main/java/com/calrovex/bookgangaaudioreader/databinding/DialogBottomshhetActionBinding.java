/*
 * Binds R.layout.dialog_bottomshhet_action, rooted at a LinearLayout, to fourteen child
 * references: seven LinearLayouts, four TextViews and three plain Views. Callers either inflate
 * the layout, optionally attaching it to a parent, or pass an existing root to bind. bind resolves
 * the IDs one by one in declaration order, and each success advances to the next ID. The first
 * null result jumps out of the labeled block to throw NullPointerException with that ID's resource
 * name, so a binding is returned only when every field is non-null.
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

public final class DialogBottomshhetActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Camel-cased from the layout ID ll_addtootherplaylist; llDownload and tvDelete follow the same
   * rule for ll_download and tv_delete.
   */
  @NonNull
  public final LinearLayout llAddtootherplaylist;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout lladdtrack;

  @NonNull
  public final LinearLayout llcancel;

  @NonNull
  public final LinearLayout lldelete;

  @NonNull
  public final LinearLayout lledit;

  @NonNull
  public final LinearLayout llshare;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvaddtrack;

  @NonNull
  public final TextView tvedittitle;

  @NonNull
  public final TextView tvshare;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying these IDs and the
   * assignment cannot fail on type.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  private DialogBottomshhetActionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAddtootherplaylist, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout lladdtrack, @NonNull LinearLayout llcancel,
      @NonNull LinearLayout lldelete, @NonNull LinearLayout lledit, @NonNull LinearLayout llshare,
      @NonNull TextView tvDelete, @NonNull TextView tvaddtrack, @NonNull TextView tvedittitle,
      @NonNull TextView tvshare, @NonNull View view1, @NonNull View view2, @NonNull View view3) {
    this.rootView = rootView;
    this.llAddtootherplaylist = llAddtootherplaylist;
    this.llDownload = llDownload;
    this.lladdtrack = lladdtrack;
    this.llcancel = llcancel;
    this.lldelete = lldelete;
    this.lledit = lledit;
    this.llshare = llshare;
    this.tvDelete = tvDelete;
    this.tvaddtrack = tvaddtrack;
    this.tvedittitle = tvedittitle;
    this.tvshare = tvshare;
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
  public static DialogBottomshhetActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is detached and gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomshhetActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is hard-coded false: with true the inflater would return the parent, and bind
    // must receive the inflated root itself, so attaching is left to the explicit addView.
    View root = inflater.inflate(R.layout.dialog_bottomshhet_action, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomshhetActionBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.ll_addtootherplaylist;
      LinearLayout llAddtootherplaylist = rootView.findViewById(R.id.ll_addtootherplaylist);
      if (llAddtootherplaylist == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = rootView.findViewById(R.id.ll_download);
      if (llDownload == null) {
        break missingId;
      }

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

      id = R.id.lldelete;
      LinearLayout lldelete = rootView.findViewById(R.id.lldelete);
      if (lldelete == null) {
        break missingId;
      }

      id = R.id.lledit;
      LinearLayout lledit = rootView.findViewById(R.id.lledit);
      if (lledit == null) {
        break missingId;
      }

      id = R.id.llshare;
      LinearLayout llshare = rootView.findViewById(R.id.llshare);
      if (llshare == null) {
        break missingId;
      }

      id = R.id.tv_delete;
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

      id = R.id.tvshare;
      TextView tvshare = rootView.findViewById(R.id.tvshare);
      if (tvshare == null) {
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

      // Every ID resolved; the root is cast to LinearLayout, which throws ClassCastException for
      // any other root type.
      return new DialogBottomshhetActionBinding((LinearLayout) rootView, llAddtootherplaylist,
          llDownload, lladdtrack, llcancel, lldelete, lledit, llshare, tvDelete, tvaddtrack,
          tvedittitle, tvshare, view1, view2, view3);
    }
    // E.g. a layout lacking llshare yields com.calrovex.bookgangaaudioreader:id/llshare in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
