// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.core), which no registry serves: the outcome of a
// finished checkout, the result code that the payment session names.
package com.adyen.checkout.core;

public final class PaymentResult {
  private final String resultCode;

  public PaymentResult(String resultCode) {
    this.resultCode = resultCode;
  }

  public String getResultCode() {
    return resultCode;
  }
}
