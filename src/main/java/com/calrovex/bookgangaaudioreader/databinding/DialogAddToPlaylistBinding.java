/*
 * Binds R.layout.dialog_add_to_playlist, a LinearLayout root holding an ImageView, a ListView and
 * two TextViews, to final fields. inflate creates the view tree and calls bind, which checks the
 * four IDs in order. bind throws NullPointerException with the resource name of the first ID that
 * is absent; otherwise it returns the binding with every field non-null.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class DialogAddToPlaylistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icclose;

  /**
   * Looked up with the app's R.id.list rather than the platform's android.R.id.list.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvcreateplaylist;

  private DialogAddToPlaylistBinding(@NonNull LinearLayout rootView, @NonNull ImageView icclose,
      @NonNull ListView list, @NonNull TextView textView2, @NonNull TextView tvcreateplaylist) {
    this.rootView = rootView;
    this.icclose = icclose;
    this.list = list;
    this.textView2 = textView2;
    this.tvcreateplaylist = tvcreateplaylist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddToPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_add_to_playlist, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddToPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block; id then still holds the ID that failed, because
    // it is assigned before its lookup.
    missingId: {
      id = R.id.icclose;
      ImageView icclose = rootView.findViewById(R.id.icclose);
      if (icclose == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(R.id.list);
      if (list == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvcreateplaylist;
      TextView tvcreateplaylist = rootView.findViewById(R.id.tvcreateplaylist);
      if (tvcreateplaylist == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind was given a root that is not a
      // LinearLayout.
      return new DialogAddToPlaylistBinding((LinearLayout) rootView, icclose, list, textView2,
          tvcreateplaylist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
