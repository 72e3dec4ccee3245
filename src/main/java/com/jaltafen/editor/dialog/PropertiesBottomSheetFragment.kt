/*
 * Shows and edits the size, position and rotation of an item in the editor as a bottom sheet, and
 * reports each edit to the parent EditorFragment through PropertiesChangeListener. The starting
 * values arrive in the arguments bundle under the KEY_ constants, and getArgs copies them into
 * fields. initViews then writes them into the fields on screen, and only after that are the
 * watchers attached, so filling the fields sends no callbacks. The width/height lock state lives
 * in DesignDataSource.isWidthHeightLock, so it persists between openings of the sheet.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.jaltafen.editor.R
import com.jaltafen.editor.common.Constants
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.utils.UIUtil
import com.jaltafen.editor.databinding.LayoutBottomSheetPropertiesBinding
import com.jaltafen.editor.editor.EditorFragment

class PropertiesBottomSheetFragment : BaseBottomSheetFragment() {

    companion object {
        /**
         * Keys the caller puts in the bundle given to newInstance; getArgs reads each one back
         * with the same key.
         */
        const val KEY_INITIAL_WIDTH = "KEY_INITIAL_WIDTH"
        const val KEY_INITIAL_HEIGHT = "KEY_INITIAL_HEIGHT"
        const val KEY_INITIAL_ROTATION = "KEY_INITIAL_ROTATION"
        const val KEY_IS_IMAGE = "KEY_IS_IMAGE"
        const val KEY_INITIAL_LEFT_POSITION = "KEY_INITIAL_LEFT_POSITION"
        const val KEY_INITIAL_TOP_POSITION = "KEY_INITIAL_TOP_POSITION"

        /**
         * Returns instance of [PropertiesBottomSheetFragment] using supplied args
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): PropertiesBottomSheetFragment {
            val bottomSheetLayoutFragment = PropertiesBottomSheetFragment()
            // The values travel as fragment arguments, so they are still there when the system
            // recreates the fragment.
            bottomSheetLayoutFragment.arguments = bundle
            return bottomSheetLayoutFragment
        }
    }

    private var propertiesChangeListener: PropertiesChangeListener? = null

    /**
     * These hold only the starting values from the arguments; the watchers below use local
     * variables of the same names, so edits never update these fields.
     */
    private var width: Double? = null
    private var height: Double? = null
    private var rotation: Double? = null
    private var leftPosition: Double? = null
    private var topPosition: Double? = null
    private var isLockSelected: Boolean = false
    private var isImageProperties: Boolean? = null

    interface PropertiesChangeListener {
        fun onWidthChanged(width: Double, isLock: Boolean, editText: EditText)
        fun onHeightChanged(height: Double, isLock: Boolean, editText: EditText)
        fun onLeftPositionChanged(position: Double)
        fun onTopPositionChanged(position: Double)
        fun onRotationChanged(rotation: Double)
    }

    private lateinit var binding: LayoutBottomSheetPropertiesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetPropertiesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getArgs()
        initViews()
        initRangeFilters()
        initListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sheet must be shown as a child of an EditorFragment; if parentFragment is null or of
        // another type, this cast throws during attach.
        propertiesChangeListener = parentFragment as EditorFragment
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener drops the reference to the parent, and the `?.` calls below become
        // no-ops after detach.
        propertiesChangeListener = null
    }

    private fun getArgs() {
        // A key missing from a non-null bundle reads as 0.0 for the doubles and false for
        // isImageProperties.
        width = arguments?.getDouble(KEY_INITIAL_WIDTH)
        height = arguments?.getDouble(KEY_INITIAL_HEIGHT)
        rotation = arguments?.getDouble(KEY_INITIAL_ROTATION)
        leftPosition = arguments?.getDouble(KEY_INITIAL_LEFT_POSITION)
        topPosition = arguments?.getDouble(KEY_INITIAL_TOP_POSITION)
        isImageProperties = arguments?.getBoolean(KEY_IS_IMAGE)
    }

    /**
     * Initialize listeners
     */
    private fun initListeners(){
        binding.bottomSheetImageViewClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Sets up watchers for the property fields and the lock toggle
     */
    private fun initRangeFilters(){
        binding.bottomSheetTextEditTextWidth.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only typing in the focused field is forwarded. When the listener writes a new
                // value into the unfocused height field, that field's watcher returns here, so the
                // two fields do not update each other in a loop.
                if (!binding.bottomSheetTextEditTextWidth.hasFocus()) {
                    return
                }
                val width: Double
                // Empty or unparsable text is replaced with 1.0. The setText call runs this method
                // again with "1.0", which parses and is forwarded. The outer call then forwards
                // 1.0 too, so clearing "12" gives two onWidthChanged(1.0) calls.
                if (s.isNullOrEmpty() || s.toString().toDoubleOrNull() == null) {
                    width = 1.0
                    binding.bottomSheetTextEditTextWidth.setText(width.toString())
                } else {
                    width = s.toString().toDouble()
                }
                // The height field is passed along so the listener can rewrite it when the lock is
                // selected, for example to keep the aspect ratio.
                propertiesChangeListener?.onWidthChanged(
                    width,
                    binding.propertiesImageViewLock.isSelected,
                    binding.bottomSheetTextEditTextHeight
                )
            }
        })

        binding.bottomSheetTextEditTextHeight.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirrors the width guard: a programmatic change to height made while width has
                // focus is ignored here.
                if (!binding.bottomSheetTextEditTextHeight.hasFocus()) {
                    return
                }
                val height: Double
                if (s.isNullOrEmpty() || s.toString().toDoubleOrNull() == null) {
                    height = 1.0
                    binding.bottomSheetTextEditTextHeight.setText(height.toString())
                } else {
                    height = s.toString().toDouble()
                }
                // The width field is passed as the field the listener may adjust when the lock is
                // selected.
                propertiesChangeListener?.onHeightChanged(
                    height,
                    binding.propertiesImageViewLock.isSelected,
                    binding.bottomSheetTextEditTextWidth
                )
            }
        })

        binding.bottomSheetEditTextPositionLeft.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The position watchers have no focus check, so any programmatic setText on these
            // fields is forwarded to the listener as well.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val leftPosition: Double
                if (s.isNullOrEmpty() || s.toString().toDoubleOrNull() == null) {
                    // Position falls back to 0.0 rather than 1.0. As with width, the setText
                    // re-enters this method and leads to two onLeftPositionChanged(0.0) calls.
                    leftPosition = 0.0
                    binding.bottomSheetEditTextPositionLeft.setText(leftPosition.toString())
                } else {
                    leftPosition = s.toString().toDouble()
                }
                propertiesChangeListener?.onLeftPositionChanged(leftPosition)
            }
        })

        binding.bottomSheetEditTextPositionTop.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val topPosition: Double
                if (s.isNullOrEmpty() || s.toString().toDoubleOrNull() == null) {
                    // Same fallback as the left position: empty or unparsable text becomes 0.0 and
                    // is forwarded twice.
                    topPosition = 0.0
                    binding.bottomSheetEditTextPositionTop.setText(topPosition.toString())
                } else {
                    topPosition = s.toString().toDouble()
                }
                propertiesChangeListener?.onTopPositionChanged(topPosition)
            }
        })

        binding.bottomSheetEditTextRotation.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                var rotation: Double
                if (s.isNullOrEmpty() || s.toString().toDoubleOrNull() == null) {
                    rotation = 0.0
                    binding.bottomSheetEditTextRotation.setText(rotation.toString())
                } else {
                    rotation = s.toString().toDouble()
                    // Only values above Constants.MAX_ROTATION are clamped. With a limit of 360,
                    // typing 400 shows the error and rewrites the text to the limit. That nested
                    // call parses and forwards the limit, and this call then forwards it again.
                    if(rotation > Constants.MAX_ROTATION) {
                        binding.bottomSheetEditTextRotation.setError("${Constants.MAX_ROTATION} degree is max rotation limit", null)
                        binding.bottomSheetEditTextRotation.setText(Constants.MAX_ROTATION.toString())
                        rotation = Constants.MAX_ROTATION
                    }
                    }
                propertiesChangeListener?.onRotationChanged(rotation)
                }
        })

        // Flips the selected state and stores it in DesignDataSource right away. The size watchers
        // read isSelected on every edit, so a toggle applies to the next keystroke.
        binding.propertiesImageViewLock.setOnClickListener {
            binding.propertiesImageViewLock.isSelected = !binding.propertiesImageViewLock.isSelected
            DesignDataSource.isWidthHeightLock = binding.propertiesImageViewLock.isSelected
        }
    }

    /**
     * Initialize views
     */
    private fun initViews(){
        // A field whose argument was missing shows "0.0", since Double.toString is used as-is.
        binding.bottomSheetTextEditTextWidth.setText(width.toString())
        binding.bottomSheetTextEditTextHeight.setText(height.toString())
        binding.bottomSheetEditTextRotation.setText(rotation.toString())
        binding.bottomSheetEditTextPositionLeft.setText(leftPosition.toString())
        binding.bottomSheetEditTextPositionTop.setText(topPosition.toString())
        // Height, its icon and the lock appear only when KEY_IS_IMAGE was true; otherwise width is
        // the only editable size.
        binding.bottomSheetTextEditTextHeight.visibility = if (isImageProperties == true) View.VISIBLE else View.GONE
        binding.bottomSheetImageViewHeight.visibility = if (isImageProperties == true) View.VISIBLE else View.GONE
        binding.propertiesImageViewLock.visibility = if (isImageProperties == true) View.VISIBLE else View.GONE
        // Restores the lock state stored by the click handler, so the toggle keeps its state
        // across sheet instances.
        binding.propertiesImageViewLock.isSelected = DesignDataSource.isWidthHeightLock
        // The background comes from UIUtil as a state-list drawable, so its look can follow the
        // isSelected flag that the lock click toggles.
        binding.propertiesImageViewLock.background = UIUtil.getStateListDrawable(requireContext(), true)
    }
}
