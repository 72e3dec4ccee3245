/*
 * Bottom-sheet picker for text alignment, with start, center and end buttons and a close button.
 * The alignment passed in its arguments decides which button is highlighted first. Each tap
 * reports the chosen Gravity value to the parent EditorFragment through AlignmentChangeListener
 * and then moves the highlight. The listener is bound in onAttach and cleared in onDetach, so no
 * callback reaches a parent the sheet is no longer attached to.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources

import com.jaltafen.editor.R
import com.jaltafen.editor.databinding.LayoutBottomSheetAlignmentBinding
import com.jaltafen.editor.editor.EditorFragment

class AlignmentBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * Callback that receives a Gravity constant (START, CENTER or END) each time the user taps an
     * alignment button.
     */
    interface AlignmentChangeListener {
        fun onAlignmentChange(alignment: Int)
    }

    private var alignmentChangeListener: AlignmentChangeListener? = null
    private lateinit var binding: LayoutBottomSheetAlignmentBinding

    companion object {
        /**
         * Bundle key for an Int Gravity value that selects which button starts out highlighted.
         */
        const val KEY_INITIAL_ALIGNMENT = "KEY_INITIAL_ALIGNMENT"

        @JvmStatic
        fun newInstance(bundle: Bundle): AlignmentBottomSheetFragment {
            val fragment = AlignmentBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sheet must be shown as a child of EditorFragment; any other parent, or none, makes
        // this cast throw when the sheet attaches.
        alignmentChangeListener = parentFragment as EditorFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetAlignmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        alignmentChangeListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    /**
     * Each alignment button first notifies the listener and then updates its own highlight, so the
     * sheet stays open for further changes until close is tapped.
     */
    private fun initListeners() {
        binding.bottomSheetImageViewLeftAlign.setOnClickListener {
            alignmentChangeListener?.onAlignmentChange(Gravity.START)
            setAlignmentUI(Gravity.START)
        }

        binding.bottomSheetImageViewCenterAlign.setOnClickListener {
            alignmentChangeListener?.onAlignmentChange(Gravity.CENTER)
            setAlignmentUI(Gravity.CENTER)
        }

        binding.bottomSheetImageViewRightAlign.setOnClickListener {
            alignmentChangeListener?.onAlignmentChange(Gravity.END)
            setAlignmentUI(Gravity.END)
        }

        binding.bottomSheetImageViewClose.setOnClickListener {
            dismiss()
        }
    }

    private fun initViews() {
        // getInt returns 0 when the key is absent, so the START fallback applies only when
        // arguments is null; a 0 matches no branch below and leaves every button unhighlighted.
        setAlignmentUI(arguments?.getInt(KEY_INITIAL_ALIGNMENT) ?: Gravity.START)
    }

    /**
     * Gives the selection border to exactly one button and clears the other two. START or TOP
     * (0x800003 | 0x30 = 0x800033) and END or TOP also count as start and end. Values matching no
     * branch, such as CENTER or TOP, leave the current backgrounds unchanged.
     */
    private fun setAlignmentUI(alignment: Int) {
        when (alignment) {
            Gravity.START, Gravity.START or Gravity.TOP -> {
                binding.bottomSheetImageViewLeftAlign.background =
                    AppCompatResources.getDrawable(
                        requireActivity(),
                        R.drawable.bg_border_selection
                    )
                binding.bottomSheetImageViewCenterAlign.background = null
                binding.bottomSheetImageViewRightAlign.background = null
            }
            Gravity.CENTER -> {
                binding.bottomSheetImageViewLeftAlign.background = null
                binding.bottomSheetImageViewCenterAlign.background =
                    AppCompatResources.getDrawable(
                        requireActivity(),
                        R.drawable.bg_border_selection
                    )
                binding.bottomSheetImageViewRightAlign.background = null
            }
            Gravity.END, Gravity.END or Gravity.TOP -> {
                binding.bottomSheetImageViewLeftAlign.background = null
                binding.bottomSheetImageViewCenterAlign.background = null
                binding.bottomSheetImageViewRightAlign.background = AppCompatResources.getDrawable(
                    requireActivity(),
                    R.drawable.bg_border_selection
                )
            }
        }
    }
}
