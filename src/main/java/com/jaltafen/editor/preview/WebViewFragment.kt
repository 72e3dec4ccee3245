package com.jaltafen.editor.preview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.databinding.FragmentWebViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fragment for displaying a 3D preview using a WebView.
 */
class WebViewFragment : Fragment() {

    /**
     * The main dispatcher lets the progress dialog be shown from inside the coroutine.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private lateinit var viewModel: PreviewViewModel
    private lateinit var binding: FragmentWebViewBinding

    /**
     * Initializes the [PreviewViewModel].
     */
    private fun createViewModelInstance() {
        // This view model is scoped to this fragment, so it is not shared with the activity or the
        // 2D page.
        viewModel = ViewModelProvider(this).get(PreviewViewModel::class.java)
    }

    /**
     * Fetches 3D preview data from the ViewModel and displays a progress dialog.
     */
    private fun getData() {
        uiScope.launch {
            (requireActivity() as PreviewActivity).showProgressDialog()
            // This suspends until the request ends. The dialog is cancelled by whichever observer
            // receives the result.
            viewModel.getPreviewData(is3DPreview = true)
        }
    }

    /**
     * Sets up observers to load the WebView or show error messages.
     */
    private fun initObservers() {
        // Observers follow the view lifecycle, so they stop when the view is destroyed. Both the
        // error path and the success path cancel the progress dialog.
        viewModel.exceptionObservable.observe(viewLifecycleOwner) {
            (requireActivity() as PreviewActivity).cancelProgressDialog()
            binding.root.showSnack(
                requireContext(),
                it.message ?: getString(R.string.error_preview_failed),
                PopupMessageType.ERROR
            )
        }
        viewModel.url3dObservable.observe(viewLifecycleOwner) {
            loadWebView(it)
            (requireActivity() as PreviewActivity).cancelProgressDialog()
        }
    }

    /**
     * Loads the provided URL into the WebView and enables JavaScript.
     *
     * @param url The 3D preview URL to load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadWebView(url: String) {
        // JavaScript is turned on before loadUrl, so the page loads with it enabled.
        binding.editorWebView.settings.javaScriptEnabled =
            true
        binding.editorWebView.loadUrl(url)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model must exist before the observers and the fetch use it.
        createViewModelInstance()
        initObservers()
        getData()
    }
}
