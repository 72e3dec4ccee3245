/*
 * Shows a bottom sheet with a price report from PriceViewModel: product name, total price in the
 * accent colour, an optional banner with an icon, and one row for each price list entry.
 * onViewCreated sets up click listeners, creates the view model, subscribes to its exception and
 * price LiveData, and then starts the fetch on a main-thread coroutine scope. Each report that
 * arrives is stored in priceReport, and initViews rebuilds the whole sheet from it. Basket and
 * banner clicks are passed to the parent EditorFragment, which onAttach casts to
 * PriceInfoListener, and then the sheet is dismissed.
 */
package com.jaltafen.editor.price

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.editor.R
import com.jaltafen.editor.common.DesignDataSource
import com.jaltafen.editor.common.DynamicColors
import com.jaltafen.editor.common.setAccentColor
import com.jaltafen.editor.databinding.LayoutBottomSheetPriceBinding
import com.jaltafen.editor.dialog.BaseBottomSheetFragment
import com.jaltafen.editor.editor.EditorActivity
import com.jaltafen.editor.editor.EditorFragment
import com.jaltafen.editor.models.GlideApp
import com.jaltafen.editor.models.PriceBanner
import com.jaltafen.editor.models.PriceReport
import com.jaltafen.editor.models.config.ActionButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PriceInfoBottomSheetFragment : BaseBottomSheetFragment() {

    private lateinit var viewModel: PriceViewModel
    private var priceInfoListener: PriceInfoListener? = null
    /**
     * Null until priceObservable first emits, so every rendering method reads it through safe
     * calls.
     */
    private var priceReport: PriceReport? = null
    /**
     * Coroutines started here run on the main thread; getData uses it to start the report fetch.
     */
    private val uiScope = CoroutineScope(Dispatchers.Main)

    private lateinit var binding: LayoutBottomSheetPriceBinding
    /**
     * Set in onViewCreated from requireContext() and used only to inflate the add-on price rows.
     */
    private lateinit var inflater: LayoutInflater

    private fun createViewModelInstance() {
        viewModel = ViewModelProvider(this).get(PriceViewModel::class.java)
    }

    private fun getData() {
        // The result is not read here; it arrives through priceObservable or exceptionObservable,
        // and initObservers subscribes to both before this is called.
        uiScope.launch { viewModel.getPriceReportData() }
    }

    /**
     * Adds a bottom margin when the scroll content overflows; it runs from initViews after the
     * add-on rows have been added.
     */
    private fun handleScrollMargin() {
        binding.scrollViewPrice.viewTreeObserver
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val screenHeight = binding.scrollViewPrice.measuredHeight
                    val contentHeight = binding.scrollViewPrice.getChildAt(0).height
                    // The margin is added only when the content is taller than the measured scroll
                    // view. The listener stays registered, so this check runs again on every
                    // layout pass.
                    if (screenHeight - contentHeight < 0) {
                        val params =
                            binding.scrollViewPrice.layoutParams as ConstraintLayout.LayoutParams
                        val dp = 80
                        // Converts 80dp to pixels for the current display; at a density of 2.0
                        // this gives 160px.
                        val px = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            dp.toFloat(),
                            resources.displayMetrics
                        ).toInt()
                        // Layout params are reassigned only when the margin differs, because
                        // reassigning them requests another layout, which would run this listener
                        // again.
                        if (params.bottomMargin != px) {
                            params.bottomMargin = px
                            binding.scrollViewPrice.layoutParams = params
                        }
                    }
                }
            })
    }

    private fun inflateAddonPrices() {
        val pl = priceReport?.priceList
        // Old rows are cleared first, so a later report replaces the rows instead of adding to
        // them.
        binding.priceRelativeLayoutAddon.removeAllViews()
        if (pl.isNullOrEmpty().not()) {
            pl?.let {
                for ((index, item) in it.withIndex()) {
                    val view =
                        inflater.inflate(
                            R.layout.layout_price_report_item,
                            binding.priceRelativeLayoutAddon,
                            false
                        )
                    view.findViewById<TextView>(R.id.priceTextViewAddonType).text = item.title
                    // Only the first row can show a discount. If its initial price, say 20.00,
                    // differs from its price, say 15.00, 20.00 is struck through and 15.00 follows
                    // in the dark accent colour. Every other row shows "+15.00".
                    if (index == 0 && item.initialPriceFormatted != item.priceFormatted) {
                        view.findViewById<TextView>(R.id.priceTextViewAddonPrice).text =
                            HtmlCompat.fromHtml(
                                "<strike> ${item.initialPriceFormatted}" +
                                        "&nbsp; </strike> <font color='${
                                            DynamicColors.accentColor.dark
                                        }'> ${item.priceFormatted}</font>",
                                HtmlCompat.FROM_HTML_MODE_LEGACY
                            )
                    } else
                        view.findViewById<TextView>(R.id.priceTextViewAddonPrice).text =
                            "+${item.priceFormatted}"
                    // The colour, 16sp size and medium font apply to every row in both branches;
                    // in a discounted row the HTML font colour still decides the colour of the new
                    // price.
                    view.findViewById<TextView>(R.id.priceTextViewAddonPrice).setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.report_pirce_color
                        )
                    )

                    view.findViewById<TextView>(R.id.priceTextViewAddonPrice)
                        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16F)
                    view.findViewById<TextView>(R.id.priceTextViewAddonPrice).typeface =
                        ResourcesCompat.getFont(requireContext(), R.font.roboto_medium)
                    binding.priceRelativeLayoutAddon.addView(view)
                }
            }
        }
    }

    private fun initListeners() {
        binding.bottomSheetButtonClose.setOnClickListener {
            dismiss()
        }

        binding.priceButtonBasket.setOnClickListener {
            priceInfoListener?.onAddToBasketSelected()
            dismiss()
        }
        binding.priceRelativeLayoutBanner.setOnClickListener {
            // priceBanner is asserted non-null because initViews makes this layout visible only
            // when a banner exists.
            priceInfoListener?.onBannerClicked(priceReport?.priceBanner!!)
            dismiss()
        }
    }

    private fun initObservers() {
        // Closes the progress dialog only when the host is an EditorActivity, then shows the
        // error, or an empty message when there is none.
        viewModel.exceptionObservable.observe(viewLifecycleOwner) {
            (requireActivity() as? EditorActivity)?.cancelProgressDialog()
            binding.root.showSnack(
                requireContext(),
                it?.message ?: "",
                PopupMessageType.ERROR
            )
        }

        // Each emission replaces the stored report and renders the whole sheet again from it.
        viewModel.priceObservable.observe(viewLifecycleOwner) {
            priceReport = it
            (requireActivity() as? EditorActivity)?.cancelProgressDialog()
            initViews()
        }
    }

    private fun initViews() {
        binding.bottomSheetTextViewTitle.text = priceReport?.productName
        binding.priceTextViewTotalPrice.visibility = View.VISIBLE
        binding.priceTextViewTotalPriceAmount.text = priceReport?.totalPrice?.priceFormatted
        binding.priceTextViewBanner.text = priceReport?.priceBanner?.description
        binding.priceTextViewTotalPriceAmount.setTextColor(
            Color.parseColor(
                DynamicColors.accentColor.dark
            )
        )
        loadImageIfExist()
        // The banner background is rebuilt on each render; GradientDrawable takes its corner
        // radius in pixels, not dp.
        val shape = GradientDrawable()
        shape.cornerRadius = 14F
        shape.setColor(requireContext().getColor(R.color.banner))
        binding.priceRelativeLayoutBanner.background = shape
        inflateAddonPrices()
        binding.priceButtonBasket.setAccentColor()
        if (priceReport?.priceBanner == null) {
            binding.priceRelativeLayoutBanner.visibility = View.GONE
        } else {
            binding.priceRelativeLayoutBanner.visibility = View.VISIBLE
        }

        // Takes the first MiniPrice from the bottom-right action buttons. The non-null cast throws
        // if the config is null or holds no MiniPrice, so the editor config must include one.
        val addToCart =
            (DesignDataSource.editorConfig?.actionButtons?.bottomRight?.firstOrNull { it is ActionButton.MiniPrice }
                    as ActionButton.MiniPrice).showAddToBasket

        if (addToCart) {
            binding.priceButtonBasket.visibility = View.VISIBLE
        } else {
            // INVISIBLE still keeps the button's space, so its height is also set to 10 pixels to
            // make that space smaller.
            binding.priceButtonBasket.visibility = View.INVISIBLE
            binding.priceButtonBasket.height = 10
        }

        // Called last so the scroll content already holds the banner and every add-on row when it
        // is measured.
        handleScrollMargin()
    }

    private fun loadImage() {
        // Glide resizes the icon to the image view's current width and height.
        GlideApp.with(this)
            .load(priceReport?.priceBanner?.iconURL)
            .override(binding.priceImageViewBannerImage.width, binding.priceImageViewBannerImage.height)
            .into(binding.priceImageViewBannerImage)
    }

    // Prefers a bundled drawable named by the banner, falls back to its remote icon URL.
    private fun loadImageIfExist() {
        val iconAssetName = priceReport?.priceBanner?.iconAssetName
        if (!iconAssetName.isNullOrEmpty()) {
            binding.priceImageViewBannerImage.visibility = View.VISIBLE
            // getIdentifier returns 0 when no drawable has that name. In that case the image is
            // hidden, and the icon URL is not tried.
            val id = resources.getIdentifier(
                iconAssetName,
                "drawable",
                context?.applicationInfo?.packageName
            )
            when {
                id == 0 -> binding.priceImageViewBannerImage.visibility = View.GONE
                else -> binding.priceImageViewBannerImage.setImageResource(id)
            }
        } else {
            val iconURL = priceReport?.priceBanner?.iconURL
            if (!iconURL.isNullOrEmpty()) {
                binding.priceImageViewBannerImage.visibility = View.VISIBLE
                loadImage()
            } else binding.priceImageViewBannerImage.visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The sheet must be a child of an EditorFragment, which serves as the PriceInfoListener;
        // for any other parent this cast throws.
        priceInfoListener = parentFragment as EditorFragment
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LayoutBottomSheetPriceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored for inflateAddonPrices, which can run on every later report emission.
        inflater = LayoutInflater.from(requireContext())
        initListeners()
        createViewModelInstance()
        initObservers()
        // Called last so the observers are already registered when the result is posted.
        getData()
    }

    /**
     * Implemented by the parent EditorFragment; each callback is followed by dismiss().
     */
    interface PriceInfoListener {
        fun onBannerClicked(banner: PriceBanner)
        fun onAddToBasketSelected()
    }
}
