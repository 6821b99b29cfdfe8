/*
 * Binds the yes/no confirmation dialog layout, holding its two buttons, title image and message
 * text. inflate builds R.layout.filecinfirmationdialog and calls bind. bind checks btnNo, btnYes,
 * iv_title and textView1 in that order and returns a binding only when all four are found.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/filecinfirmationdialog.xml}.
 */
public final class FilecinfirmationdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as android.widget.Button, so the view under btnNo in the layout must be a Button or a
   * subclass.
   */
  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnYes;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView textView1;

  /**
   * Only bind calls this constructor, after every argument has passed its null check.
   */
  private FilecinfirmationdialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnYes, @NonNull ImageView ivTitle, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.ivTitle = ivTitle;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilecinfirmationdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params fall back to the inflater's defaults, and the dialog
    // code places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilecinfirmationdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attach stays false so addView below controls
    // attachment.
    View root = inflater.inflate(R.layout.filecinfirmationdialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilecinfirmationdialogBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the remaining lookups and lands at the throw, with id naming the view that
    // was not found.
    missingId: {
      id = R.id.btnNo;
      Button btnNo = rootView.findViewById(id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      Button btnYes = rootView.findViewById(id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast needs the dialog layout's root element to be a LinearLayout.
      return new FilecinfirmationdialogBinding((LinearLayout) rootView, btnNo, btnYes, ivTitle,
          textView1);
    }
    // If iv_title were absent, the message would end in id/iv_title rather than its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
