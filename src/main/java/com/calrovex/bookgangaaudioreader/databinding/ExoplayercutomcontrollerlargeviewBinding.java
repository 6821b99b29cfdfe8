/*
 * Binds the full-size player-control layout, holding twelve required widgets plus the LinearLayout
 * root. These are transport buttons for play, pause, previous, next, rewind, fast-forward, repeat
 * and exo_vr, two time text views, a DefaultTimeBar and a volume SeekBar. Their exo_-prefixed ids
 * match the ones ExoPlayer's control view searches for, so the library can wire them while callers
 * use these fields directly. inflate builds R.layout.exoplayercutomcontrollerlargeview and defers
 * to bind, which accepts the root only when every id resolves; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.calrovex.bookgangaaudioreader.R;

/**
 * A view binding class for the layout file {@code res/layout/exoplayercutomcontrollerlargeview.xml}.
 */
public final class ExoplayercutomcontrollerlargeviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text view under exo_duration, typed as a plain TextView, so any TextView subclass in the
   * layout binds here.
   */
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoNext;

  @NonNull
  public final ImageButton exoPause;

  @NonNull
  public final ImageButton exoPlay;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final ImageButton exoPrev;

  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRepeatToggle;

  @NonNull
  public final ImageButton exoRew;

  @NonNull
  public final ImageButton exoVr;

  @NonNull
  public final SeekBar volumeseekbar;

  /**
   * Private constructor; bind is the only caller and passes views already checked against null.
   */
  private ExoplayercutomcontrollerlargeviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd, @NonNull ImageButton exoNext,
      @NonNull ImageButton exoPause, @NonNull ImageButton exoPlay, @NonNull TextView exoPosition,
      @NonNull ImageButton exoPrev, @NonNull DefaultTimeBar exoProgress,
      @NonNull ImageButton exoRepeatToggle, @NonNull ImageButton exoRew,
      @NonNull ImageButton exoVr, @NonNull SeekBar volumeseekbar) {
    this.rootView = rootView;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoNext = exoNext;
    this.exoPause = exoPause;
    this.exoPlay = exoPlay;
    this.exoPosition = exoPosition;
    this.exoPrev = exoPrev;
    this.exoProgress = exoProgress;
    this.exoRepeatToggle = exoRepeatToggle;
    this.exoRew = exoRew;
    this.exoVr = exoVr;
    this.volumeseekbar = volumeseekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExoplayercutomcontrollerlargeviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The single-argument form is the three-argument form with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExoplayercutomcontrollerlargeviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only, and adding the root is left to the check just
    // below.
    View root = inflater.inflate(R.layout.exoplayercutomcontrollerlargeview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExoplayercutomcontrollerlargeviewBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups run in field order, and the first missing id ends the pass; a layout lacking
    // both exo_vr and volumeseekbar reports exo_vr.
    missingId: {
      id = R.id.exo_duration;
      TextView exoDuration = rootView.findViewById(id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_ffwd;
      ImageButton exoFfwd = rootView.findViewById(id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = R.id.exo_next;
      ImageButton exoNext = rootView.findViewById(id);
      if (exoNext == null) {
        break missingId;
      }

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

      id = R.id.exo_position;
      TextView exoPosition = rootView.findViewById(id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.exo_prev;
      ImageButton exoPrev = rootView.findViewById(id);
      if (exoPrev == null) {
        break missingId;
      }

      id = R.id.exo_progress;
      // Assigning to DefaultTimeBar casts the found view, so this id must belong to that class in
      // the layout.
      DefaultTimeBar exoProgress = rootView.findViewById(id);
      if (exoProgress == null) {
        break missingId;
      }

      id = R.id.exo_repeat_toggle;
      ImageButton exoRepeatToggle = rootView.findViewById(id);
      if (exoRepeatToggle == null) {
        break missingId;
      }

      id = R.id.exo_rew;
      ImageButton exoRew = rootView.findViewById(id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.exo_vr;
      ImageButton exoVr = rootView.findViewById(id);
      if (exoVr == null) {
        break missingId;
      }

      id = R.id.volumeseekbar;
      // Last check: volumeseekbar is an android.widget.SeekBar, distinct from the DefaultTimeBar
      // under exo_progress.
      SeekBar volumeseekbar = rootView.findViewById(id);
      if (volumeseekbar == null) {
        break missingId;
      }

      // Positional arguments must follow the parameter order; eight ImageButton parameters share a
      // type, so a swap here compiles but binds the wrong buttons.
      return new ExoplayercutomcontrollerlargeviewBinding((LinearLayout) rootView, exoDuration,
          exoFfwd, exoNext, exoPause, exoPlay, exoPosition, exoPrev, exoProgress, exoRepeatToggle,
          exoRew, exoVr, volumeseekbar);
    }
    // id still holds the lookup that failed, and getResourceName renders it as package:type/entry
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
