/*
 * Binds the compact player-control layout, collecting play and pause buttons, a DefaultTimeBar,
 * two images and two text views into final fields. The ids exo_play, exo_pause and exo_progress
 * are the ones ExoPlayer's control view looks up, so a player view that uses this layout can drive
 * those widgets itself while app code reaches the same views through this binding. bind checks all
 * seven ids in field order and throws on the first that is missing, naming it.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/exoplayercutomcontroller.xml}.
 */
public final class ExoplayercutomcontrollerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  /**
   * Typed as ExoPlayer's DefaultTimeBar; the view under exo_progress must be that class or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageView ivminiplayer;

  @NonNull
  public final TextView tvminiplayerartist;

  @NonNull
  public final TextView tvminiplayertracktitle;

  @NonNull
  public final ImageView tvnoImg;

  private ExoplayercutomcontrollerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageView ivminiplayer,
      @NonNull TextView tvminiplayerartist, @NonNull TextView tvminiplayertracktitle,
      @NonNull ImageView tvnoImg) {
    this.rootView = rootView;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoProgress = exoProgress;
    this.ivminiplayer = ivminiplayer;
    this.tvminiplayerartist = tvminiplayerartist;
    this.tvminiplayertracktitle = tvminiplayertracktitle;
    this.tvnoImg = tvnoImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoplayercutomcontrollerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the controls detached, and the caller decides where the root is placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoplayercutomcontrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives the root matching layout params even when it is not attached.
    View root = inflater.inflate(R.layout.exoplayercutomcontroller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoplayercutomcontrollerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block, so the failing id can still be read after a break.
    int id;
    missingId: {
      id = R.id.exo_pause;
      ImageButton exoPause = rootView.findViewById(id);
      if (exoPause == null) {
        break missingId;
      }

      id = R.id.exo_play;
      ImageButton exoPlay = rootView.findViewById(id);
      if (exoPlay == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // findViewById is generic, so the cast to DefaultTimeBar happens at this assignment; a view
      // of another type under this id throws rather than returning null.
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.ivminiplayer;
      ImageView ivminiplayer = rootView.findViewById(id);
      if (ivminiplayer == null) {
        break missingId;
      }

      id = R.id.tvminiplayerartist;
      TextView tvminiplayerartist = rootView.findViewById(id);
      if (tvminiplayerartist == null) {
        break missingId;
      }

      id = R.id.tvminiplayertracktitle;
      TextView tvminiplayertracktitle = rootView.findViewById(id);
      if (tvminiplayertracktitle == null) {
        break missingId;
      }

      id = R.id.tvnoImg;
      ImageView tvnoImg = rootView.findViewById(id);
      if (tvnoImg == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order; exoPause and exoPlay share a
      // type, so swapping them would still compile.
      return new ExoplayercutomcontrollerBinding((LinearLayout) rootView, exoPause, exoPlay,
          exoProgress, ivminiplayer, tvminiplayerartist, tvminiplayertracktitle, tvnoImg);
    }
    // Builds the message from the id of the last lookup attempted, which is the one that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
