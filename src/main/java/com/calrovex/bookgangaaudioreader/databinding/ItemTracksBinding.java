/*
 * Inflates or wraps the item_tracks layout and exposes three ImageViews, two TextViews, a plain
 * View, and llp, which is the ConstraintLayout root itself. The inflate overloads feed bind, which
 * searches the six children by id in a fixed order and takes the root as llp. It then either
 * builds the binding or throws, naming the first missing id.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class ItemTracksBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView ivplaying;

    @NonNull
    public final ImageView ivplaylist;

    /**
     * This is the same object as rootView; bind assigns it from the root without a lookup.
     */
    @NonNull
    public final ConstraintLayout llp;

    @NonNull
    public final TextView tvtrackname;

    @NonNull
    public final TextView tvvoice;

    /**
     * Because this field is typed as plain View, bind needs no cast and accepts any view class
     * placed under the id view.
     */
    @NonNull
    public final View view;

    private ItemTracksBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView7,
            @NonNull ImageView ivplaying, @NonNull ImageView ivplaylist, @NonNull ConstraintLayout llp,
            @NonNull TextView tvtrackname, @NonNull TextView tvvoice, @NonNull View view) {
        this.rootView = rootView;
        this.imageView7 = imageView7;
        this.ivplaying = ivplaying;
        this.ivplaylist = ivplaylist;
        this.llp = llp;
        this.tvtrackname = tvtrackname;
        this.tvvoice = tvvoice;
        this.view = view;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTracksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTracksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false, the layout root is returned and parent only supplies LayoutParams.
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_tracks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTracksBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.imageView7;
            ImageView imageView7 = (ImageView) rootView.findViewById(id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.ivplaying;
            ImageView ivplaying = (ImageView) rootView.findViewById(id);
            if (ivplaying == null) {
                break missingId;
            }

            id = R.id.ivplaylist;
            ImageView ivplaylist = (ImageView) rootView.findViewById(id);
            if (ivplaylist == null) {
                break missingId;
            }

            // The root is taken here with no id check, so id still holds R.id.ivplaylist and this
            // step never triggers the throw.
            ConstraintLayout llp = (ConstraintLayout) rootView;

            id = R.id.tvtrackname;
            TextView tvtrackname = (TextView) rootView.findViewById(id);
            if (tvtrackname == null) {
                break missingId;
            }

            id = R.id.tvvoice;
            TextView tvvoice = (TextView) rootView.findViewById(id);
            if (tvvoice == null) {
                break missingId;
            }

            id = R.id.view;
            // Unlike the other lookups, this result is not cast, which matches the View-typed
            // field.
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            return new ItemTracksBinding((ConstraintLayout) rootView, imageView7, ivplaying, ivplaylist, llp,
                    tvtrackname, tvvoice, view);
        }
        // For example, if tvvoice is absent the message ends with id/tvvoice, and the view after
        // it is not searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
