/*
 * Runs the Instagram sign-in page in a WebView and hands the authorization code back to the caller
 * as an activity result. The page to load and the redirect prefix to watch for come from the
 * shared InstagramPhotoProvider instance, so its initProvider must run before this activity is
 * created. OAuthWebViewClient toggles the progress bar as pages load and ends the activity on the
 * first URL starting with the decrypted redirect URL. A main-frame load error ends it as well.
 */
package com.jaltafen.uploader.picker.providers.instagram

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.jaltafen.core.extension.Cryptography
import com.jaltafen.uploader.databinding.ActivityInstagramLoginBinding

class InstagramLoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityInstagramLoginBinding
    /**
     * Both values are read once, when the activity is constructed. authUrl already holds decrypted
     * parts, while redirectURI is kept as stored and is passed through Cryptography.decrypt at
     * each comparison.
     */
    private var url = InstagramPhotoProvider.instance.authUrl
    private var redirectUrl = InstagramPhotoProvider.instance.redirectURI

    companion object {
        /**
         * Extra key for the authorization code in the result intent;
         * InstagramPhotoProvider.handleSignInResult reads it back.
         */
        const val KEY_INSTAGRAM_AUTH_RESULT = "KEY_INSTAGRAM_AUTH_RESULT"
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        binding.webview.isVerticalScrollBarEnabled = false
        binding.webview.isHorizontalScrollBarEnabled = false
        binding.webview.webViewClient = OAuthWebViewClient()
        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true
        binding.webview.loadUrl(url)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstagramLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpWebView()
    }

    inner class OAuthWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            // The bar is shown in onPageStarted and hidden here, so it stays visible across each
            // page load, redirects included.
            binding.progressBar.visibility = View.GONE
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            binding.progressBar.visibility = View.VISIBLE
            super.onPageStarted(view, url, favicon)
        }

        /**
         * This overload also fires for failed subresources, so only a failed main-frame load ends
         * the login with RESULT_CANCELED.
         */
        override fun onReceivedError(
            webView: WebView,
            webResourceRequest: WebResourceRequest,
            webResourceError: WebResourceError
        ) {
            super.onReceivedError(webView, webResourceRequest, webResourceError)
            if (webResourceRequest.isForMainFrame) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {

            // The redirect URL carries the authorization code after the "=" sign
            return if (url.startsWith(Cryptography.decrypt(redirectUrl))) {
                val urlParameters = url.split("=")
                val intent = Intent()
                intent.putExtra(KEY_INSTAGRAM_AUTH_RESULT, urlParameters[1])
                setResult(Activity.RESULT_OK, intent)
                finish()
                // Returning true stops the WebView from loading the redirect URL itself, since the
                // activity is already finishing.
                true
            } else {
                // Any other URL, including the sign-in pages, is loaded by the WebView as usual.
                false
            }
        }
    }
}
