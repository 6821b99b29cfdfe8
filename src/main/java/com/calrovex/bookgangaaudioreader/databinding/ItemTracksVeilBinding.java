/*
 * Inflates or wraps the item_tracks_veil layout, which has the same ids as the item_tracks row
 * except ivplaying. It exposes two ImageViews, two TextViews, a plain View, and llp, which stands
 * for the ConstraintLayout root. bind checks the five children in order and either builds the
 * binding or throws with the first missing id, and both inflate overloads route through it.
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

public final class ItemTracksVeilBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView ivplaylist;

    /**
     * This refers to the same ConstraintLayout as rootView and is set in bind without any lookup.
     */
    @NonNull
    public final ConstraintLayout llp;

    @NonNull
    public final TextView tvtrackname;

    @NonNull
    public final TextView tvvoice;

    /**
     * Kept as View, so whatever class the layout places under the id view is accepted without a
     * cast.
     */
    @NonNull
    public final View view;

    private ItemTracksVeilBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView7,
            @NonNull ImageView ivplaylist, @NonNull ConstraintLayout llp, @NonNull TextView tvtrackname,
            @NonNull TextView tvvoice, @NonNull View view) {
        this.rootView = rootView;
        this.imageView7 = imageView7;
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
    public static ItemTracksVeilBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTracksVeilBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches on its own: parent supplies LayoutParams, and addView runs only
        // when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_tracks_veil, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTracksVeilBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be named in the exception.
        int id;
        // Lookups run in the order imageView7, ivplaylist, tvtrackname, tvvoice, view, and the
        // first null ends the block. For example, with only tvtrackname and view missing,
        // tvtrackname is the one named.
        missingId: {
            id = R.id.imageView7;
            ImageView imageView7 = (ImageView) rootView.findViewById(id);
            if (imageView7 == null) {
                break missingId;
            }

            id = R.id.ivplaylist;
            ImageView ivplaylist = (ImageView) rootView.findViewById(id);
            if (ivplaylist == null) {
                break missingId;
            }

            // There is no lookup here, so id is left at R.id.ivplaylist and this line cannot lead
            // to the throw.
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
            View view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            return new ItemTracksVeilBinding((ConstraintLayout) rootView, imageView7, ivplaylist, llp, tvtrackname,
                    tvvoice, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
