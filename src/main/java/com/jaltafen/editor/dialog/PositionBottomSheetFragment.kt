/*
 * Shows a bottom sheet of alignment and layering options, and reports each tapped Position to the
 * parent EditorFragment through PositionChangeListener. The six alignment options (left, center,
 * right, top, middle, bottom) also move a selection border through setPositionUI. The four
 * layering options (front, back, forward, backward) only report their Position and leave the
 * border where it was. onAttach sets the listener from parentFragment and onDetach clears it; the
 * click handlers are wired in onViewCreated, once the binding exists.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children
import com.jaltafen.editor.R
import com.jaltafen.editor.common.enums.Position
import com.jaltafen.editor.databinding.LayoutBottomSheetPositionBinding
import com.jaltafen.editor.editor.EditorFragment

class PositionBottomSheetFragment : BaseBottomSheetFragment() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = PositionBottomSheetFragment().apply {
            arguments = bundle
        }
    }

    /**
     * This is null before onAttach and after onDetach; every click uses a safe call, so a tap
     * during that time reports nothing.
     */
    private var positionChangeListener: PositionChangeListener? = null

    private lateinit var binding: LayoutBottomSheetPositionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutBottomSheetPositionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
    }


    private fun initListeners() {
        binding.bottomSheetLinearLayoutLeft.setOnClickListener {
            // The listener is notified before the border moves, and both steps run on every tap,
            // including a repeat tap on the option already selected.
            positionChangeListener?.onPositionChange(Position.LEFT)
            setPositionUI(Position.LEFT)
        }
        binding.bottomSheetLinearLayoutCenter.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.CENTER)
            setPositionUI(Position.CENTER)
        }
        binding.bottomSheetLinearLayoutRight.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.RIGHT)
            setPositionUI(Position.RIGHT)
        }
        binding.bottomSheetLinearLayoutTop.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.TOP)
            setPositionUI(Position.TOP)
        }
        binding.bottomSheetLinearLayoutMiddle.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.MIDDLE)
            setPositionUI(Position.MIDDLE)
        }
        binding.bottomSheetLinearLayoutBottom.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.BOTTOM)
            setPositionUI(Position.BOTTOM)
        }
        binding.bottomSheetLinearLayoutFront.setOnClickListener {
            // There is no setPositionUI call here, so the border stays on the last alignment
            // option chosen.
            positionChangeListener?.onPositionChange(Position.FRONT)
        }
        binding.bottomSheetLinearLayoutBack.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.BACK)
        }
        binding.bottomSheetLinearLayoutForward.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.FORWARD)
        }
        binding.bottomSheetLinearLayoutBackward.setOnClickListener {
            positionChangeListener?.onPositionChange(Position.BACKWARD)
        }
        binding.bottomSheetImageViewClose.setOnClickListener {
            dismiss()
        }
    }

    private fun setPositionUI(position: Position) {
        // Looks up the option whose tag equals position.value, so each alignment layout's tag must
        // match its Position's value.
        val selectedView =
            binding.bottomSheetConstraintLayoutRoot.findViewWithTag<LinearLayout>(
                position.value)
        selectedView.background =
            AppCompatResources.getDrawable(requireActivity(), R.drawable.bg_border_selection)
        // Only the root's direct children are checked, and untagged children keep their
        // background; every other tagged child loses its border, so among the direct tagged
        // children only the selected one stays highlighted.
        binding.bottomSheetConstraintLayoutRoot.children.forEach { view ->
            if (view != selectedView) {
                if (view.tag != null) {
                    view.background = null
                }
            }
        }
    }

    interface PositionChangeListener {
        fun onPositionChange(position: Position)
    }


    /**
     * Uses the same dialog style as MoreBottomSheetFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val fragment = parentFragment
        // EditorFragment must implement PositionChangeListener for this assignment to type-check;
        // a null or different parent makes the cast throw.
        positionChangeListener = fragment as EditorFragment
    }

    override fun onDetach() {
        super.onDetach()
        positionChangeListener = null
    }
}
