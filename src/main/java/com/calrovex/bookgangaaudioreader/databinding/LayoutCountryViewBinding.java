/*
 * Binds a small LinearLayout-rooted layout holding one ImageView and one TextView, handing callers
 * direct references to both. The inflate overloads create the view tree and then call bind, which
 * resolves both children by id before building the object, so its fields are never null.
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
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class LayoutCountryViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgPlayButton;

  @NonNull
  public final TextView txtCountryName;

  private LayoutCountryViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgPlayButton,
      @NonNull TextView txtCountryName) {
    this.rootView = rootView;
    this.imgPlayButton = imgPlayButton;
    this.txtCountryName = txtCountryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCountryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCountryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned View is the layout root even when a parent is
    // given; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_country_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCountryViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.img_PlayButton;
      ImageView imgPlayButton = rootView.findViewById(id);
      if (imgPlayButton == null) {
        break missingId;
      }

      id = R.id.txt_CountryName;
      // Reached only if img_PlayButton was found; when both views are missing, the exception names
      // img_PlayButton because it is checked first.
      TextView txtCountryName = rootView.findViewById(id);
      if (txtCountryName == null) {
        break missingId;
      }

      return new LayoutCountryViewBinding((LinearLayout) rootView, imgPlayButton, txtCountryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
