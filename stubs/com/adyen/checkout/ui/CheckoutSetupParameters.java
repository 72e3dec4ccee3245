// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.ui), which no registry serves: what the merchant
// backend needs to create a payment session.
package com.adyen.checkout.ui;

public final class CheckoutSetupParameters {
  private final String sdkToken;
  private final String returnUrl;

  CheckoutSetupParameters(String sdkToken, String returnUrl) {
    this.sdkToken = sdkToken;
    this.returnUrl = returnUrl;
  }

  public String getSdkToken() {
    return sdkToken;
  }

  public String getReturnUrl() {
    return returnUrl;
  }
}
