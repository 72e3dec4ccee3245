// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.core), which no registry serves: starts the checkout
// screen for a payment session, and reads the screen's result.
package com.adyen.checkout.core;

import android.app.Activity;
import android.content.Intent;
import com.adyen.checkout.ui.CheckoutActivity;

public interface PaymentMethodHandler {
  /** Starts the checkout screen; its result comes back to the activity under requestCode. */
  void handlePaymentMethodDetails(Activity activity, int requestCode);

  final class Util {
    private Util() {}

    /** The payment result that the checkout screen returned, or null when it returned none. */
    public static PaymentResult getPaymentResult(Intent data) {
      String resultCode = data == null ? null : data.getStringExtra(CheckoutActivity.EXTRA_RESULT_CODE);
      return resultCode == null ? null : new PaymentResult(resultCode);
    }

    /** The error that the checkout screen returned, or null when it returned none. */
    public static CheckoutException getCheckoutException(Intent data) {
      String message = data == null ? null : data.getStringExtra(CheckoutActivity.EXTRA_ERROR);
      return message == null ? null : new CheckoutException(message);
    }
  }
}
