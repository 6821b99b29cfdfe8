/*
 * Binds the upload-track-share layout: a save button, three EditText fields, a playlist TextView,
 * an image and a label. inflate builds the layout and passes the root to bind. bind resolves the
 * seven children in a fixed order and stops at the first absent one, throwing with its resource
 * name. Only a complete lookup reaches the private constructor, so every field of a returned
 * binding is non-null.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class ActivityuploadtrackshareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText edAddress;

  @NonNull
  public final EditText edlyrics;

  /**
   * edplaylist is declared and looked up as a TextView, unlike the EditText fields around it, so
   * callers get only TextView methods on it.
   */
  @NonNull
  public final TextView edplaylist;

  @NonNull
  public final EditText edtrackname;

  @NonNull
  public final ImageView ivfile;

  @NonNull
  public final TextView tvLabel;

  /**
   * The arguments come from bind in the same order as its lookups, so a new view needs matching
   * changes in the fields, this signature and bind.
   */
  private ActivityuploadtrackshareBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull EditText edAddress, @NonNull EditText edlyrics,
      @NonNull TextView edplaylist, @NonNull EditText edtrackname, @NonNull ImageView ivfile,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edAddress = edAddress;
    this.edlyrics = edlyrics;
    this.edplaylist = edplaylist;
    this.edtrackname = edtrackname;
    this.ivfile = ivfile;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityuploadtrackshareBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityuploadtrackshareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because inflating attached would return the parent, not
    // the LinearLayout that bind casts; a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activityuploadtrackshare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityuploadtrackshareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if btn_save and edlyrics are both
      // missing, btn_save is named.
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ed_address;
      EditText edAddress = rootView.findViewById(id);
      if (edAddress == null) {
        break missingId;
      }

      id = R.id.edlyrics;
      EditText edlyrics = rootView.findViewById(id);
      if (edlyrics == null) {
        break missingId;
      }

      id = R.id.edplaylist;
      TextView edplaylist = rootView.findViewById(id);
      if (edplaylist == null) {
        break missingId;
      }

      id = R.id.edtrackname;
      EditText edtrackname = rootView.findViewById(id);
      if (edtrackname == null) {
        break missingId;
      }

      id = R.id.ivfile;
      ImageView ivfile = rootView.findViewById(id);
      if (ivfile == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityuploadtrackshareBinding((LinearLayout) rootView, btnSave, edAddress,
          edlyrics, edplaylist, edtrackname, ivfile, tvLabel);
    }
    // For example, this gives "com.calrovex.bookgangaaudioreader:id/edplaylist" when only that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
