// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.ui), which no registry serves.
package com.adyen.checkout.ui;

import com.adyen.checkout.core.CheckoutException;

public interface CheckoutSetupParametersHandler {
  /** The app asks its backend for a payment session with these parameters. */
  void onRequestPaymentSession(CheckoutSetupParameters checkoutSetupParameters);

  void onError(CheckoutException checkoutException);
}
