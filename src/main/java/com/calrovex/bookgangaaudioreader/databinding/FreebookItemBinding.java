/*
 * Inflates or wraps the freebook_item layout, whose ConstraintLayout root holds one ImageView and
 * three TextViews exposed as final fields. The inflate overloads hand the new view to bind. bind
 * resolves the four children by id in order and constructs the binding only if all are found;
 * otherwise it throws, naming the first missing id.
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

public final class FreebookItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivbook;

    @NonNull
    public final TextView tvauthor;

    /**
     * This view is found under the id tvno_img; the field name drops the underscore and
     * capitalizes the next letter.
     */
    @NonNull
    public final TextView tvnoImg;

    @NonNull
    public final TextView tvvoice;

    private FreebookItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivbook,
            @NonNull TextView tvauthor, @NonNull TextView tvnoImg, @NonNull TextView tvvoice) {
        this.rootView = rootView;
        this.ivbook = ivbook;
        this.tvauthor = tvauthor;
        this.tvnoImg = tvnoImg;
        this.tvvoice = tvvoice;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FreebookItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreebookItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for LayoutParams, and passing false keeps the returned view as
        // the item root. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.freebook_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FreebookItemBinding bind(@NonNull View rootView) {
        // Each lookup sets id first so a missing view can be named in the exception.
        int id;
        // The first null lookup jumps to the throw, so with ivbook present but tvauthor absent,
        // tvno_img and tvvoice are never searched.
        missingId: {
            id = R.id.ivbook;
            ImageView ivbook = (ImageView) rootView.findViewById(id);
            if (ivbook == null) {
                break missingId;
            }

            id = R.id.tvauthor;
            TextView tvauthor = (TextView) rootView.findViewById(id);
            if (tvauthor == null) {
                break missingId;
            }

            id = R.id.tvno_img;
            TextView tvnoImg = (TextView) rootView.findViewById(id);
            if (tvnoImg == null) {
                break missingId;
            }

            id = R.id.tvvoice;
            TextView tvvoice = (TextView) rootView.findViewById(id);
            if (tvvoice == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after the child checks, so a
            // differently typed root shows up as ClassCastException once all children were found.
            return new FreebookItemBinding((ConstraintLayout) rootView, ivbook, tvauthor, tvnoImg, tvvoice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
