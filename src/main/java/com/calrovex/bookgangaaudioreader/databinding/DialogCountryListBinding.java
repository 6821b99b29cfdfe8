/*
 * Binds R.layout.dialog_country_list, a LinearLayout root with a ListView and a TextView. bind
 * treats the root itself as the TabLayout field, so only two IDs are looked up. It throws
 * NullPointerException naming the first missing one.
 */
package com.calrovex.bookgangaaudioreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class DialogCountryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root here instead of finding a child, so this field
   * can never be reported missing.
   */
  @NonNull
  public final LinearLayout TabLayout;

  @NonNull
  public final ListView listCountryList;

  @NonNull
  public final TextView tvtitle;

  private DialogCountryListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout TabLayout, @NonNull ListView listCountryList,
      @NonNull TextView tvtitle) {
    this.rootView = rootView;
    this.TabLayout = TabLayout;
    this.listCountryList = listCountryList;
    this.tvtitle = tvtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_country_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryListBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a non-LinearLayout root throws ClassCastException
    // before any ID check runs.
    LinearLayout TabLayout = (LinearLayout) rootView;

    int id;
    missingId: {
      // The resource ID list_CountryList keeps its capital letter; the field drops the underscore
      // to give listCountryList.
      id = R.id.list_CountryList;
      ListView listCountryList = rootView.findViewById(R.id.list_CountryList);
      if (listCountryList == null) {
        break missingId;
      }

      id = R.id.tvtitle;
      TextView tvtitle = rootView.findViewById(R.id.tvtitle);
      if (tvtitle == null) {
        break missingId;
      }

      return new DialogCountryListBinding((LinearLayout) rootView, TabLayout, listCountryList,
          tvtitle);
    }
    // Reached only when one of the two lookups returned null, with id naming that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
