// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.core), which no registry serves: a payment session
// read by CheckoutController.handlePaymentSessionResponse.
package com.adyen.checkout.core;

public final class StartPaymentParameters {
  private final String paymentData;
  private final String resultCode;

  public StartPaymentParameters(String paymentData, String resultCode) {
    this.paymentData = paymentData;
    this.resultCode = resultCode;
  }

  public String getPaymentData() {
    return paymentData;
  }

  /** The result code that the session names, which the checkout screen reports when it is paid. */
  public String getResultCode() {
    return resultCode;
  }
}
