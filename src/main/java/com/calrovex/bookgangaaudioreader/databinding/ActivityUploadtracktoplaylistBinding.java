/*
 * Binds the views of the upload-track-to-playlist layout to typed final fields: two buttons, three
 * text fields, the fm1 container, two images and a label. inflate turns the layout into views, and
 * bind then looks up each of the nine views by id in a fixed order. bind builds the binding only
 * if all nine lookups succeed. Otherwise it throws at once with the name of the first id it could
 * not find.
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

/**
 * Instances come only from bind, because the constructor is private, and every public field is
 * final and non-null once built.
 */
public final class ActivityUploadtracktoplaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final AppCompatButton btselectfile;

  @NonNull
  public final EditText edAddress;

  @NonNull
  public final EditText edlyrics;

  @NonNull
  public final EditText edtrackname;

  @NonNull
  public final LinearLayout fm1;

  @NonNull
  public final ImageView ivDeletecontent1;

  @NonNull
  public final ImageView ivfile;

  @NonNull
  public final TextView tvLabel;

  /**
   * The parameter order matches the lookup order in bind, so a new view needs a field, a parameter
   * and a lookup added together.
   */
  private ActivityUploadtracktoplaylistBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull AppCompatButton btselectfile,
      @NonNull EditText edAddress, @NonNull EditText edlyrics, @NonNull EditText edtrackname,
      @NonNull LinearLayout fm1, @NonNull ImageView ivDeletecontent1, @NonNull ImageView ivfile,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.btselectfile = btselectfile;
    this.edAddress = edAddress;
    this.edlyrics = edlyrics;
    this.edtrackname = edtrackname;
    this.fm1 = fm1;
    this.ivDeletecontent1 = ivDeletecontent1;
    this.ivfile = ivfile;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false to the three-argument overload, so the layout stays detached
   * and the caller must attach getRoot.
   */
  @NonNull
  public static ActivityUploadtracktoplaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUploadtracktoplaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so root stays the layout's own top
    // view and is not replaced by the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_uploadtracktoplaylist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUploadtracktoplaylistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first null, so if btn_save and tv_label are both absent only btn_save
      // is reported.
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btselectfile;
      AppCompatButton btselectfile = rootView.findViewById(id);
      if (btselectfile == null) {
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

      id = R.id.edtrackname;
      EditText edtrackname = rootView.findViewById(id);
      if (edtrackname == null) {
        break missingId;
      }

      id = R.id.fm1;
      LinearLayout fm1 = rootView.findViewById(id);
      if (fm1 == null) {
        break missingId;
      }

      id = R.id.iv_deletecontent1;
      ImageView ivDeletecontent1 = rootView.findViewById(id);
      if (ivDeletecontent1 == null) {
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

      // Reached only when all nine lookups have succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityUploadtracktoplaylistBinding((LinearLayout) rootView, btnSave, btselectfile,
          edAddress, edlyrics, edtrackname, fm1, ivDeletecontent1, ivfile, tvLabel);
    }
    // For example, this gives "com.calrovex.bookgangaaudioreader:id/btselectfile" when the save
    // button exists but the select-file button does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
