/*
 * Binds the card entry screen's layout to typed fields that hold its billing form, card details
 * form, toolbar, cancel button and view animator. inflate builds the tree and hands its root to
 * bind, which looks up each required child by id. If one is missing, bind throws a
 * NullPointerException naming that id, so a binding only exists when every field is filled.
 */
package com.talrono.judokit.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.talrono.judokit.android.R;
import com.talrono.judokit.android.ui.cardentry.components.BillingDetailsFormView;
import com.talrono.judokit.android.ui.cardentry.components.CardEntryFormView;
import com.talrono.judokit.android.ui.cardentry.components.CardEntryViewAnimator;

public final class CardEntryFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BillingDetailsFormView billingAddressFormView;

  /**
   * Filled with the root view itself rather than found by id, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout bottomSheetContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final CardEntryFormView cardDetailsFormView;

  @NonNull
  public final AppBarLayout cardEntryToolbar;

  @NonNull
  public final CardEntryViewAnimator cardEntryViewAnimator;

  private CardEntryFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BillingDetailsFormView billingAddressFormView,
      @NonNull CoordinatorLayout bottomSheetContainer, @NonNull Button cancelButton,
      @NonNull CardEntryFormView cardDetailsFormView, @NonNull AppBarLayout cardEntryToolbar,
      @NonNull CardEntryViewAnimator cardEntryViewAnimator) {
    this.rootView = rootView;
    this.billingAddressFormView = billingAddressFormView;
    this.bottomSheetContainer = bottomSheetContainer;
    this.cancelButton = cancelButton;
    this.cardDetailsFormView = cardDetailsFormView;
    this.cardEntryToolbar = cardEntryToolbar;
    this.cardEntryViewAnimator = cardEntryViewAnimator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardEntryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardEntryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflated root, not the parent, reaches bind; attaching
    // happens just below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_entry_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup sets id before it runs, so the first null result leaves that id for the error
   * after the block. Ids such as billing_address_form_view are read into camel-case fields.
   */
  @NonNull
  public static CardEntryFragmentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported after the block.
    int id;
    missingId: {
      id = R.id.billing_address_form_view;
      BillingDetailsFormView billingAddressFormView = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressFormView == null) {
        break missingId;
      }

      // A cast with no null check: a root that is not a CoordinatorLayout throws
      // ClassCastException here, after the billing form lookup but before the remaining ones.
      CoordinatorLayout bottomSheetContainer = (CoordinatorLayout) rootView;

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.card_details_form_view;
      CardEntryFormView cardDetailsFormView = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailsFormView == null) {
        break missingId;
      }

      id = R.id.cardEntryToolbar;
      AppBarLayout cardEntryToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cardEntryToolbar == null) {
        break missingId;
      }

      id = R.id.cardEntryViewAnimator;
      CardEntryViewAnimator cardEntryViewAnimator = ViewBindings.findChildViewById(rootView, id);
      if (cardEntryViewAnimator == null) {
        break missingId;
      }

      return new CardEntryFragmentBinding((CoordinatorLayout) rootView, billingAddressFormView,
          bottomSheetContainer, cancelButton, cardDetailsFormView, cardEntryToolbar,
          cardEntryViewAnimator);
    }
    // Only the first missing view in lookup order is named, as a full resource name in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
