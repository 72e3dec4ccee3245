/*
 * Shows a bottom sheet with a grid of editor actions, and passes each action the user taps to the
 * parent EditorFragment. Two boolean arguments decide the sheet's title and which set of actions
 * the grid shows. onViewCreated reads the arguments into fields before it builds the title and the
 * grid from them, so newInstance must be given a bundle that holds KEY_POSITION and KEY_IS_TEXT.
 * The EditingActionAdapter calls back into onActionSelected, which forwards the action to the
 * listener that onAttach sets and onDetach clears.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.jaltafen.editor.R
import com.jaltafen.editor.common.enums.EditorAction
import com.jaltafen.editor.databinding.LayoutBottomSheetMoreBinding
import com.jaltafen.editor.editor.EditingActionAdapter
import com.jaltafen.editor.editor.EditorFragment

class MoreBottomSheetFragment : BaseBottomSheetFragment(),
    EditingActionAdapter.OnItemSelected {

    companion object {
        /**
         * KEY_POSITION takes precedence over KEY_IS_TEXT: when it is true, both the title and the
         * action set ignore the text flag.
         */
        const val KEY_POSITION = "KEY_POSITION"
        const val KEY_IS_TEXT = "KEY_IS_TEXT"

        @JvmStatic
        fun newInstance(bundle: Bundle) = MoreBottomSheetFragment().apply {
            arguments = bundle
        }
    }

    /**
     * Both flags stay null until getData runs, and remain null only if no arguments bundle was
     * set, because Bundle.getBoolean returns false for a missing key.
     */
    private var isText: Boolean? = null
    private var isPosition: Boolean? = null

    private var bottomSheetActionAdapter: EditingActionAdapter? = null

    private var actionSelectionListener: ActionSelectionListener? = null

    private lateinit var binding: LayoutBottomSheetMoreBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutBottomSheetMoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getData must come first, because initView and initEditorActionOptions both read isText
        // and isPosition.
        getData()
        initView()
        initEditorActionOptions()
        initListeners()
    }

    interface ActionSelectionListener {
        fun onActionSelected(editorAction: EditorAction?)
    }

    private fun getData() {
        arguments?.getBoolean(KEY_IS_TEXT)?.let {
            isText = it
        }
        arguments?.getBoolean(KEY_POSITION)?.let {
            isPosition = it
        }
    }

    private fun initListeners() {
        binding.bottomSheetButtonClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initView() {
        if (isPosition == true) {
            binding.bottomSheetTextViewTitle.text =
                getString(R.string.menu_bottom_media_position)
        } else {
            if (isText == true) {
                binding.bottomSheetTextViewTitle.text =
                    getString(R.string.menu_bottom_media_addText)
            } else {
                binding.bottomSheetTextViewTitle.text =
                    getString(R.string.menu_bottom_media_addImage)
            }
        }

    }

    private fun initEditorActionOptions() {
        // One grid column per 70dp of screen width
        val screenWidth = requireActivity().windowManager.defaultDisplay.width
        val imageOptionWidth = (70 * resources.displayMetrics.density)
        // toInt truncates, so the columns never overflow the screen; for example, a 1080px-wide
        // screen at density 3 gives 1080 / 210 = 5.14, which becomes 5 columns.
        val columnCount = (screenWidth / imageOptionWidth).toInt()

        bottomSheetActionAdapter =
            EditingActionAdapter(this, requireActivity(), true)
        binding.bottomSheetRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), columnCount)
        binding.bottomSheetRecyclerView.adapter = bottomSheetActionAdapter

        refreshActionMenu()
    }

    private fun refreshActionMenu() {
        // The non-position branch dereferences isText with !!, so it depends on getData having run
        // while an arguments bundle was present.
        if (isPosition == true)
            bottomSheetActionAdapter?.updateViewsForPositionItems(requireContext())
        else
            bottomSheetActionAdapter?.updateViews(isText!!,
                requireContext(),
                isLayoutElement = false,
                isLayoutElementEmpty = false,
                isUnselected = false
            )
    }

    /**
     * Returns the same style that onCreate passes to setStyle.
     */
    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        // The listener is the parent fragment itself, so this sheet has to be shown from an
        // EditorFragment's child fragment manager; a null or different parent makes the cast
        // throw.
        actionSelectionListener = fragment as EditorFragment
    }

    override fun onDetach() {
        super.onDetach()
        // After detach, selections that still arrive from the adapter are dropped by the safe call
        // in onActionSelected.
        actionSelectionListener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onActionSelected(editorAction: EditorAction?) {
        // Forwards the action unchanged, including null.
        actionSelectionListener?.onActionSelected(editorAction)
    }
}
