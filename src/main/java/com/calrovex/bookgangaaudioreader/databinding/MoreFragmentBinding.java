/*
 * Binds a LinearLayout-rooted screen layout holding 31 child views: two AppCompatButtons, two
 * ImageViews, fifteen LinearLayouts and twelve TextViews, each exposed as a public final field.
 * Both inflate overloads create the tree unattached and hand its root to bind. bind looks up every
 * child by id in one labelled block and calls the private constructor only after all 31 were
 * found. The lookups run in the alphabetical order of their ids, so a layout missing several views
 * reports the alphabetically first of them.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.calrovex.bookgangaaudioreader.R;

public final class MoreFragmentBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as LinearLayout instead of
   * the plain View that ViewBinding declares.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed AppCompatButton, so the views under btn_login and btn_signup must be AppCompatButton or
   * a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final AppCompatButton btnSignup;

  @NonNull
  public final ImageView ivEditProfile;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The container fields are typed LinearLayout, so the matching views in the layout must be
   * LinearLayout or a subclass for bind to succeed.
   */
  @NonNull
  public final LinearLayout llAuthors;

  @NonNull
  public final LinearLayout llCategories;

  @NonNull
  public final LinearLayout llChangepwd;

  @NonNull
  public final LinearLayout llContactus;

  @NonNull
  public final LinearLayout llEbooks;

  @NonNull
  public final LinearLayout llMyShoppingCart;

  @NonNull
  public final LinearLayout llMyorder;

  @NonNull
  public final LinearLayout llMywishlist;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llPublications;

  @NonNull
  public final LinearLayout llPurchasebooks;

  @NonNull
  public final LinearLayout llRateus;

  @NonNull
  public final LinearLayout llRecentview;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LinearLayout llTermscondition;

  @NonNull
  public final TextView tvAuthors;

  @NonNull
  public final TextView tvCategories;

  @NonNull
  public final TextView tvEbook;

  @NonNull
  public final TextView tvLinkMyorder;

  @NonNull
  public final TextView tvLinkPrivacyPolicy;

  @NonNull
  public final TextView tvLinkSharewithfriends;

  @NonNull
  public final TextView tvLinkShoppingCart;

  @NonNull
  public final TextView tvLinkTermsandcondition;

  @NonNull
  public final TextView tvProfileEmail;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvPublications;

  @NonNull
  public final TextView tvVersion;

  /**
   * Takes one parameter per field, in the order bind passes them. Adding a view means changing the
   * field list, this signature, the assignments and the call in bind together. Keep the positions
   * aligned, because runs of neighbouring parameters share a type and a swap would still compile.
   */
  private MoreFragmentBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatButton btnSignup, @NonNull ImageView ivEditProfile,
      @NonNull ImageView ivProfile, @NonNull LinearLayout llAuthors,
      @NonNull LinearLayout llCategories, @NonNull LinearLayout llChangepwd,
      @NonNull LinearLayout llContactus, @NonNull LinearLayout llEbooks,
      @NonNull LinearLayout llMyShoppingCart, @NonNull LinearLayout llMyorder,
      @NonNull LinearLayout llMywishlist, @NonNull LinearLayout llPrivacy,
      @NonNull LinearLayout llPublications, @NonNull LinearLayout llPurchasebooks,
      @NonNull LinearLayout llRateus, @NonNull LinearLayout llRecentview,
      @NonNull LinearLayout llShare, @NonNull LinearLayout llTermscondition,
      @NonNull TextView tvAuthors, @NonNull TextView tvCategories, @NonNull TextView tvEbook,
      @NonNull TextView tvLinkMyorder, @NonNull TextView tvLinkPrivacyPolicy,
      @NonNull TextView tvLinkSharewithfriends, @NonNull TextView tvLinkShoppingCart,
      @NonNull TextView tvLinkTermsandcondition, @NonNull TextView tvProfileEmail,
      @NonNull TextView tvProfileName, @NonNull TextView tvPublications,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.ivEditProfile = ivEditProfile;
    this.ivProfile = ivProfile;
    this.llAuthors = llAuthors;
    this.llCategories = llCategories;
    this.llChangepwd = llChangepwd;
    this.llContactus = llContactus;
    this.llEbooks = llEbooks;
    this.llMyShoppingCart = llMyShoppingCart;
    this.llMyorder = llMyorder;
    this.llMywishlist = llMywishlist;
    this.llPrivacy = llPrivacy;
    this.llPublications = llPublications;
    this.llPurchasebooks = llPurchasebooks;
    this.llRateus = llRateus;
    this.llRecentview = llRecentview;
    this.llShare = llShare;
    this.llTermscondition = llTermscondition;
    this.tvAuthors = tvAuthors;
    this.tvCategories = tvCategories;
    this.tvEbook = tvEbook;
    this.tvLinkMyorder = tvLinkMyorder;
    this.tvLinkPrivacyPolicy = tvLinkPrivacyPolicy;
    this.tvLinkSharewithfriends = tvLinkSharewithfriends;
    this.tvLinkShoppingCart = tvLinkShoppingCart;
    this.tvLinkTermsandcondition = tvLinkTermsandcondition;
    this.tvProfileEmail = tvProfileEmail;
    this.tvProfileName = tvProfileName;
    this.tvPublications = tvPublications;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, so changes made through it show in the live
    // hierarchy.
    return rootView;
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped and the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so this returns the layout root rather than parent, which is what
    // bind must receive.
    View root = inflater.inflate(R.layout.more_fragment, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path
    // with a single break.
    missingId: {
      // The two button lookups come first, so a layout missing both btn_login and tv_version
      // reports btn_login.
      id = R.id.btn_login;
      AppCompatButton btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      AppCompatButton btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      // The image lookups assign to ImageView, so a view under one of these ids that is not an
      // ImageView fails with ClassCastException at the assignment, not with the missing-view
      // message.
      id = R.id.iv_edit_profile;
      ImageView ivEditProfile = rootView.findViewById(id);
      if (ivEditProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      // The fifteen container lookups follow; each found view is held in a local so the
      // constructor receives all of them at once at the end.
      id = R.id.ll_authors;
      LinearLayout llAuthors = rootView.findViewById(id);
      if (llAuthors == null) {
        break missingId;
      }

      id = R.id.ll_categories;
      LinearLayout llCategories = rootView.findViewById(id);
      if (llCategories == null) {
        break missingId;
      }

      id = R.id.ll_changepwd;
      LinearLayout llChangepwd = rootView.findViewById(id);
      if (llChangepwd == null) {
        break missingId;
      }

      id = R.id.ll_contactus;
      LinearLayout llContactus = rootView.findViewById(id);
      if (llContactus == null) {
        break missingId;
      }

      id = R.id.ll_ebooks;
      LinearLayout llEbooks = rootView.findViewById(id);
      if (llEbooks == null) {
        break missingId;
      }

      id = R.id.ll_my_shopping_cart;
      LinearLayout llMyShoppingCart = rootView.findViewById(id);
      if (llMyShoppingCart == null) {
        break missingId;
      }

      id = R.id.ll_myorder;
      LinearLayout llMyorder = rootView.findViewById(id);
      if (llMyorder == null) {
        break missingId;
      }

      id = R.id.ll_mywishlist;
      LinearLayout llMywishlist = rootView.findViewById(id);
      if (llMywishlist == null) {
        break missingId;
      }

      id = R.id.ll_privacy;
      LinearLayout llPrivacy = rootView.findViewById(id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.ll_publications;
      LinearLayout llPublications = rootView.findViewById(id);
      if (llPublications == null) {
        break missingId;
      }

      id = R.id.ll_purchasebooks;
      LinearLayout llPurchasebooks = rootView.findViewById(id);
      if (llPurchasebooks == null) {
        break missingId;
      }

      id = R.id.ll_rateus;
      LinearLayout llRateus = rootView.findViewById(id);
      if (llRateus == null) {
        break missingId;
      }

      id = R.id.ll_recentview;
      LinearLayout llRecentview = rootView.findViewById(id);
      if (llRecentview == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.ll_termscondition;
      LinearLayout llTermscondition = rootView.findViewById(id);
      if (llTermscondition == null) {
        break missingId;
      }

      // The twelve TextView lookups close the list; a Button or EditText under one of these ids
      // would also pass, since both extend TextView.
      id = R.id.tv_authors;
      TextView tvAuthors = rootView.findViewById(id);
      if (tvAuthors == null) {
        break missingId;
      }

      id = R.id.tv_categories;
      TextView tvCategories = rootView.findViewById(id);
      if (tvCategories == null) {
        break missingId;
      }

      id = R.id.tv_ebook;
      TextView tvEbook = rootView.findViewById(id);
      if (tvEbook == null) {
        break missingId;
      }

      id = R.id.tv_link_myorder;
      TextView tvLinkMyorder = rootView.findViewById(id);
      if (tvLinkMyorder == null) {
        break missingId;
      }

      id = R.id.tv_link_privacy_policy;
      TextView tvLinkPrivacyPolicy = rootView.findViewById(id);
      if (tvLinkPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_link_sharewithfriends;
      TextView tvLinkSharewithfriends = rootView.findViewById(id);
      if (tvLinkSharewithfriends == null) {
        break missingId;
      }

      id = R.id.tv_link_shopping_cart;
      TextView tvLinkShoppingCart = rootView.findViewById(id);
      if (tvLinkShoppingCart == null) {
        break missingId;
      }

      id = R.id.tv_link_termsandcondition;
      TextView tvLinkTermsandcondition = rootView.findViewById(id);
      if (tvLinkTermsandcondition == null) {
        break missingId;
      }

      // Each findViewById call walks the tree from rootView again, so bind costs one search per
      // view; callers reusing a view can keep the binding instead of calling bind again.
      id = R.id.tv_profile_email;
      TextView tvProfileEmail = rootView.findViewById(id);
      if (tvProfileEmail == null) {
        break missingId;
      }

      id = R.id.tv_profile_name;
      TextView tvProfileName = rootView.findViewById(id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tv_publications;
      TextView tvPublications = rootView.findViewById(id);
      if (tvPublications == null) {
        break missingId;
      }

      // If only tv_version is missing, all thirty earlier searches still run before the failure is
      // reported.
      id = R.id.tv_version;
      TextView tvVersion = rootView.findViewById(id);
      if (tvVersion == null) {
        break missingId;
      }

      // The LinearLayout cast runs only now, so a layout whose root is some other ViewGroup fails
      // with ClassCastException after all 31 lookups succeeded.
      return new MoreFragmentBinding((LinearLayout) rootView, btnLogin, btnSignup, ivEditProfile,
          ivProfile, llAuthors, llCategories, llChangepwd, llContactus, llEbooks, llMyShoppingCart,
          llMyorder, llMywishlist, llPrivacy, llPublications, llPurchasebooks, llRateus,
          llRecentview, llShare, llTermscondition, tvAuthors, tvCategories, tvEbook, tvLinkMyorder,
          tvLinkPrivacyPolicy, tvLinkSharewithfriends, tvLinkShoppingCart, tvLinkTermsandcondition,
          tvProfileEmail, tvProfileName, tvPublications, tvVersion);
    }
    // Reached only via a break, with id holding the first failed lookup. For example, if ll_share
    // is absent, the message is the fixed prefix followed by the full resource name of ll_share.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
