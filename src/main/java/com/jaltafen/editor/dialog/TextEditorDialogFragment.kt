/*
 * Runs a full-screen dialog that edits one text element's content, colour, font, size and
 * alignment, starting from an existing TextView. The static show() copies that view's style into
 * companion fields before the fragment exists. onViewCreated then starts a main-thread coroutine
 * that preloads fonts, builds the trays, applies the copied style and wires the buttons, in that
 * order. Colour and font choices arrive through the two tray adapters and two bottom-sheet
 * callbacks. Done hands the EditText and the width difference captured at show time to the
 * TextEditorListener.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.jaltafen.editor.R
import com.jaltafen.editor.common.hideKeyboard
import com.jaltafen.editor.common.showKeyboard
import com.jaltafen.editor.common.utils.ConversionUtil
import com.jaltafen.editor.databinding.LayoutEditTextDialogBinding
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.editor.EditorManager
import com.jaltafen.editor.editor.FontLoader
import com.jaltafen.editor.models.Font

import javax.inject.Inject

import kotlin.math.round

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener

/**
 * Implements the font and colour bottom-sheet callbacks, because both sheets are shown on
 * childFragmentManager and report their results back here.
 */
class TextEditorDialogFragment:DialogFragment(), FontBottomSheetFragment.ItemClickListener,
    ColorPickerBottomSheetFragment.ColorPickerListener{

    /**
     * Assigned in onCreateView, so any access before the view is inflated throws.
     */
    private lateinit var binding: LayoutEditTextDialogBinding

    /**
     * Stays null until onViewCreated, which is why the keyboard calls check it first.
     */
    private var mInputMethodManager: InputMethodManager? = null
    /**
     * Written by onColorPicked, whether the colour came from the tray or from the picker sheet.
     */
    private var mColorCode: Int = 0
    private var mTextEditorListener: TextEditorListener? = null
    /**
     * Created by setupFontTray inside the setup coroutine, so it can still be null when
     * onColorPicked runs, hence the safe call there.
     */
    private var fontTrayAdapter: FontTrayAdapter? = null

    /**
     * Filled by the Dagger inject call in onViewCreated and read only by launchFontList.
     */
    @Inject
    lateinit var editorManager: EditorManager

    /**
     * Runs typeface loads started by font clicks on the main thread, separate from the setup
     * coroutine tracked by setupJob.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Cancelled in onDestroyView so that pending setup steps do not touch the binding after the
     * view is gone.
     */
    private var setupJob: Job? = null

    interface TextEditorListener {
        /**
         * Receives the dialog's own EditText, so the caller reads text, colour, typeface, size,
         * gravity and the font file name stored in its tag.
         */
        fun onDone(editText: EditText, currentFrameSizeDiff: Int?)
    }

    /**
     * These fields are static, so every instance reads whatever the most recent show() call
     * stored, including a fragment recreated by the system.
     */
    companion object {
        private var currentTextColor: Int? = null
        private var currentTypeface: Typeface? = null
        private var currentAlignment: Int? = null
        private var currentTextSize: Float? = null
        /**
         * Laid-out width of the source view, compared below with its wrap-content width.
         */
        private var actualcurrentWidth: Int? = null
        private var wrappedcurrentWidth: Int? = null
        private var currentText: String = ""
        /**
         * Laid-out width minus the measured content width; for example, 400 and 250 give 150.
         */
        private var currentFrameSizeDiff: Int? = null
        private var currentFont: String? = null
        /**
         * A null frameWidth is stored as 0 under this key.
         */
        const val EXTRA_FRAME_WIDTH = "EXTRA_FRAME_WIDTH"
        private val TAG = TextEditorDialogFragment::class.java.simpleName

        /**
         * Generates a Java overload that omits frameWidth.
         */
        @JvmOverloads
        fun show(
            textInputTv: TextView?,
            appCompatActivity: AppCompatActivity,
            frameWidth: Int? = null
        ): TextEditorDialogFragment {
            // Must run before fragment.show, because onViewCreated reads these snapshot fields.
            extractCurrentValues(textInputTv)
            val args = Bundle()
            args.putInt(EXTRA_FRAME_WIDTH, frameWidth ?: 0)
            val fragment = TextEditorDialogFragment()
            fragment.arguments = args
            fragment.show(appCompatActivity.supportFragmentManager, TAG)
            return fragment
        }

        /**
         * The parameter is nullable, but the !! on getMeasuredWidth's argument means a null view
         * throws there.
         */
        private fun extractCurrentValues(textInputTv: TextView?){
            currentTextColor = textInputTv?.currentTextColor
            currentTypeface = textInputTv?.typeface
            currentAlignment = textInputTv?.gravity
            currentTextSize = textInputTv?.textSize
            actualcurrentWidth = textInputTv?.width
            // Runs a new measure pass on the source view to get its content width; this can
            // replace the view's earlier measurement.
            wrappedcurrentWidth = getMeasuredWidth(textInputTv!!)
            currentFrameSizeDiff = actualcurrentWidth!! - wrappedcurrentWidth!!
            currentText = textInputTv.text.toString()
            currentFont = textInputTv.tag.toString()
        }

        private fun getMeasuredWidth(textView: TextView): Int {
            textView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return textView.measuredWidth
        }
    }

    /**
     * Returns the inflated root without attaching it; DialogFragment places it in the dialog.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LayoutEditTextDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Must be set before Done is tapped; without a listener, Done only dismisses.
     */
    fun setOnTextEditorListener(textEditorListener: TextEditorListener?) {
        mTextEditorListener = textEditorListener
    }

    override fun onStart() {
        super.onStart()
        // Fills the window and clears the window background, so the colour set in
        // handleThemeBasedOnTextColor is what shows behind the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onDestroyView() {
        setupJob?.cancel()
        setupJob = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Injection has to come before anything uses editorManager.
        DaggerComponentProvider.editorComponent().inject(this)
        mInputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Order matters: downloadFonts suspends first, so the trays stay empty until every font
        // has loaded. initViews must run before initCurrentValues, which relies on its firstTime
        // theme handling, and listeners are wired last so no button works before the trays exist.
        setupJob = CoroutineScope(Dispatchers.Main + Job()).launch {
            downloadFonts()
            initViews()
            initCurrentValues()
            initListeners()
        }
    }

    /**
     * Called when a bottom sheet closes without a choice. Both sheets hide the keyboard when they
     * open, so this clears focus, then after 200 ms on the main looper refocuses the field and
     * shows the keyboard again.
     */
    override fun onCanceled() {
        binding.addTextEditText.clearFocus()
        Handler(Looper.getMainLooper()).postDelayed({
            binding.addTextEditText.requestFocus()
            binding.addTextEditText.showKeyboard(requireContext())
        }, 200 )
    }

    /**
     * Also reached from a plain swatch tap through handleColorClick, not only from the picker
     * sheet.
     */
    override fun onColorPicked(colorCode: Int) {
        mColorCode = colorCode
        binding.addTextEditText.setTextColor(mColorCode)
        // Masking drops alpha, so 0xFFFFFFFF and 0x80FFFFFF both format as "#FFFFFF" and count as
        // white.
        val hexColor = String.format("#%06X", 0xFFFFFF and colorCode)
        // The flag is static on the adapter, so the adapter is told to rebind its rows to pick it
        // up.
        FontTrayAdapter.setWhiteText(hexColor == "#FFFFFF")
        fontTrayAdapter?.notifyDataSetChanged()
        handleThemeBasedOnTextColor()
    }

    /**
     * Mirrors the non-"more" branch of handleFontSelection; the file name put in the tag is what a
     * later show() reads back as currentFont.
     */
    override fun onFontClick(item: Font) {
        uiScope.launch {
            val font = FontLoader.getTypefaceForFont(item, requireContext())
            binding.addTextEditText.setTypeface(font)
            binding.addTextEditText.tag = item.getFileName()
        }
    }
    private fun initViews() {

        // A missing size becomes 0.0, which is then scaled from device height to page height and
        // shown in points.
        val textSize = currentTextSize?.toDouble() ?: 0.0
        // Requires EditorManager.deviceHeight and pageHeight to be set already, or the !! throws.
        val currentSizeCocverted = ConversionUtil.toRelativeY(textSize, EditorManager.deviceHeight!!, EditorManager.pageHeight!!)
        val currentSizePt = ConversionUtil.pxToPt(currentSizeCocverted)

        // Truncates, whereas incrementDecrementFontSize rounds: 11.7 pt shows as 11 here, but
        // after one increase 12.7 shows as 13.
        binding.editTextTextViewSize.text = currentSizePt.toInt().toString()

        setIconAsPerGravidty()
        setupColorTray()
        // Uses the snapshot colour, because the EditText has not been coloured yet at this point.
        val hexColor = String.format("#%06X", 0xFFFFFF and currentTextColor!!)
        FontTrayAdapter.setWhiteText(hexColor == "#FFFFFF")
        setupFontTray()

        binding.addTextEditText.setText(currentText)
        // For the sample text, the whole text is selected so typing replaces it; otherwise the
        // caret is placed at the end.
        if(currentText.equals(getString(R.string.sample_text))) {
            binding.addTextEditText.requestFocus()
            binding.addTextEditText.selectAll()
        } else {
            binding.addTextEditText.requestFocus()
            binding.addTextEditText.setSelection(binding.addTextEditText.length())
        }

        if (mInputMethodManager != null) mInputMethodManager!!.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            0
        )

        // firstTime is needed because initCurrentValues has not yet applied the snapshot colour to
        // the EditText, so its own colour would be wrong here.
        handleThemeBasedOnTextColor(true)
    }

    private fun initListeners() {

        // Show option view only while the keyboard is visible.
        val root = requireActivity()
        // Registered on the host activity; the bottom option bar is visible only while the
        // keyboard is open.
        KeyboardVisibilityEvent.setEventListener(
            root,
            object : KeyboardVisibilityEventListener {
                override fun onVisibilityChanged(isOpen: Boolean) {
                    binding.editTextRelativeLayoutBottomOptions.visibility = if(isOpen) View.VISIBLE else View.GONE
                    // Closing the keyboard also closes whichever tray was open, so the trays
                    // reappear only after they are chosen again.
                    if (!isOpen) {
                        binding.addTextColorPickerRelativeLayout.visibility = View.GONE
                        binding.editTextRelativeLayoutFontOptions.visibility = View.GONE
                    }
                }

            })

        binding.addTextDoneTv.setOnClickListener {
            if (mInputMethodManager != null) {
                mInputMethodManager!!.hideSoftInputFromWindow(view?.windowToken, 0)
            }
            // Empty text skips the callback, and the dialog simply dismisses. The gravity handed
            // over is the bare alignment, without the CENTER bit that changeAlignment adds for
            // display.
            if (!TextUtils.isEmpty(binding.addTextEditText.text.toString()) && mTextEditorListener != null) {
                binding.addTextEditText.gravity = currentAlignment!!
                mTextEditorListener?.onDone(binding.addTextEditText, currentFrameSizeDiff)
            }
            dismiss()
        }

        // Opens the inline font tray; the full font sheet opens only from the tray's "more" item.
        binding.editTextImageViewFont.setOnClickListener {
            setFont()
        }

        binding.editTextImageViewIncreaseSizeSize.setOnClickListener {
            increaseTextSize()
        }

        binding.editTextImageViewDecreaseSize.setOnClickListener {
            decreaseTextSize()
        }

        binding.editTextImageViewColor.setOnClickListener {
            changeTextColor()
        }

        binding.editTextImageViewAlignment.setOnClickListener {
            changeAlignment()
        }
    }

    private fun setupColorTray() {

        val linearLayoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
        binding.addTextColorPickerRecyclerView.layoutManager = linearLayoutManager
        binding.addTextColorPickerRecyclerView.setHasFixedSize(true)
        // The adapter is given the current colour, which it uses to report the selected position
        // that the next lines scroll to.
        val adapter = ColorPickerAdapter(requireActivity(), currentTextColor!!)
        adapter.setOnColorPickerClickListener(object : ColorPickerAdapter.OnColorPickerClickListener {
            override fun onColorPickerClickListener(model: ColorPickerAdapter.ColorModel) {
                handleColorClick(model)
            }
        })
        binding.addTextColorPickerRecyclerView.scrollToPosition(adapter.getSelectedColorPosition())
        binding.addTextColorPickerRecyclerView.adapter = adapter
    }

    private fun setupFontTray() {
        val linearLayoutManager = LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false)
        binding.editTextRecyclerViewFontOptions.layoutManager = linearLayoutManager
        binding.editTextRecyclerViewFontOptions.setHasFixedSize(true)

        // Kept in a field so that onColorPicked can refresh it when white text changes.
        fontTrayAdapter = FontTrayAdapter(requireActivity())
        fontTrayAdapter?.setOnFontTrayClickListener(object : FontTrayAdapter.OnFontTrayClickListener {
            override fun onFontSelected(model: Font) {
                handleFontSelection(model)
            }
        })
        binding.editTextRecyclerViewFontOptions.adapter = fontTrayAdapter
    }

    /**
     * Awaits getTypefaceForFont for each of the listed fonts in turn and discards the results, so
     * the setup steps after it wait for all of them.
     */
    private suspend fun downloadFonts() {
        val fontList = FontLoader.getTopTenFontItems(requireContext())
        fontList.forEach {
            FontLoader.getTypefaceForFont(it, requireContext())
        }
    }


    /**
     * The font and colour trays are mutually exclusive; changeTextColor does the reverse.
     */
    private fun setFont() {
        binding.editTextRelativeLayoutFontOptions.visibility = View.VISIBLE
        binding.addTextColorPickerRelativeLayout.visibility = View.GONE
    }

    private fun increaseTextSize() {
        incrementDecrementFontSize(true)
    }

    private fun decreaseTextSize() {
        incrementDecrementFontSize(false)
    }

    /**
     * Converts the stored device-pixel size to a page-relative size and then to points, adds or
     * subtracts one point, and converts back. Nothing clamps the value, so each tap moves exactly
     * one point whatever the current size.
     */
    private fun incrementDecrementFontSize(increase: Boolean) {
        val currentSizePx = currentTextSize?.toDouble() ?: 0.0
        val currentSizeRelative = ConversionUtil.toRelativeY(currentSizePx, EditorManager.deviceHeight!!, EditorManager.pageHeight!!)
        var currentSizePt = ConversionUtil.pxToPt(currentSizeRelative)

        currentSizePt = if (increase) {
            currentSizePt + 1
        } else
            currentSizePt - 1


        binding.editTextTextViewSize.text = "${round(currentSizePt).toInt()}"

        val textSizePx = ConversionUtil.ptToPx(currentSizePt)
        // The height arguments are swapped compared with the conversion above, which maps the
        // page-relative size back to device pixels. The result is stored in the companion field,
        // so the next tap starts from it.
        currentTextSize = ConversionUtil.toRelativeY(textSizePx, EditorManager.pageHeight!!, EditorManager.deviceHeight!!).toFloat()
        binding.addTextEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize!!)
    }

    /**
     * Hiding the keyboard also hides the option bar through the visibility listener. The sheet
     * receives the selected font from editorManager under "KEY_FONT".
     */
    private fun launchFontList() {
        binding.addTextEditText.hideKeyboard(requireContext())
        val fontsListFragment = FontBottomSheetFragment.newInstance(Bundle().apply {
            putString("KEY_FONT", editorManager.getSelectedFont())
        })
        fontsListFragment.show(childFragmentManager,  fontsListFragment.tag)
    }

    private fun changeTextColor() {
        binding.editTextRelativeLayoutFontOptions.visibility = View.GONE
        binding.addTextColorPickerRelativeLayout.visibility = View.VISIBLE
    }


    /**
     * White text (ignoring alpha) gets white controls on editTextBackgroundColor; any other colour
     * gets black controls on white. For example, 0xFFFFFFFE formats as "#FFFFFE", so it gets the
     * white background.
     */
    private fun handleThemeBasedOnTextColor(firstTime: Boolean = false) {
        val colorInt = if (firstTime) currentTextColor!! else binding.addTextEditText.currentTextColor
        val hexColor = String.format("#%06X", 0xFFFFFF and colorInt)
        if (hexColor == "#FFFFFF") {
            binding.addTextDoneTv.setTextColor(Color.WHITE)
            binding.editTextImageViewFont.drawable.setTint(Color.WHITE)
            binding.editTextImageViewDecreaseSize.drawable.setTint(Color.WHITE)
            binding.editTextTextViewSize.setTextColor(Color.WHITE)
            binding.editTextImageViewIncreaseSizeSize.drawable.setTint(Color.WHITE)
            binding.editTextImageViewColor.drawable.setTint(Color.WHITE)
            binding.editTextImageViewAlignment.drawable.setTint(Color.WHITE)
            binding.editTextDialogParent.setBackgroundColor(ContextCompat.getColor(context!!, R.color.editTextBackgroundColor))
        } else {
            binding.addTextDoneTv.setTextColor(Color.BLACK)
            binding.editTextImageViewFont.drawable.setTint(Color.BLACK)
            binding.editTextImageViewDecreaseSize.drawable.setTint(Color.BLACK)
            binding.editTextTextViewSize.setTextColor(Color.BLACK)
            binding.editTextImageViewIncreaseSizeSize.drawable.setTint(Color.BLACK)
            binding.editTextImageViewColor.drawable.setTint(Color.BLACK)
            binding.editTextImageViewAlignment.drawable.setTint(Color.BLACK)
            binding.editTextDialogParent.setBackgroundColor(ContextCompat.getColor(context!!, R.color.white))
        }
    }


    /**
     * Cycles START → CENTER → END → START, treating START|TOP and END|TOP as their base value. Any
     * other gravity matches no branch and stays as it is. The EditText gets the choice ORed with
     * CENTER, while currentAlignment keeps the bare value.
     */
    private fun changeAlignment() {
        if (currentAlignment == Gravity.START || currentAlignment == (Gravity.START or Gravity.TOP)) {
            currentAlignment = Gravity.CENTER
        } else if (currentAlignment == Gravity.CENTER) {
            currentAlignment = Gravity.END
        } else if (currentAlignment == Gravity.END || currentAlignment == (Gravity.END or Gravity.TOP)) {
            currentAlignment = Gravity.START
        }
        binding.addTextEditText.gravity = currentAlignment!! or Gravity.CENTER
        setIconAsPerGravidty()
    }

    /**
     * Does not cycle; it only normalises START|TOP to START and END|TOP to END before applying the
     * value, the same way changeAlignment does.
     */
    private fun applyCurrentAlignment() {
        if (currentAlignment == Gravity.START || currentAlignment == (Gravity.START or Gravity.TOP)) {
            currentAlignment = Gravity.START
        } else if (currentAlignment == Gravity.CENTER) {
            currentAlignment = Gravity.CENTER
        } else if (currentAlignment == Gravity.END || currentAlignment == (Gravity.END or Gravity.TOP)) {
            currentAlignment = Gravity.END
        }
        binding.addTextEditText.gravity = currentAlignment!! or Gravity.CENTER
        setIconAsPerGravidty()
    }


    /**
     * A gravity that matches none of the three branches leaves the existing icon in place.
     */
    private fun setIconAsPerGravidty() {
        if (currentAlignment == Gravity.START || currentAlignment == (Gravity.START or Gravity.TOP)) {
            binding.editTextImageViewAlignment.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_text_align_left))
        } else if (currentAlignment == Gravity.CENTER) {
            binding.editTextImageViewAlignment.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_text_align_center))
        } else if (currentAlignment == Gravity.END || currentAlignment == (Gravity.END or Gravity.TOP)) {
            binding.editTextImageViewAlignment.setImageDrawable(ContextCompat.getDrawable(requireContext(),
                R.drawable.ic_text_align_right))
        }
    }

    /**
     * Restoring the tag keeps the original font file name if the user never picks a font.
     */
    private fun initCurrentValues() {
        binding.addTextEditText.setTextColor(currentTextColor!!)
        binding.addTextEditText.typeface = currentTypeface
        // The tag is read back in show() as currentFont, and font selection overwrites it with the
        // new file name.
        binding.addTextEditText.tag = currentFont
        applyCurrentAlignment()
        binding.addTextEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize!!)
    }

    /**
     * On selecting a font from the font tray adapter.
     */
    private fun handleFontSelection(font: Font) {
        // The tray's "more" item opens the full font sheet instead of applying a font.
        if(font.isMoreElement) {
            launchFontList()
        } else {
            uiScope.launch {
                val typeface = FontLoader.getTypefaceForFont(font, requireContext())
                binding.addTextEditText.setTypeface(typeface)
                binding.addTextEditText.tag = font.getFileName()
            }
        }
    }

    private fun handleColorClick(model: ColorPickerAdapter.ColorModel) {
        // The picker entry opens the full colour sheet; any other swatch is applied directly, as
        // if picked.
        if(model.isPicker) {
            openColorPicker()
        } else {
            onColorPicked(model.colorCode)
        }
    }

    private fun openColorPicker() {
        binding.addTextEditText.hideKeyboard(requireContext())
        val colorPickerBottomSheet = ColorPickerBottomSheetFragment.newInstance(Bundle().apply {
            // The sheet starts from the EditText's current colour rather than the snapshot, so
            // earlier picks carry over.
            putInt("KEY_SELECTED_COLOR", binding.addTextEditText.currentTextColor)
        })
        colorPickerBottomSheet.show(childFragmentManager, colorPickerBottomSheet.tag)
    }
}
