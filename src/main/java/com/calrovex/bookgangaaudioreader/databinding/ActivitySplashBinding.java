/*
 * Binds the activity_splash layout, a LinearLayout root with three text views, to typed fields;
 * inflate hands the tree to bind, which looks up txt_fontBook, txt_fontBookGanga and txt_fontcom
 * in that order and throws on the first one absent.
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

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtFontBook;

  @NonNull
  public final TextView txtFontBookGanga;

  @NonNull
  public final TextView txtFontcom;

  private ActivitySplashBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFontBook,
      @NonNull TextView txtFontBookGanga, @NonNull TextView txtFontcom) {
    this.rootView = rootView;
    this.txtFontBook = txtFontBook;
    this.txtFontBookGanga = txtFontBookGanga;
    this.txtFontcom = txtFontcom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is unattached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; attachment happens in addView under the flag and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup so the code after the block can name the missing view;
    // e.g. without txt_fontBookGanga the search stops there and txt_fontcom is never tried.
    missingId: {
      id = R.id.txt_fontBook;
      TextView txtFontBook = rootView.findViewById(id);
      if (txtFontBook == null) {
        break missingId;
      }

      id = R.id.txt_fontBookGanga;
      TextView txtFontBookGanga = rootView.findViewById(id);
      if (txtFontBookGanga == null) {
        break missingId;
      }

      id = R.id.txt_fontcom;
      TextView txtFontcom = rootView.findViewById(id);
      if (txtFontcom == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ActivitySplashBinding((LinearLayout) rootView, txtFontBook, txtFontBookGanga,
          txtFontcom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
