// Stand-in for the Adyen Checkout 2.x SDK's checkout screen (which no registry serves): a plain screen with a pay
// button. Paying returns RESULT_OK with the result code that the payment session names; leaving it (back) returns
// RESULT_CANCELED.
package com.adyen.checkout.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckoutActivity extends Activity {
  public static final String EXTRA_PAYMENT_DATA = "com.adyen.checkout.PAYMENT_DATA";
  public static final String EXTRA_SESSION_RESULT_CODE = "com.adyen.checkout.SESSION_RESULT_CODE";
  public static final String EXTRA_RESULT_CODE = "com.adyen.checkout.RESULT_CODE";
  public static final String EXTRA_ERROR = "com.adyen.checkout.ERROR";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    TextView title = new TextView(this);
    title.setText("Checkout");
    layout.addView(title);
    Button pay = new Button(this);
    pay.setText("Pay");
    pay.setOnClickListener(v -> {
      setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CODE, getIntent().getStringExtra(EXTRA_SESSION_RESULT_CODE)));
      finish();
    });
    layout.addView(pay);
    setContentView(layout);
  }
}
