/*
 * Loads and shows the 2D preview pages inside PreviewActivity. onViewCreated gets the
 * PreviewViewModel, registers its observers and then starts the request. The request opens a
 * progress dialog, and whichever observer fires closes it: an error becomes a snackbar, and a URL
 * list rebuilds the pager and its indicator. The host must be a PreviewActivity, because every
 * callback casts to it.
 */
package com.jaltafen.editor.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.databinding.FragmentPreviewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class Preview2DFragment : Fragment() {
    lateinit var binding: FragmentPreviewBinding

    private var mViewPager: ViewPager? = null
    private var mPreviewViewPagerAdapter: PreviewViewPagerAdapter? = null

    /**
     * Main-dispatcher scope, so the progress dialog is shown on the UI thread before the ViewModel
     * request is made.
     */
    private val uiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private lateinit var viewModel: PreviewViewModel

    private var urls = arrayListOf<String>()

    private fun createViewModelInstance() {
        viewModel = ViewModelProvider(this).get(PreviewViewModel::class.java)
    }

    private fun getData() {
        uiScope.launch {
            val activity = (requireActivity() as PreviewActivity)
            activity.showProgressDialog()
            viewModel.getPreviewData(false)
        }
    }

    private fun initObservers() {
        viewModel.exceptionObservable.observe(viewLifecycleOwner) {
            val activity = (requireActivity() as PreviewActivity)
            activity.cancelProgressDialog()
            binding.root.showSnack(requireContext(),it.message ?: getString(R.string.error_preview_failed), PopupMessageType.ERROR)
        }
        viewModel.urlObservable.observe(viewLifecycleOwner, Observer {
            val activity = (requireActivity() as PreviewActivity)
            activity.cancelProgressDialog()
            // The observed list replaces urls entirely; a null value throws NullPointerException
            // here.
            urls = it!!
            initViewPager()
        })
    }


    private fun initViewPager() {
        mViewPager = binding.viewPagerMain
        mPreviewViewPagerAdapter = PreviewViewPagerAdapter(urls)
        // Keeps every page alive, e.g. 4 URLs keep all 4 pages loaded; ViewPager raises limits
        // below 1 to 1.
        mViewPager?.offscreenPageLimit = urls.size
        mViewPager?.adapter = mPreviewViewPagerAdapter
        val indicator = binding.indicator
        indicator.attachToPager(mViewPager!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPreviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createViewModelInstance()
        // Observers are registered before the request so that its result or error reaches them.
        initObservers()
        getData()
    }
}
