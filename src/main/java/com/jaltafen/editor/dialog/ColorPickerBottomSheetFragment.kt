/*
 * A bottom-sheet dialog that lets the user choose a color by dragging on a picker view or by
 * typing a hex code, and reports each change to its parent fragment. The starting color comes from
 * the argument bundle under KEY_SELECTED_COLOR. onViewCreated reads it, paints the swatch, the hex
 * field and the picker with it, and only then attaches the listeners. Picker changes rewrite the
 * hex text and notify the listener, while complete hex codes typed by the user are pushed back
 * into the picker. The listener is taken from the parent fragment in onAttach and cleared in
 * onDetach.
 */
package com.jaltafen.editor.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.jaltafen.editor.R
import com.jaltafen.editor.databinding.LayoutBottomSheetColorPickerBinding

class ColorPickerBottomSheetFragment : BaseBottomSheetFragment() {

    /**
     * Implemented by the parent fragment: onColorPicked gets the picker's full ARGB int, and
     * onCanceled is sent from the close button or when the dialog is cancelled.
     */
    interface ColorPickerListener {
        fun onColorPicked(colorCode: Int)
        fun onCanceled()
    }

    private var colorPickerListener: ColorPickerListener? = null

    private lateinit var binding: LayoutBottomSheetColorPickerBinding

    /**
     * -1 is 0xFFFFFFFF as an ARGB int, which is opaque white, so the hex field then shows
     * "#FFFFFF".
     */
    private var initialColor: Int = -1


    companion object {
        const val KEY_SELECTED_COLOR = "KEY_SELECTED_COLOR"

        private const val MARGIN_EXTRA = 50

        @JvmStatic
        fun newInstance(bundle: Bundle): ColorPickerBottomSheetFragment {
            return ColorPickerBottomSheetFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun getArgs() {
        // Bundle.getInt returns 0 for a missing key, so the -1 fallback applies only when
        // arguments itself is null.
        initialColor = arguments?.getInt(KEY_SELECTED_COLOR) ?: -1
    }

    @SuppressLint("ClickableViewAccessibility")
    private val onPickerTouchListener = View.OnTouchListener { v, _ ->
        if (v !== binding.colorPickerTextViewSelectedColor) {
            if (binding.colorPickerTextViewSelectedColor.hasFocus()) {
                binding.colorPickerTextViewSelectedColor.clearFocus()
                val imm: InputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    binding.colorPickerTextViewSelectedColor.windowToken,
                    0
                )
                binding.colorPickerTextViewSelectedColor.clearFocus()
                return@OnTouchListener true
            }
        }
        false
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    private fun initListeners() {
        binding.root.setOnTouchListener(onPickerTouchListener)

        binding.colorPickerView.setOnColorChangedListener { color ->
            binding.colorPickerViewSelectedColor.setBackgroundColor(binding.colorPickerView.color)

            // Masking with 0xFFFFFF drops the alpha byte, so %06X always yields six digits; for
            // example, 0xFF3366CC becomes "#3366CC".
            binding.colorPickerTextViewSelectedColor.setText(
                "#" + String.format("%06X", 0xFFFFFF and binding.colorPickerView.color)
            )
            // Clearing focus here ends typing mode, and afterTextChanged pushes text into the
            // picker only while the field is focused.
            if (binding.colorPickerTextViewSelectedColor.hasFocus()) {
                val imm: InputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(
                    binding.colorPickerTextViewSelectedColor.windowToken,
                    0
                )
                binding.colorPickerTextViewSelectedColor.clearFocus()
            }
            colorPickerListener?.onColorPicked(binding.colorPickerView.color)
        }

        // Stops ancestors from intercepting the gesture, so a drag changes the color rather than
        // moving the sheet; returning true keeps the rest of the gesture coming here.
        binding.colorPickerView.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            v.onTouchEvent(event)
            return@setOnTouchListener true
        }

        // Cancel is reported before dismissing, while the listener is still attached.
        binding.bottomSheetImageViewClose.setOnClickListener {
            colorPickerListener?.onCanceled()
            dismiss()
        }

        binding.colorPickerTextViewSelectedColor.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val imm: InputMethodManager =
                    requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(
                    binding.colorPickerTextViewSelectedColor,
                    InputMethodManager.SHOW_IMPLICIT
                )
            }

            // On losing focus, the text is rewritten from the picker's current color whenever the
            // parse in the try block throws.
            if (!hasFocus) {
                try {
                    Color.parseColor(binding.colorPickerTextViewSelectedColor.toString())
                } catch (e: Exception) {
                    binding.colorPickerTextViewSelectedColor.setText(
                        "#" + String.format(
                            "%06X",
                            0xFFFFFF and binding.colorPickerView.color
                        )
                    )
                }
            }
        }

        binding.colorPickerTextViewSelectedColor.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // no op
            }

            override fun afterTextChanged(s: Editable?) {
                if (binding.colorPickerTextViewSelectedColor.isFocused) {
                    if (s != null) {
                        // Only exactly seven characters, a '#' plus six hex digits, reach the
                        // picker, so partial input is left alone; for example, "#00FF00" parses to
                        // 0xFF00FF00. The comparison skips resetting the picker to the color it
                        // already has.
                        if (s.length == 7) {
                            try {
                                val color = Color.parseColor(s.toString())
                                if (color != binding.colorPickerView.color) {
                                    binding.colorPickerView.setColor(color, true)
                                }
                            } catch (e: java.lang.Exception) {
                                // invalid color text is ignored
                            }
                        }
                    }
                }
                // Text without a leading '#' is rebuilt with one in front. That setText re-enters
                // this watcher, which then sees the '#' and changes nothing more.
                if (s.toString().startsWith("#")) {
                } else {
                    val h = "#"
                    val cursor = binding.colorPickerTextViewSelectedColor.selectionEnd
                    if (s.toString().startsWith(h.substring(0, 0))) {
                        binding.colorPickerTextViewSelectedColor.setText(
                            h
                                    + s.toString().replace(h.substring(0, 0).toRegex(), "")
                        )
                    } else {
                        binding.colorPickerTextViewSelectedColor.setText(
                            h
                                    + s.toString().replace("#".toRegex(), "")
                        )
                    }
                    // Keeps the cursor after the typed text, shifted by the forced '#'.
                    binding.colorPickerTextViewSelectedColor.setSelection(cursor + 1)
                }
            }

        })
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        // Adjust views to show initial color
        binding.colorPickerTextViewSelectedColor.setText(
            "#" + String.format("%06X", 0xFFFFFF and initialColor)
        )
        binding.colorPickerViewSelectedColor.setBackgroundColor(initialColor)
        // This runs before initListeners, so setting the initial color does not reach the
        // color-changed callback or the listener.
        binding.colorPickerView.setColor(initialColor, true)

        // Resize selected color text view to fit text
        binding.colorPickerTextViewSelectedColor.measure(0, 0)
        // measure(0, 0) uses an UNSPECIFIED spec, which gives the text's natural width in pixels;
        // MARGIN_EXTRA pixels are added on top.
        binding.colorPickerTextViewSelectedColor.width =
            binding.colorPickerTextViewSelectedColor.measuredWidth + MARGIN_EXTRA

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialog must be shown as a child of a fragment that implements ColorPickerListener;
        // otherwise this cast throws.
        colorPickerListener = parentFragment as ColorPickerListener
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Dismissal by back press or an outside tap also reports onCanceled.
        colorPickerListener?.onCanceled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetColorPickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that callbacks arriving after detach do not reach the old parent.
        colorPickerListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read before initViews, which uses initialColor; listeners come last so
        // that the initial view setup triggers none of them.
        getArgs()
        initViews()
        initListeners()
    }
}
