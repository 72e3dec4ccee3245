/*
 * Shows a bottom sheet dialog where the user picks a font size with a seek bar, and passes each
 * change to the parent EditorFragment. newInstance stores the caller's bundle as arguments, and
 * the starting size is read from it as a Double under KEY_INITIAL_PROGRESS. The listener is taken
 * from the parent fragment in onAttach and cleared in onDetach, so size changes reach it only
 * while the sheet is attached. onViewCreated sets up the views before adding the seek bar
 * listener, so setting the starting progress does not report a change.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.jaltafen.editor.R
import com.jaltafen.editor.common.Constants
import com.jaltafen.editor.databinding.LayoutBottomSheetFontSizeBinding
import com.jaltafen.editor.editor.EditorFragment

class FontSizeBottomSheetFragment : BaseBottomSheetFragment() {

    private lateinit var binding : LayoutBottomSheetFontSizeBinding
    private var fontSizeProgressChangeListener: FontSizeProgressChangeListener? = null

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle) = FontSizeBottomSheetFragment()
            .also { fragment -> fragment.arguments = bundle }
        /**
         * Bundle key for the starting size; it must be stored with putDouble, because initViews
         * reads it with getDouble.
         */
        const val KEY_INITIAL_PROGRESS = "KEY_INITIAL_PROGRESS"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutBottomSheetFontSizeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sheet must be shown as a child of EditorFragment; any other parent, or no parent,
        // makes this cast throw.
        fontSizeProgressChangeListener = parentFragment as EditorFragment
    }

    override fun onDetach() {
        super.onDetach()
        fontSizeProgressChangeListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initListeners()
    }

    private fun initListeners() {
        binding.bottomSheetSeekBarFontSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // On devices below Android O the seek bar minimum is not set and stays at 0, so 0
                // is pushed up to 1 here and is never passed on to the listener.
                if (progress < 1) {
                    // Resetting the progress re-enters this callback with the corrected value
                    binding.bottomSheetSeekBarFontSize.progress = 1
                    return
                }
                binding.bottomSheetTextViewSize.text = progress.toString()
                fontSizeProgressChangeListener?.onProgressChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        binding.bottomSheetImageViewClose.setOnClickListener { dismiss() }
    }

    private fun initViews() {
        // A missing key gives 0.0 from getDouble, and missing arguments also give 0.0; for example
        // 14.7 becomes 14 after toInt.
        val initialSize = arguments?.getDouble(KEY_INITIAL_PROGRESS) ?: 0.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.bottomSheetSeekBarFontSize.min = 1
        }
        // The largest entry, taken as the last item of FONT_SIZES, is the top of the seek bar's
        // range.
        binding.bottomSheetSeekBarFontSize.max = Constants.FONT_SIZES.last()
        binding.bottomSheetSeekBarFontSize.progress = initialSize.toInt()
        binding.bottomSheetTextViewSize.text = initialSize.toInt().toString()
    }

    interface FontSizeProgressChangeListener{
        fun onProgressChanged(progress: Int)
    }
}
