/*
 * Binds the billing-details form layout to typed fields so callers can reach its input fields and
 * buttons without their own view lookups. The inflate methods build the view tree and pass its
 * root to bind, which looks up every required child by id and stores the results in one immutable
 * instance. If a child cannot be found, bind stops at the first missing one and throws a
 * NullPointerException naming that id. Fields are set once in the private constructor and are
 * never reassigned, so a binding stays tied to one view tree.
 */
package com.talrono.judokit.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.talrono.judokit.android.R;
import com.talrono.judokit.android.ui.cardentry.components.JudoEditTextInputLayout;
import com.talrono.judokit.android.ui.common.ProgressButton;

public final class BillingDetailsFormViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the given view to CoordinatorLayout,
   * so the layout's root must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton addAddressLineButton;

  /**
   * Each address line is a pair of an EditText and the JudoEditTextInputLayout with its own id,
   * and bind looks up both halves separately; the same pairing holds for city, email, mobile
   * number, phone country code and postal code.
   */
  @NonNull
  public final EditText addressLine1TextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout addressLine1TextInputLayout;

  @NonNull
  public final EditText addressLine2TextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout addressLine2TextInputLayout;

  @NonNull
  public final EditText addressLine3TextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout addressLine3TextInputLayout;

  /**
   * An AutoCompleteTextView rather than a plain EditText, so it can show dropdown suggestions; the
   * country field uses the same type.
   */
  @NonNull
  public final AutoCompleteTextView administrativeDivisionTextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout administrativeDivisionTextInputLayout;

  /**
   * Not a child lookup: bind fills it with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout billingContainer;

  @NonNull
  public final ProgressButton billingDetailsBackButton;

  @NonNull
  public final BottomAppBar billingDetailsBottomAppBar;

  @NonNull
  public final NestedScrollView billingDetailsScrollView;

  @NonNull
  public final ProgressButton billingDetailsSubmitButton;

  @NonNull
  public final TextView billingDetailsTextView;

  @NonNull
  public final EditText cityTextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout cityTextInputLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final AutoCompleteTextView countryTextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout countryTextInputLayout;

  @NonNull
  public final EditText emailTextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout emailTextInputLayout;

  /**
   * ConstraintLayout Flow helpers that position the views they reference; they are looked up like
   * any other child and are required as well.
   */
  @NonNull
  public final Flow flow1;

  @NonNull
  public final Flow flow2;

  @NonNull
  public final Flow flow3;

  @NonNull
  public final EditText mobileNumberTextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout mobileNumberTextInputLayout;

  @NonNull
  public final EditText phoneCountryCodeTextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout phoneCountryCodeTextInputLayout;

  @NonNull
  public final EditText postalCodeTextInputEditText;

  @NonNull
  public final JudoEditTextInputLayout postalCodeTextInputLayout;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter
   * once all lookups succeed.
   */
  private BillingDetailsFormViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton addAddressLineButton,
      @NonNull EditText addressLine1TextInputEditText,
      @NonNull JudoEditTextInputLayout addressLine1TextInputLayout,
      @NonNull EditText addressLine2TextInputEditText,
      @NonNull JudoEditTextInputLayout addressLine2TextInputLayout,
      @NonNull EditText addressLine3TextInputEditText,
      @NonNull JudoEditTextInputLayout addressLine3TextInputLayout,
      @NonNull AutoCompleteTextView administrativeDivisionTextInputEditText,
      @NonNull JudoEditTextInputLayout administrativeDivisionTextInputLayout,
      @NonNull CoordinatorLayout billingContainer,
      @NonNull ProgressButton billingDetailsBackButton,
      @NonNull BottomAppBar billingDetailsBottomAppBar,
      @NonNull NestedScrollView billingDetailsScrollView,
      @NonNull ProgressButton billingDetailsSubmitButton, @NonNull TextView billingDetailsTextView,
      @NonNull EditText cityTextInputEditText,
      @NonNull JudoEditTextInputLayout cityTextInputLayout,
      @NonNull ConstraintLayout constraintLayout,
      @NonNull AutoCompleteTextView countryTextInputEditText,
      @NonNull JudoEditTextInputLayout countryTextInputLayout,
      @NonNull EditText emailTextInputEditText, @NonNull JudoEditTextInputLayout emailTextInputLayout,
      @NonNull Flow flow1, @NonNull Flow flow2, @NonNull Flow flow3,
      @NonNull EditText mobileNumberTextInputEditText,
      @NonNull JudoEditTextInputLayout mobileNumberTextInputLayout,
      @NonNull EditText phoneCountryCodeTextInputEditText,
      @NonNull JudoEditTextInputLayout phoneCountryCodeTextInputLayout,
      @NonNull EditText postalCodeTextInputEditText,
      @NonNull JudoEditTextInputLayout postalCodeTextInputLayout) {
    this.rootView = rootView;
    this.addAddressLineButton = addAddressLineButton;
    this.addressLine1TextInputEditText = addressLine1TextInputEditText;
    this.addressLine1TextInputLayout = addressLine1TextInputLayout;
    this.addressLine2TextInputEditText = addressLine2TextInputEditText;
    this.addressLine2TextInputLayout = addressLine2TextInputLayout;
    this.addressLine3TextInputEditText = addressLine3TextInputEditText;
    this.addressLine3TextInputLayout = addressLine3TextInputLayout;
    this.administrativeDivisionTextInputEditText = administrativeDivisionTextInputEditText;
    this.administrativeDivisionTextInputLayout = administrativeDivisionTextInputLayout;
    this.billingContainer = billingContainer;
    this.billingDetailsBackButton = billingDetailsBackButton;
    this.billingDetailsBottomAppBar = billingDetailsBottomAppBar;
    this.billingDetailsScrollView = billingDetailsScrollView;
    this.billingDetailsSubmitButton = billingDetailsSubmitButton;
    this.billingDetailsTextView = billingDetailsTextView;
    this.cityTextInputEditText = cityTextInputEditText;
    this.cityTextInputLayout = cityTextInputLayout;
    this.constraintLayout = constraintLayout;
    this.countryTextInputEditText = countryTextInputEditText;
    this.countryTextInputLayout = countryTextInputLayout;
    this.emailTextInputEditText = emailTextInputEditText;
    this.emailTextInputLayout = emailTextInputLayout;
    this.flow1 = flow1;
    this.flow2 = flow2;
    this.flow3 = flow3;
    this.mobileNumberTextInputEditText = mobileNumberTextInputEditText;
    this.mobileNumberTextInputLayout = mobileNumberTextInputLayout;
    this.phoneCountryCodeTextInputEditText = phoneCountryCodeTextInputEditText;
    this.phoneCountryCodeTextInputLayout = phoneCountryCodeTextInputLayout;
    this.postalCodeTextInputEditText = postalCodeTextInputEditText;
    this.postalCodeTextInputLayout = postalCodeTextInputLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout given to bind, the same object held in billingContainer.
    return rootView;
  }

  @NonNull
  public static BillingDetailsFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflater has no parent from which to build layout params for the
    // root, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BillingDetailsFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, because LayoutInflater.inflate with attach true returns the
    // parent rather than the new root, and bind needs the root; the parent is still passed so the
    // root's layout params are built for it.
    View root = inflater.inflate(R.layout.billing_details_form_view, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Works with a root from inflate or one inflated elsewhere, as long as it is a CoordinatorLayout
   * holding every required id. Each findChildViewById call searches below rootView, and the first
   * null result ends the search.
   */
  @NonNull
  public static BillingDetailsFormViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported after the block.
    int id;
    // The labelled block acts as a single failure exit: every lookup either continues or breaks
    // out with id still set to the view that was not found. For example, if both
    // cityTextInputLayout and flow2 are absent, the break happens at the city lookup, and only
    // that id is reported.
    missingId: {
      id = R.id.addAddressLineButton;
      MaterialButton addAddressLineButton = ViewBindings.findChildViewById(rootView, id);
      if (addAddressLineButton == null) {
        break missingId;
      }

      id = R.id.addressLine1TextInputEditText;
      EditText addressLine1TextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1TextInputEditText == null) {
        break missingId;
      }

      id = R.id.addressLine1TextInputLayout;
      JudoEditTextInputLayout addressLine1TextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLine1TextInputLayout == null) {
        break missingId;
      }

      id = R.id.addressLine2TextInputEditText;
      EditText addressLine2TextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2TextInputEditText == null) {
        break missingId;
      }

      id = R.id.addressLine2TextInputLayout;
      JudoEditTextInputLayout addressLine2TextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLine2TextInputLayout == null) {
        break missingId;
      }

      id = R.id.addressLine3TextInputEditText;
      EditText addressLine3TextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (addressLine3TextInputEditText == null) {
        break missingId;
      }

      id = R.id.addressLine3TextInputLayout;
      JudoEditTextInputLayout addressLine3TextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLine3TextInputLayout == null) {
        break missingId;
      }

      id = R.id.administrativeDivisionTextInputEditText;
      AutoCompleteTextView administrativeDivisionTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (administrativeDivisionTextInputEditText == null) {
        break missingId;
      }

      id = R.id.administrativeDivisionTextInputLayout;
      JudoEditTextInputLayout administrativeDivisionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (administrativeDivisionTextInputLayout == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is cast. A root of another type throws
      // ClassCastException here, before any of the later lookups run.
      CoordinatorLayout billingContainer = (CoordinatorLayout) rootView;

      id = R.id.billingDetailsBackButton;
      ProgressButton billingDetailsBackButton = ViewBindings.findChildViewById(rootView, id);
      if (billingDetailsBackButton == null) {
        break missingId;
      }

      id = R.id.billingDetailsBottomAppBar;
      BottomAppBar billingDetailsBottomAppBar = ViewBindings.findChildViewById(rootView, id);
      if (billingDetailsBottomAppBar == null) {
        break missingId;
      }

      id = R.id.billingDetailsScrollView;
      NestedScrollView billingDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (billingDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.billingDetailsSubmitButton;
      ProgressButton billingDetailsSubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (billingDetailsSubmitButton == null) {
        break missingId;
      }

      id = R.id.billingDetailsTextView;
      TextView billingDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (billingDetailsTextView == null) {
        break missingId;
      }

      id = R.id.cityTextInputEditText;
      EditText cityTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityTextInputEditText == null) {
        break missingId;
      }

      id = R.id.cityTextInputLayout;
      JudoEditTextInputLayout cityTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityTextInputLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.countryTextInputEditText;
      AutoCompleteTextView countryTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryTextInputEditText == null) {
        break missingId;
      }

      id = R.id.countryTextInputLayout;
      JudoEditTextInputLayout countryTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryTextInputLayout == null) {
        break missingId;
      }

      id = R.id.emailTextInputEditText;
      EditText emailTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputEditText == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      JudoEditTextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.flow1;
      Flow flow1 = ViewBindings.findChildViewById(rootView, id);
      if (flow1 == null) {
        break missingId;
      }

      id = R.id.flow2;
      Flow flow2 = ViewBindings.findChildViewById(rootView, id);
      if (flow2 == null) {
        break missingId;
      }

      id = R.id.flow3;
      Flow flow3 = ViewBindings.findChildViewById(rootView, id);
      if (flow3 == null) {
        break missingId;
      }

      id = R.id.mobileNumberTextInputEditText;
      EditText mobileNumberTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberTextInputEditText == null) {
        break missingId;
      }

      id = R.id.mobileNumberTextInputLayout;
      JudoEditTextInputLayout mobileNumberTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberTextInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneCountryCodeTextInputEditText;
      EditText phoneCountryCodeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCodeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.phoneCountryCodeTextInputLayout;
      JudoEditTextInputLayout phoneCountryCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCodeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInputEditText;
      EditText postalCodeTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInputEditText == null) {
        break missingId;
      }

      id = R.id.postalCodeTextInputLayout;
      JudoEditTextInputLayout postalCodeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeTextInputLayout == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. rootView is cast again for the root
      // parameter, so rootView and billingContainer end up as the same object.
      return new BillingDetailsFormViewBinding((CoordinatorLayout) rootView, addAddressLineButton,
          addressLine1TextInputEditText, addressLine1TextInputLayout, addressLine2TextInputEditText,
          addressLine2TextInputLayout, addressLine3TextInputEditText, addressLine3TextInputLayout,
          administrativeDivisionTextInputEditText, administrativeDivisionTextInputLayout,
          billingContainer, billingDetailsBackButton, billingDetailsBottomAppBar,
          billingDetailsScrollView, billingDetailsSubmitButton, billingDetailsTextView,
          cityTextInputEditText, cityTextInputLayout, constraintLayout, countryTextInputEditText,
          countryTextInputLayout, emailTextInputEditText, emailTextInputLayout, flow1, flow2, flow3,
          mobileNumberTextInputEditText, mobileNumberTextInputLayout,
          phoneCountryCodeTextInputEditText, phoneCountryCodeTextInputLayout,
          postalCodeTextInputEditText, postalCodeTextInputLayout);
    }
    // Turns the numeric id into its full resource name, in the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view is reported as a NullPointerException that names only the first id
    // missing in lookup order, so a layout with several absent views needs several runs to list
    // them all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
