/*
 * Runs an Adyen Checkout payment for React Native and reports the outcome to JavaScript. configure
 * stores the backend URL and bearer token. pay saves its promise in requestPromise and starts the
 * SDK, which asks for a payment session; retrievePaymentSession fetches it from that URL and hands
 * it back. The SDK then opens a payment-method activity, and onActivityResult resolves the saved
 * promise with a status map. Failures along the way also resolve that promise, never reject it,
 * with status error. createEncryption stands apart: it encrypts card fields with a given public
 * key and settles its own promise.
 */
package com.jaltafen.adyen

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.adyen.checkout.core.CheckoutException
import com.adyen.checkout.core.PaymentMethodHandler
import com.adyen.checkout.core.PaymentResult
import com.adyen.checkout.core.StartPaymentParameters
import com.adyen.checkout.core.card.Card
import com.adyen.checkout.core.card.internal.CardEncryptorImpl
import com.adyen.checkout.core.handler.StartPaymentParametersHandler
import com.adyen.checkout.ui.CheckoutController
import com.adyen.checkout.ui.CheckoutSetupParameters
import com.adyen.checkout.ui.CheckoutSetupParametersHandler
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.util.Calendar
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdyenNativeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext), ActivityEventListener {
	/**
	 * Only the latest pay call's promise is kept; sendError and onActivityResult both resolve
	 * whichever promise is stored.
	 */
	private var requestPromise: Promise? = null
	private var accessToken: String? = null
	private var paymentSessionUrl: String? = null

	init {
		// Registering lets onActivityResult receive the checkout activity's result, which is
		// matched by REQUEST_CODE_CHECKOUT.
		reactContext.addActivityEventListener(this)
	}

	private fun createStartPaymentParametersHandler(): StartPaymentParametersHandler {
		return object : StartPaymentParametersHandler {
			override fun onPaymentInitialized(startPaymentParameters: StartPaymentParameters) {
        // With no current activity the SDK UI cannot be shown, so the payment ends through
        // sendError instead.
        getCurrentActivity()?.let { currentActivity ->
          val checkoutHandler: PaymentMethodHandler =
            CheckoutController.getCheckoutHandler(startPaymentParameters)
          checkoutHandler.handlePaymentMethodDetails(
            currentActivity,
            REQUEST_CODE_CHECKOUT
          )
        } ?: sendError(IllegalStateException())
			}

			override fun onError(checkoutException: CheckoutException) {
				sendError(checkoutException)
			}
		}
	}

	private fun retrievePaymentSession(checkoutSetupParameters: CheckoutSetupParameters, requestData: ReadableMap) {
		// Map request data
		val data: WritableMap = Arguments.createMap()
		// The pay data is merged first, so the channel, adyenToken and returnUrl entries written
		// next override any keys with the same names sent from JavaScript.
		data.merge(requestData)
		data.putInt("channel", CHANNEL_ANDROID)
		data.putString("adyenToken", checkoutSetupParameters.sdkToken)
		data.putString("returnUrl", checkoutSetupParameters.returnUrl)

		// If no url has been configured, paymentSessionUrl is null and the payment ends with an
		// IllegalStateException.
		paymentSessionUrl?.let {
			// Call your own backend to retrieve a payment session.
			val service = CheckoutService.create()
			service.paymentSession(it, "application/json; charset=UTF-8", "Bearer $accessToken", data.toHashMap()).enqueue(createPaymentSessionCallback())
		} ?: sendError(IllegalStateException())
	}

	/**
	 * Errors resolve requestPromise with status error plus the message and stack trace; if no pay
	 * call has stored a promise, only the log entry remains.
	 */
	private fun sendError(exception: Exception) {
    Log.e(TAG, "exception", exception)

    val map: WritableMap = Arguments.createMap()
    map.putString("status", "error")
    map.putString("exceptionMessage", exception.message)
    map.putString("exceptionStacktrace", Log.getStackTraceString(exception))

		requestPromise?.resolve(map)
	}

	private fun createPaymentSessionCallback(): Callback<ResponseBody> {
		return object : Callback<ResponseBody> {
			override fun onResponse(call: Call<ResponseBody?>?, response: Response<ResponseBody?>?) {
				// A null or non-2xx response, or the lack of a current activity, is reported as
				// INTERNAL_SERVER_ERROR.
				if (response != null && response.isSuccessful && currentActivity != null) {
					try {
						// A non-null body string goes to the SDK with a fresh parameters handler.
						// A null body becomes an error below, and any exception thrown while
						// reading or handling the body is caught.
						val paymentSession = response.body()?.string()?.also { paymentSession ->
							CheckoutController.handlePaymentSessionResponse(currentActivity!!, paymentSession, createStartPaymentParametersHandler())
						}

						// success
						if (paymentSession == null) {
							sendError(IllegalStateException())
						}
					} catch (e: Exception) {
						sendError(e)
					}
				} else {
					sendError(IllegalStateException("INTERNAL_SERVER_ERROR"))
				}
			}

			override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
				// Wrapping makes the throwable the cause of a plain Exception, which is the type
				// sendError accepts.
				sendError(Exception(t))
			}
		}
	}

	override fun getName(): String {
		return "AdyenNativeManager"
	}

	@ReactMethod
	fun configure(config: ReadableMap, promise: Promise) {
		// Absent keys keep their earlier values, so the URL and token can be set in separate
		// calls; the promise always resolves with done.
		if (config.hasKey("url")) {
			this.paymentSessionUrl = config.getString("url")
		}
		if (config.hasKey("accessToken")) {
			this.accessToken = config.getString("accessToken")
		}

		promise.resolve("done")
	}

  @ReactMethod
  @Throws(Exception::class)
  fun createEncryption(config: ReadableMap, promise: Promise) {
    val holderName = config.getString("holderName")
    val publicKey = config.getString("publicKey")
    var month = config.getString("expiryMonth")
    // A non-numeric month or year becomes null and is caught by the null check below.
    val intMonth = month?.toIntOrNull()
    val year = config.getString("expiryYear")
    val intYear = year?.toIntOrNull()
    val number = config.getString("number")
    val cvc = config.getString("cvc")

    if (intMonth === null || intYear === null || publicKey === null || holderName === null || cvc === null) {
      promise.reject("400", "Wrong data provided")
    } else {
      val card = Card.Builder()
        .setExpiryDate(intMonth, intYear)
        .setNumber(number)
        .setSecurityCode(cvc).build()
      // The encryptor receives the holder name, the card, the current time and the public key; the
      // value returned by call() is what JavaScript receives.
      val encryptedCard = CardEncryptorImpl().encrypt(holderName, card, Calendar.getInstance().time, publicKey)
      promise.resolve(encryptedCard.call())
    }
  }

	@ReactMethod
	fun pay(data: ReadableMap, options: ReadableMap, promise: Promise) {
		// The promise is stored rather than settled here, because the outcome arrives later
		// through onActivityResult or sendError.
		requestPromise = promise

		// Internal conversation between SDK and client
    currentActivity?.let { currentActivity ->
      CheckoutController.startPayment(currentActivity, object : CheckoutSetupParametersHandler {
        override fun onRequestPaymentSession(checkoutSetupParameters: CheckoutSetupParameters) {
          retrievePaymentSession(checkoutSetupParameters, data)
        }

        override fun onError(checkoutException: CheckoutException) {
          sendError(checkoutException)
        }
      })
    } ?: sendError(IllegalStateException())
	}

	override fun onNewIntent(intent: Intent) {}
	override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, intent: Intent?) {
		if (requestCode == REQUEST_CODE_CHECKOUT) {
			// For this request code, RESULT_OK gives the lowercased text of the payment result
			// code, or the text null when no PaymentResult is found. RESULT_CANCELED keeps
			// cancelled, and any other result code gives error. Results for other request codes
			// are ignored.
			var status = "cancelled"
			if (resultCode == Activity.RESULT_OK) {
				val paymentResult: PaymentResult? = PaymentMethodHandler.Util.getPaymentResult(intent)
				status = paymentResult?.resultCode.toString().lowercase()
			} else {
				val checkoutException: CheckoutException? = PaymentMethodHandler.Util.getCheckoutException(intent)
        checkoutException?.message

        if (resultCode == Activity.RESULT_CANCELED) {
          Log.d(TAG, "cancelled")
        } else {
          status = "error"
        }
			}
      val map: WritableMap = Arguments.createMap()
      map.putString("status", status)

      requestPromise?.resolve(map)
		}
	}

	companion object {
		private const val TAG = "AdyenNativeModule"
		private const val REQUEST_CODE_CHECKOUT = 1
		/**
		 * Sent as the channel field in the payment session request.
		 */
		private const val CHANNEL_ANDROID = 2
	}
}
