/*
 * Holds typed references to the views of the create-playlist dialog layout, so callers reach them
 * without doing their own lookups. Either inflate overload inflates
 * R.layout.dialog_create_playlist and passes the root to bind. bind finds six required children by
 * id and stores them in final fields next to the root. If any child is missing, construction stops
 * with a NullPointerException that names that id, so a binding that is returned has every field
 * set.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/dialog_create_playlist.xml}.
 */
public final class DialogCreatePlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final EditText edName;

  @NonNull
  public final ImageView icclose;

  @NonNull
  public final Spinner spprivacy;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvprivacylevel;

  /**
   * Private, so instances come only from bind, which has already checked each of these views
   * against null.
   */
  private DialogCreatePlaylistBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull EditText edName, @NonNull ImageView icclose,
      @NonNull Spinner spprivacy, @NonNull TextView textView2, @NonNull TextView tvprivacylevel) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.edName = edName;
    this.icclose = icclose;
    this.spprivacy = spprivacy;
    this.textView2 = textView2;
    this.tvprivacylevel = tvprivacylevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left for
    // the caller to place, for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatePlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater build layout params of the parent's
    // type for the root, and the add is done below instead; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_create_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatePlaylistBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared exit: each failed lookup breaks out with id still holding
    // the id that failed, and only a full pass reaches the return.
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.ed_name;
      EditText edName = rootView.findViewById(id);
      if (edName == null) {
        break missingId;
      }

      id = R.id.icclose;
      ImageView icclose = rootView.findViewById(id);
      if (icclose == null) {
        break missingId;
      }

      id = R.id.spprivacy;
      Spinner spprivacy = rootView.findViewById(id);
      if (spprivacy == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvprivacylevel;
      TextView tvprivacylevel = rootView.findViewById(id);
      if (tvprivacylevel == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new DialogCreatePlaylistBinding((LinearLayout) rootView, btnSave, edName, icclose,
          spprivacy, textView2, tvprivacylevel);
    }
    // getResourceName turns the int into its full package:type/entry name, so if ed_name were
    // absent the message would end in id/ed_name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
