/*
 * Shows a full-screen sheet of format choices, one titled row per element, where each option
 * view's layout depends on whether the element's options carry icons, descriptions, prices or
 * colors. On view creation it builds the view model and subscribes to its format-list, exception
 * and change-response streams, then asks it for data behind a modal progress dialog. Tapping an
 * option marks it selected in its row, sends its callback data and the current design structure to
 * the host on an IO coroutine, then notifies the parent editor and rebuilds every row from the
 * reply. Each progress dialog is closed by the next rebuild, or by the error path, which shows a
 * snack instead.
 */
package com.jaltafen.editor.formats

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider

import coil.load

import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.InfoActivity
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.DynamicColors
import com.jaltafen.editor.common.enums.FormatOptionType
import com.jaltafen.editor.common.enums.OPElementType
import com.jaltafen.editor.common.utils.LogUtil
import com.jaltafen.editor.common.utils.UIUtil
import com.jaltafen.editor.databinding.LayoutBottomSheetFormatsBinding
import com.jaltafen.editor.dialog.BaseBottomSheetFragment
import com.jaltafen.editor.editor.CustomFrame
import com.jaltafen.editor.editor.EditorFragment
import com.jaltafen.editor.models.FormatChangeResponse
import com.jaltafen.editor.models.FormatElement
import com.jaltafen.editor.models.FormatOption

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Must be shown as a child of EditorFragment, since onAttach casts parentFragment to it to get the
 * selection listener.
 */
class FormatBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * onFormatSelected receives the host's reply after each option change, possibly null, before
     * the rows are rebuilt; onDismissFormatDialog fires on every dismissal, including from the
     * close button.
     */
    interface FormatSelectionListener {
        fun onFormatSelected(formatOption: FormatChangeResponse?)
        fun onDismissFormatDialog()
    }

    companion object {
        /**
         * Raw pixels passed straight to setPadding on all four sides of each color option view, so
         * it is not scaled by screen density.
         */
        private const val FORMAT_OPTION_PADDING = 4
    }

    private lateinit var viewModel: FormatViewModel
    private lateinit var binding: LayoutBottomSheetFormatsBinding
    private lateinit var inflater: LayoutInflater
    /**
     * Elements currently on screen. It is replaced only by a non-null list from the view model or
     * from a change reply, so a null result keeps the previous rows; an empty list rebuilds to no
     * rows.
     */
    private var formatOptionList: ArrayList<FormatElement>? = ArrayList()
    private var formatSelectionListener: FormatSelectionListener? = null
    /**
     * Work launched here is cancelled in onDestroy. Host calls run on ioScope and are awaited from
     * coroutines in this scope, so their results are handled on the main thread.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)
    private val ioScope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * The one progress dialog in use, or null after cancelProgressDialog.
     */
    private var progressDialog: Dialog? = null

    private fun createViewModelInstance() {
        viewModel = ViewModelProvider(this).get(FormatViewModel::class.java)
    }

    /**
     * Applied after the price text is set, so the 16sp size, medium font and price color cover
     * both the plain and the struck-through forms.
     */
    private fun formatTextViewPrice(valueTextView: TextView) {
        valueTextView.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.report_pirce_color
            )
        )
        valueTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            16f
        )
        valueTextView.typeface =
            ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
    }

    /**
     * The loaded list arrives through formatObservable, whose observer rebuilds the rows and
     * closes this dialog; failures arrive through exceptionObservable instead.
     */
    private fun getData() {
        uiScope.launch {
            showProgressDialog()
            viewModel.getFormatData()
        }
    }

    private fun handleCheckedChange(view: View?) {
        // Every inflate method tags its option view with its FormatOption, so this cast relies on
        // the tapped view being one of those views.
        val currentFormatOption = view?.tag as FormatOption
        // Selection changes at once, before the host replies, so the tapped option shows as
        // selected while waiting; the rebuild after the reply replaces these views anyway.
        selectOptionOnUI(view);
        uiScope.launch {
            showProgressDialog()
            onFormatChanged(currentFormatOption)
        }
    }

    private fun handleException(exception: Exception) {
        cancelProgressDialog()
        // A null exception message becomes an empty snack text.
        binding.root.showSnack(
            requireContext(),
            exception.message.orEmpty(), PopupMessageType.ERROR
        )
    }

    /**
     * The listener is told first and gets the raw response. The list is then replaced by the
     * response's designFormats when present and every row is rebuilt before the progress dialog
     * closes.
     */
    private fun handleFormatChange(formatChangeResponse: FormatChangeResponse?) {
        formatSelectionListener?.onFormatSelected(formatChangeResponse)
        formatOptionList = formatChangeResponse?.designFormats ?: formatOptionList
        initFormatOptions()
        cancelProgressDialog()
    }

    private fun handleScrollMargin() {
        // After each layout pass, if the scroll view's content (its first child) is taller than
        // the scroll view itself, a 50dp top margin is set. Example: scroll view 1800px, content
        // 2000px, diff -200, so the margin becomes 50dp (150px at density 3).
        binding!!.scrollViewFormat.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val screenHeight =
                    binding.scrollViewFormat.measuredHeight
                val desiredHeight =
                    binding.scrollViewFormat.getChildAt(0).height
                val diff = screenHeight - desiredHeight
                if (diff < 0) {
                    val params =
                        binding.scrollViewFormat.layoutParams as ConstraintLayout.LayoutParams
                    val px = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 50f,
                        resources.displayMetrics
                    ).toInt()
                    // Layout params are only reassigned when the margin differs, because assigning
                    // them requests another layout, which would fire this listener again.
                    if (params.topMargin != px) {
                        params.topMargin = px
                        binding.scrollViewFormat.layoutParams = params
                    }
                }
            }
        })
    }

    /**
     * Option views are appended to the row's formatLinearLayout in list order, each with its list
     * index as id.
     */
    private fun inflateChipGroups(
        parentItem: FormatElement, parent: LinearLayout,
        applyBackground: Boolean
    ) {
        val linearLayout = parent.findViewById<LinearLayout>(R.id.formatLinearLayout)

        parentItem.formatOptions!!.forEachIndexed { index, formatOption ->
            val formatOptionType = FormatOptionType.from(
                parentItem.typeName!!,
                parentItem.hasAnyIcon,
                parentItem.hasAnyDescription,
                parentItem.hasAnyPrice,
                parentItem.hasAnyColor
            )

            var child: View? = null
            when (formatOptionType) {
                // Horizontal variants call scrollToView so the active option is scrolled into
                // view; the description variants below do not.
                FormatOptionType.titleOnly -> {
                    child = inflateOnlyTextType(index, formatOption, linearLayout)
                    child?.background = UIUtil.getStateListDrawable(
                        requireContext(), isTransparentBackground = true
                    )
                    scrollToView(
                        parent,
                        child,
                        formatOption
                    )
                }
                FormatOptionType.titleDescription -> {
                    child = inflateTextDescriptionInfoType(
                        index,
                        formatOption, linearLayout
                    )
                    child?.setBackground(UIUtil.getStateListDrawable(requireContext(), true))
                }
                FormatOptionType.titleImage -> {
                    child = inflateImageTextType(
                        index,
                        formatOption, linearLayout
                    )
                    child?.background = UIUtil.getStateListDrawable(
                        requireContext(), isTransparentBackground = true
                    )
                    scrollToView(
                        parent,
                        child,
                        formatOption
                    )
                }
                FormatOptionType.titlePrice -> {
                    child = inflateTextPriceType(
                        index,
                        formatOption, linearLayout
                    )
                    child?.background = UIUtil.getStateListDrawable(
                        requireContext(), isTransparentBackground = true
                    )
                    scrollToView(
                        parent,
                        child,
                        formatOption
                    )
                }
                // Uses the same image-and-name layout as titleImage.
                FormatOptionType.titleImagePrice -> {
                    child = inflateImageTextType(
                        index,
                        formatOption, linearLayout
                    )
                    child?.background = UIUtil.getStateListDrawable(
                        requireContext(), isTransparentBackground = true
                    )
                    scrollToView(
                        parent,
                        child,
                        formatOption
                    )
                }
                // Uses the text, description and info layout, which also carries the price.
                FormatOptionType.titlePriceDescription ->                 {
                    child = inflateTextDescriptionInfoType(
                        index,
                        formatOption, linearLayout
                    )
                    child?.background = UIUtil.getStateListDrawable(
                        requireContext(), isTransparentBackground = true
                    )
                }
                FormatOptionType.titleImageDescription -> {
                    child = inflateImageTextDescriptionInfoType(
                        index,
                        formatOption, linearLayout
                    )
                    child?.background = UIUtil.getStateListDrawable(
                        requireContext(), isTransparentBackground = true
                    )
                }
                FormatOptionType.titlePriceColor -> {
                    child = inflateColorOptions(
                        index,
                        formatOption, linearLayout
                    )
                    child?.background = UIUtil.getStateListDrawable(
                        requireContext(), isTransparentBackground = true
                    )
                    scrollToView(
                        parent,
                        child!!,
                        formatOption
                    )
                }
                else -> {}
            }
            linearLayout.addView(child)
        }
    }

    private fun inflateColorOptions(
        index: Int,
        formatOption: FormatOption,
        parent: LinearLayout?
    ): View? {
        var child: View? = null

        // Example: hexColor "#FF0000" paints the swatch red. Color.parseColor throws
        // IllegalArgumentException on a string it cannot read, and the catch paints the swatch
        // white instead.
        child = inflater.inflate(R.layout.layout_format_option_color_title_price, parent, false)
        child.id = index
        try {
            (child.findViewById<View>(R.id.color_picker_view).background as GradientDrawable).setColor(
                Color.parseColor(formatOption.hexColor)
            )
        } catch (e: IllegalArgumentException) {
            (child.findViewById<View>(R.id.color_picker_view).background as GradientDrawable).setColor(Color.WHITE)
        }
        child.tag = formatOption
        if (formatOption.active == true) {
            child.isSelected = true
        }

        child.setPadding(
            FORMAT_OPTION_PADDING,
            FORMAT_OPTION_PADDING, FORMAT_OPTION_PADDING, FORMAT_OPTION_PADDING
        )

        child.findViewById<TextView>(R.id.formatOptionTextViewTypeName)
            .setText(formatOption.name)
        // With a discounted price, for example initial "$10" and current "$8", the old price is
        // struck through and followed by the new one in the dark accent color. Equal values show
        // only the current price. Flag 0 is the legacy HTML parsing mode.
        if (formatOption.priceInitialFormatted != formatOption.priceFormatted) {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(
                    HtmlCompat.fromHtml(
                        "<strike> " + formatOption.priceInitialFormatted + "&nbsp; </strike> " +
                                "<font color='" + DynamicColors.accentColor.dark + "'> " + formatOption.priceFormatted + "</font>",
                        0
                    )
                )
        } else {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(formatOption.priceFormatted)
        }
        formatTextViewPrice(child.findViewById<TextView>(R.id.formatOptionTextViewPrice))
        child.setOnClickListener { v -> handleCheckedChange(v) }
        return child
    }

    /**
     * Builds an option with icon, name, price, description and an info button.
     */
    private fun inflateImageTextDescriptionInfoType(
        index: Int,
        formatOption: FormatOption,
        parent: LinearLayout?
    ): View? {
        var child: View? = null

        child = inflater.inflate(
            R.layout.layout_format_option_image_text_description_info,
            parent, false
        )

        child.id = index


        child.findViewById<TextView>(R.id.formatOptionTextViewTypeName)
            .setText(formatOption.name)

        // Without an icon URL the image view is hidden; otherwise Coil loads it.
        if (formatOption.iconUrl.isNullOrEmpty()) {
            child.findViewById<ImageView>(R.id.formatOptionImageView).visibility = View.GONE
        } else {
            val imageView = child.findViewById<ImageView>(R.id.formatOptionImageView)
            val url = formatOption.iconUrl
            imageView.load(url)
        }

        // The price view is hidden only when both prices are null or empty; the text is still set
        // below.
        if (formatOption.priceInitialFormatted.isNullOrEmpty() && formatOption.priceFormatted.isNullOrEmpty()) {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice).visibility = View.GONE
        }

        if (formatOption.priceInitialFormatted != formatOption.priceFormatted) {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(
                    HtmlCompat.fromHtml(
                        "<strike> " + formatOption.priceInitialFormatted + "&nbsp; </strike> " +
                                "<font color='" + DynamicColors.accentColor.dark + "'> " + formatOption.priceFormatted + "</font>",
                        0
                    )
                )
        } else {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(formatOption.priceFormatted)
        }
        formatTextViewPrice(child.findViewById<TextView>(R.id.formatOptionTextViewPrice))
        child.tag = formatOption
        if (formatOption.active == true) {
            child.isSelected = true
        }
        // The info button is hidden when there is no description to show.
        if (formatOption.description.isNullOrEmpty()) {
            child.findViewById<TextView>(R.id.formatOptionTextViewInfo).visibility =
                View.GONE
        }
        child.findViewById<TextView>(R.id.formatOptionTextViewInfo).tag = formatOption
        // The listener reads the option from the info view's own tag, set just above, and opens
        // InfoActivity with that option's description and name.
        child.findViewById<TextView>(R.id.formatOptionTextViewInfo)
            .setOnClickListener { v: View? ->
                val intent = Intent(requireContext(), InfoActivity::class.java)
                intent.putExtra("KEY_INFO", (v?.tag as FormatOption).description)
                intent.putExtra("KEY_INFO_TITLE", (v.tag as FormatOption).name)
                startActivity(intent)
            }
        child.setOnClickListener { v -> handleCheckedChange(v) }
        return child
    }

    /**
     * Name-and-icon option. Unlike the description variant, the icon is always made visible and
     * loaded, with no empty-URL check.
     */
    private fun inflateImageTextType(
        index: Int,
        formatOption: FormatOption,
        parent: LinearLayout?
    ): View? {
        var child: View? = null

        child = inflater.inflate(R.layout.layout_format_option_type, parent, false)
        child!!.id = index
        child.findViewById<TextView>(R.id.formatOptionTextViewType).setText(formatOption.name)
        child.findViewById<ImageView>(R.id.formatOptionImageViewTypeIcon).visibility = View.VISIBLE
        val imageView = child.findViewById<ImageView>(R.id.formatOptionImageViewTypeIcon)
        val url = formatOption.iconUrl
        imageView.load(url)
        child.tag = formatOption
        if (formatOption.active == true) {
            child.isSelected = true
        }
        child.setOnClickListener { v -> handleCheckedChange(v) }

        return child
    }

    /**
     * Shows only the option's name.
     */
    private fun inflateOnlyTextType(
        index: Int, formatOption: FormatOption,
        parent: LinearLayout?
    ): View? {
        var child: View? = null

        child = inflater.inflate(R.layout.layout_format_option_only_text, parent, false)
        child!!.id = index

        child.findViewById<TextView>(R.id.formatOptionTextViewSizeOz).setText(formatOption.name)

        child.tag = formatOption

        if (formatOption.active == true) {
            child.isSelected = true
        }
        child.setOnClickListener { v -> handleCheckedChange(v) }

        return child
    }

    /**
     * The description variant without an icon. Here the price and info views stay visible whatever
     * the description holds.
     */
    private fun inflateTextDescriptionInfoType(
        index: Int,
        formatOption: FormatOption,
        parent: LinearLayout?
    ): View? {
        var child: View ? = null


            child = inflater.inflate(
                R.layout.layout_format_option_text_description_info,
                parent, false
            )

        child!!.id = index
        child.findViewById<TextView>(R.id.formatOptionTextViewTypeName)
            .setText(formatOption.name)
        if (formatOption.priceInitialFormatted != formatOption.priceFormatted) {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(
                    HtmlCompat.fromHtml(
                        "<strike> " + formatOption.priceInitialFormatted + "&nbsp; </strike> " +
                                "<font color='" + DynamicColors.accentColor.dark + "'> " + formatOption.priceFormatted + "</font>",
                        0
                    )
                )
        } else {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(formatOption.priceFormatted)
        }
        formatTextViewPrice(child.findViewById<TextView>(R.id.formatOptionTextViewPrice))
        child.tag = formatOption
        if (formatOption.active == true) {
            child.isSelected = true
        }
        child.findViewById<TextView>(R.id.formatOptionTextViewInfo).tag = formatOption
        child.findViewById<TextView>(R.id.formatOptionTextViewInfo)
            .setOnClickListener { v: View? ->
                val intent = Intent(requireContext(), InfoActivity::class.java)
                intent.putExtra("KEY_INFO", (v?.tag as FormatOption).description)
                intent.putExtra("KEY_INFO_TITLE", (v.tag as FormatOption).name)
                startActivity(intent)
            }
        child.setOnClickListener { v: View? -> handleCheckedChange(v) }

        return child
    }

    /**
     * Shows the name and price, with the same strike-through rule as the other price layouts.
     */
    private fun inflateTextPriceType(
        index: Int,
        formatOption: FormatOption,
        parent: LinearLayout?
    ): View? {
        var child: View ? = null

        child = inflater.inflate(R.layout.layout_format_option_text_price, parent, false)

        child!!.id = index
        child.findViewById<TextView>(R.id.formatOptionTextViewTypeName).setText(formatOption.name)
        if (formatOption.priceInitialFormatted != formatOption.priceFormatted) {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(
                    HtmlCompat.fromHtml(
                        "<strike> " + formatOption.priceInitialFormatted + "&nbsp; </strike> " +
                                "<font color='" + DynamicColors.accentColor.dark + "'> " + formatOption.priceFormatted + "</font>",
                        0
                    )
                )
        } else {
            child.findViewById<TextView>(R.id.formatOptionTextViewPrice)
                .setText(formatOption.priceFormatted)
        }
        formatTextViewPrice(child.findViewById<TextView>(R.id.formatOptionTextViewPrice))
        child.tag = formatOption
        if (formatOption.active == true) {
            child.isSelected = true
        }
        child.setOnClickListener { v: View? -> handleCheckedChange(v) }

        return child
    }

    private fun initFormatOptions() {
        // Runs on every rebuild, each time adding another layout listener to the scroll view.
        handleScrollMargin()
        // The container is cleared first, so each call rebuilds all rows from formatOptionList
        // rather than adding to them.
        binding.formatLinearLayoutContainer.removeAllViews()
        formatOptionList!!.forEach { element ->
            var applyBackground = false
            var parentLayout: LinearLayout? = null
            // OPElementType.valueOf throws IllegalArgumentException when typeName is not an enum
            // constant. The three description types get a vertical row, and the rest get a
            // horizontal one. This lookup is separate from FormatOptionType.from in
            // inflateChipGroups, which picks each option's layout.
            if ((OPElementType.opFormatMap[OPElementType.valueOf(element.typeName!!)] == FormatOptionType.titleImageDescription)
                || (OPElementType.opFormatMap[OPElementType.valueOf(element.typeName!!)] == FormatOptionType.titleDescription)
                || (OPElementType.opFormatMap[OPElementType.valueOf(element.typeName!!)] == FormatOptionType.titlePriceDescription)
            ) {
                binding.editorPriceTextView.visibility = View.GONE
                parentLayout = inflater.inflate(
                    R.layout.layout_item_format_option_vertical,
                    binding.formatLinearLayoutContainer, false
                ) as LinearLayout?
            } else {
                binding.editorPriceTextView.visibility = View.VISIBLE
                parentLayout = inflater.inflate(
                    R.layout.layout_item_format_option_horizontal,
                    binding.formatLinearLayoutContainer, false
                ) as LinearLayout?
                applyBackground = true
            }
            val textViewItemType = parentLayout!!.findViewById<TextView>(R.id.formatTextViewType)
            textViewItemType.text = element.name
            textViewItemType.setTextColor(
                ContextCompat
                    .getColor(requireContext(), R.color.labelText)
            )
            inflateChipGroups(element, parentLayout, applyBackground)

            binding.formatLinearLayoutContainer.addView(parentLayout)
        }
        // The price text is toggled for each element in the loop, but this line leaves it hidden
        // after every rebuild.
        binding.editorPriceTextView.visibility = View.GONE
    }

    private fun initListener() {
        // Dismissing here also runs onDismiss, which notifies the listener.
        binding.bottomSheetButtonClose.setOnClickListener { v: View? -> dismiss() }
    }

    private fun initObservers() {
        // Bound to the view lifecycle, so no handler runs after the view is destroyed.
        viewModel.exceptionObservable.observe(viewLifecycleOwner) { e -> handleException(e) }
        // Same rebuild as handleFormatChange, but the listener is not notified for the initial
        // load.
        viewModel.formatObservable.observe(viewLifecycleOwner) { formats ->
            formatOptionList = formats ?: formatOptionList
            initFormatOptions()
            cancelProgressDialog()
        }
        viewModel.formatChangeResponseObservable.observe(viewLifecycleOwner) { response ->
            handleFormatChange(
                response
            )
        }
    }

    /**
     * Only acts on the active option. The scroll is posted because the child has not yet been laid
     * out when it is added, so its left edge is known only after the next layout pass.
     */
    private fun scrollToView(parent: LinearLayout, child: View?, formatOption: FormatOption) {
        if (formatOption.active == true) {
            val scrollView = parent.findViewById<HorizontalScrollView>(R.id.formatRecyclerView)
            scrollView.post {
                scrollView.scrollTo(
                    child!!.left, 0
                )
            }
        }
    }

    /**
     * Clears the first selected sibling only, then selects the tapped view, so a row keeps at most
     * one selected option if it started with at most one. Tapping the already selected option
     * clears it and sets it again.
     */
    private fun selectOptionOnUI(view: View?) {
        val parentLayout: ViewGroup = view?.parent as ViewGroup
        for (child in parentLayout.children) {
            if(child.isSelected){
                child.isSelected = false
                break
            }
        }
        view.isSelected = true

    }

    private fun setPrice(formatOptionList: java.util.ArrayList<FormatElement>) {
        val formatElement: FormatElement = formatOptionList.last()

        val priceInitianFormatted =
            formatElement.formatOptions?.firstOrNull { it.active == true }?.priceInitialFormatted

        val priceFormatted =
            formatElement.formatOptions?.firstOrNull { it.active == true }?.priceFormatted
        if (priceInitianFormatted.isNullOrEmpty()) {
            binding.editorPriceTextView.visibility = View.GONE
        }
        if (priceInitianFormatted != priceFormatted) {
            binding.editorPriceTextView.text =
                HtmlCompat.fromHtml(
                    "<strike> $priceInitianFormatted </strike> " +
                            "<font color='" + DynamicColors.accentColor.dark + "'>&nbsp;$priceFormatted </font>",
                    0
                )
        } else {
            binding.editorPriceTextView.text = priceInitianFormatted
        }
    }

    /**
     * Safe to call repeatedly; when no dialog is held it does nothing.
     */
    fun cancelProgressDialog() {
        progressDialog?.let {
            it.dismiss()
            progressDialog = null
        }
    }

    override fun getTheme(): Int {
        return R.style.DialogStyle
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException when the parent is another fragment type, and fails on a null
        // parent.
        formatSelectionListener = parentFragment as EditorFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onDestroy() {
        // Stops any pending progress or change coroutine from touching views after destruction.
        uiScope.cancel()
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LayoutBottomSheetFormatsBinding.inflate(inflater, container, false)
        // Called before the root is returned, while the dialog is being created.
        setFullScreenDialog(true)
        return binding.getRoot()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        formatSelectionListener?.onDismissFormatDialog()
    }

    /**
     * Called from a uiScope coroutine after the progress dialog is shown. It suspends on await
     * until the host call finishes, then handles the result on the caller's thread.
     */
    suspend fun onFormatChanged(option: FormatOption) {
        var response: FormatChangeResponse? = null
        var exception: Exception? = null

        // The host call runs on the IO scope; its result or failure is handled back on the caller's scope.
        ioScope.async {
            try {
                LogUtil.info(
                    "onFormatChanged Request",
                    option.callback?.callbackFormatCallbackData.toString()
                )
                // Missing callback data or design structure fails the force-unwrap inside the try,
                // so it ends up as a snack rather than a crash. A null hostAPI gives a null
                // response with no exception, so handleFormatChange(null) runs: the listener gets
                // null and the current list is kept.
                response = CustomFrame.hostAPI?.onFormatChanged(
                    option.callback?.callbackFormatCallbackData!!,
                    DesignDataSource.designResponse?.designData?.designStructure!!
                ) as FormatChangeResponse?
            } catch (ex: Exception) {
                exception = ex
            }
        }.await()

        if (exception != null) {
            LogUtil.info("onFormatChanged Exception", exception?.localizedMessage ?: "")
            // Returns before handleFormatChange, so on failure the listener is not told and the
            // rows keep the optimistic selection from selectOptionOnUI.
            handleException(exception!!)
            return
        }

        LogUtil.info("onFormatChanged Response", response.toString())
        handleFormatChange(response)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be set before any row is built, since every inflate method uses this field rather
        // than the onCreateView parameter.
        this.inflater = LayoutInflater.from(requireContext())
        // The view model has to exist before initObservers and getData use it.
        createViewModelInstance()
        initObservers()
        getData()
        initListener()
    }

    fun showProgressDialog() {
        // A new dialog is made only when none is showing; a held dialog that is no longer showing
        // is replaced. It cannot be cancelled by the user, has a transparent background and does
        // not dim the sheet.
        if (progressDialog == null || !progressDialog!!.isShowing) {
            progressDialog = Dialog(requireContext())
            progressDialog?.getWindow()?.clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND
            )
            progressDialog?.setContentView(R.layout.layout_custom_progress)
            progressDialog?.setCancelable(false)
            progressDialog?.getWindow()
                ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            progressDialog?.show()
        }
    }
}
