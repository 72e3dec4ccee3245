/*
 * Bottom sheet that loads layout schemas through LayoutViewModel, shows them in a two-column grid,
 * and reports the picked schema to the parent editor fragment. When the view is created, it
 * injects dependencies, wires the close button, gets the view model, subscribes to its results and
 * then requests data. Every list the view model emits rebuilds the grid with a new adapter, and a
 * tap forwards the schema to the listener and closes the sheet. A load error closes the hosting
 * activity's progress dialog and shows an error snackbar.
 */
package com.jaltafen.editor.layouts

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.databinding.LayoutBottomSheetLayoutsBinding
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.dialog.BaseBottomSheetFragment
import com.jaltafen.editor.editor.EditorActivity
import com.jaltafen.editor.editor.EditorFragment
import com.jaltafen.editor.editor.LayoutManager
import com.jaltafen.editor.models.LayoutSchema
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LayoutBottomSheetFragment : BaseBottomSheetFragment() {
    private lateinit var viewModel: LayoutViewModel
    /**
     * Replaced by each list the view model emits, and handed to a new adapter each time.
     */
    private var layoutSchemaList: ArrayList<LayoutSchema>? = ArrayList()
    private var layoutAdapter: LayoutAdapter? = null
    /**
     * Main-dispatcher scope that launches the data load, so the view model call starts on the UI
     * thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * Filled by the injection in onViewCreated; the grid setup needs it, so it must be injected
     * before any layouts arrive.
     */
    @Inject
    lateinit var layoutManager: LayoutManager

    override fun getTheme(): Int = R.style.DialogStyle

    private var layoutSelectionListener: LayoutSelectionListener? = null

    private lateinit var binding: LayoutBottomSheetLayoutsBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent must be an EditorFragment, which also serves as the selection listener; any
        // other parent, or none, makes this cast throw.
        layoutSelectionListener = parentFragment as EditorFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = LayoutBottomSheetLayoutsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs first so that layoutManager is ready before the observers can build the
        // adapter.
        DaggerComponentProvider.editorComponent().inject(this@LayoutBottomSheetFragment)
        initViews()
        initListeners()
        createViewModelInstance()
        initObservers()
        // Loading starts last, after the observers are attached, so its results and errors reach
        // the handlers above.
        getData()
    }

    private fun createViewModelInstance() {
        viewModel = ViewModelProvider(this)[LayoutViewModel::class.java]
    }

    private fun getData() {
        uiScope.launch {
            viewModel.getLayoutData()
        }
    }

    private fun initViews() {
    }

    private fun initListeners() {
        binding.bottomSheetButtonClose.setOnClickListener { dismiss() }
    }

    private fun initObservers() {
        viewModel.exceptionObservable.observe(viewLifecycleOwner) {
            (requireActivity() as EditorActivity).cancelProgressDialog()
            // A null exception message shows as an empty snackbar text.
            binding.root.showSnack(
                requireContext(),
                it.message ?: "",
                PopupMessageType.ERROR
            )
        }
        viewModel.layoutObservable.observe(viewLifecycleOwner) {
            layoutSchemaList = it
            // A new grid manager and adapter are created on each emission instead of updating the
            // existing adapter.
            setupRecyclerview()
            // The progress dialog is closed only when the host is an EditorActivity.
            if (requireActivity() is EditorActivity)
                (requireActivity()as EditorActivity).cancelProgressDialog()
        }
    }

    private fun setupRecyclerview() {
        gridLayoutManager = GridLayoutManager(requireContext(), 2)
        binding.layoutRecyclerView.layoutManager = gridLayoutManager
        layoutAdapter = LayoutAdapter(requireContext(), layoutSchemaList, layoutManager)
        binding.layoutRecyclerView.adapter = layoutAdapter
        // Stops the parent from intercepting touches so the grid, not the bottom sheet, handles
        // the gestures; returning true consumes every event after the grid has processed it.
        binding.layoutRecyclerView.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            v.onTouchEvent(event)
            true
        }
        // The listener is told of the choice before the sheet dismisses itself.
        layoutAdapter?.onItemClick = {
            layoutSelectionListener?.onLayoutSelected(it)
            dismiss()
        }
    }


    interface LayoutSelectionListener {
        fun onLayoutSelected(layoutSchema: LayoutSchema?)
    }

    companion object {
        const val KEY_LAYOUT = "KEY_LAYOUT"
    }
}
