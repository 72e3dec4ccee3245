// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.core.card), which no registry serves: the card data
// that CardEncryptorImpl encrypts.
package com.adyen.checkout.core.card;

public final class Card {
  private final String number;
  private final int expiryMonth;
  private final int expiryYear;
  private final String securityCode;

  private Card(Builder builder) {
    number = builder.number;
    expiryMonth = builder.expiryMonth;
    expiryYear = builder.expiryYear;
    securityCode = builder.securityCode;
  }

  public String getNumber() {
    return number;
  }

  public int getExpiryMonth() {
    return expiryMonth;
  }

  public int getExpiryYear() {
    return expiryYear;
  }

  public String getSecurityCode() {
    return securityCode;
  }

  public static final class Builder {
    private String number;
    private int expiryMonth;
    private int expiryYear;
    private String securityCode;

    public Builder setNumber(String number) {
      this.number = number;
      return this;
    }

    public Builder setExpiryDate(int month, int year) {
      expiryMonth = month;
      expiryYear = year;
      return this;
    }

    public Builder setSecurityCode(String securityCode) {
      this.securityCode = securityCode;
      return this;
    }

    public Card build() {
      return new Card(this);
    }
  }
}
