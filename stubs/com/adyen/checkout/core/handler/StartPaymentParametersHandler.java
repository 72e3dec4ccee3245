// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.core.handler), which no registry serves.
package com.adyen.checkout.core.handler;

import com.adyen.checkout.core.CheckoutException;
import com.adyen.checkout.core.StartPaymentParameters;

public interface StartPaymentParametersHandler {
  void onPaymentInitialized(StartPaymentParameters startPaymentParameters);

  void onError(CheckoutException checkoutException);
}
