// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.core), which no registry serves: the error that the
// checkout hands its handlers. Only the members the app calls.
package com.adyen.checkout.core;

public class CheckoutException extends Exception {
  public CheckoutException(String message) {
    super(message);
  }

  public CheckoutException(String message, Throwable cause) {
    super(message, cause);
  }
}
