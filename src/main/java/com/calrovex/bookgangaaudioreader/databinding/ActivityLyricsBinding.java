/*
 * Binds the activity_lyrics layout to typed fields: inflate builds the view tree and passes its
 * root to bind, which finds the four child views by id and keeps them with the root. Binding fails
 * with an exception naming the first absent id, so every returned instance has all fields set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class ActivityLyricsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llfontsize;

  @NonNull
  public final ImageView tvdescresefont;

  @NonNull
  public final ImageView tvincreasefont;

  @NonNull
  public final TextView tvlyrics;

  private ActivityLyricsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llfontsize, @NonNull ImageView tvdescresefont,
      @NonNull ImageView tvincreasefont, @NonNull TextView tvlyrics) {
    this.rootView = rootView;
    this.llfontsize = llfontsize;
    this.tvdescresefont = tvdescresefont;
    this.tvincreasefont = tvincreasefont;
    this.tvlyrics = tvlyrics;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLyricsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays detached until the caller
    // adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLyricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params while the addView below stays
    // under the flag; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lyrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLyricsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried, so after a break it names the missing view; if tvdescresefont is
    // absent, tvincreasefont and tvlyrics are never looked up.
    missingId: {
      id = R.id.llfontsize;
      LinearLayout llfontsize = rootView.findViewById(id);
      if (llfontsize == null) {
        break missingId;
      }

      id = R.id.tvdescresefont;
      ImageView tvdescresefont = rootView.findViewById(id);
      if (tvdescresefont == null) {
        break missingId;
      }

      id = R.id.tvincreasefont;
      ImageView tvincreasefont = rootView.findViewById(id);
      if (tvincreasefont == null) {
        break missingId;
      }

      id = R.id.tvlyrics;
      TextView tvlyrics = rootView.findViewById(id);
      if (tvlyrics == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after every child
      // was found.
      return new ActivityLyricsBinding((ConstraintLayout) rootView, llfontsize, tvdescresefont,
          tvincreasefont, tvlyrics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
