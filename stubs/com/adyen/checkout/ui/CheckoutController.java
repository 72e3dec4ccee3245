// Stand-in for the Adyen Checkout 2.x SDK (com.adyen.checkout.ui), which no registry serves. A payment service is
// not rebuilt: startPayment hands out an SDK token and a return URL, handlePaymentSessionResponse reads the payment
// session that the merchant backend returned (a JSON object naming "paymentData" and "resultCode"), and the
// checkout handler opens CheckoutActivity, a plain screen that answers that result code or is left.
package com.adyen.checkout.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.adyen.checkout.core.CheckoutException;
import com.adyen.checkout.core.PaymentMethodHandler;
import com.adyen.checkout.core.StartPaymentParameters;
import com.adyen.checkout.core.handler.StartPaymentParametersHandler;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutController {
  private CheckoutController() {}

  /** Hands the handler the SDK token and the return URL that the backend puts into the payment session. */
  public static void startPayment(Activity activity, CheckoutSetupParametersHandler handler) {
    String sdkToken;
    try {
      JSONObject token = new JSONObject()
          .put("packageName", activity.getPackageName())
          .put("locale", Locale.getDefault().toString())
          .put("nonce", UUID.randomUUID().toString());
      sdkToken = Base64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    } catch (JSONException e) {
      handler.onError(new CheckoutException("Could not create the SDK token", e));
      return;
    }
    handler.onRequestPaymentSession(new CheckoutSetupParameters(sdkToken, "checkout://" + activity.getPackageName()));
  }

  /** Reads the payment session on the main thread; a session it cannot read goes to onError. */
  public static void handlePaymentSessionResponse(
      Activity activity, String paymentSession, StartPaymentParametersHandler handler) {
    new Handler(Looper.getMainLooper()).post(() -> {
      StartPaymentParameters parameters;
      try {
        JSONObject session = new JSONObject(paymentSession);
        String resultCode = session.optString("resultCode");
        if (resultCode.isEmpty()) {
          throw new JSONException("The payment session names no resultCode");
        }
        parameters = new StartPaymentParameters(session.optString("paymentData"), resultCode);
      } catch (JSONException e) {
        handler.onError(new CheckoutException("Invalid payment session", e));
        return;
      }
      handler.onPaymentInitialized(parameters);
    });
  }

  public static PaymentMethodHandler getCheckoutHandler(StartPaymentParameters parameters) {
    return (activity, requestCode) -> activity.startActivityForResult(
        new Intent(activity, CheckoutActivity.class)
            .putExtra(CheckoutActivity.EXTRA_PAYMENT_DATA, parameters.getPaymentData())
            .putExtra(CheckoutActivity.EXTRA_SESSION_RESULT_CODE, parameters.getResultCode()),
        requestCode);
  }
}
