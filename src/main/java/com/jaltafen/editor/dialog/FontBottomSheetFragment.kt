/*
 * A bottom sheet that lists the fonts read from the fontList.json asset, lets the user search them
 * and reports the chosen font or a cancel to its parent fragment. onViewCreated must run getData
 * before initViews, because the adapter is built on the list that getData fills and marks.
 * Selection lives in the shared Font objects' isSelected flags, which the fragment flips and the
 * adapter only reads. Typing in the search box waits 400 ms before filtering the adapter.
 */
package com.jaltafen.editor.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jaltafen.editor.R
import com.jaltafen.editor.common.utils.FileUtil
import com.jaltafen.editor.databinding.LayoutBottomSheetFontBinding
import com.jaltafen.editor.models.Font
import java.util.ArrayList

class FontBottomSheetFragment : BaseBottomSheetFragment(), FontAdapter.OnItemSelected {

    private var fontAdapter: FontAdapter? = null
    private lateinit var binding: LayoutBottomSheetFontBinding
    private var fontList: ArrayList<Font> = arrayListOf()
    private var selectedFont: Font? = null
    private var itemClickListener: ItemClickListener? = null
    private var selectedFontName = ""
    /**
     * Main-thread handler used only to delay and cancel search filtering.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    companion object {
        // Argument key for the current font's file name, compared with Font.getFileName().
        const val KEY_FONT = "KEY_FONT"

        @JvmStatic
        fun newInstance(bundle: Bundle) : FontBottomSheetFragment {
            val fragment = FontBottomSheetFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Callbacks go only to a parent fragment that implements ItemClickListener; otherwise no
        // events are sent.
        val callback = parentFragment
        if (callback is ItemClickListener) {
            itemClickListener = callback
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        itemClickListener?.onCanceled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =  LayoutBottomSheetFontBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        itemClickListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getData()
        initViews()
        initListeners()
    }

    private fun getData() {
        // With no argument the name is empty, and the match below is then left to getFileName.
        selectedFontName = arguments?.getString(KEY_FONT) ?: ""
        val jsonFileString = FileUtil.getJsonDataFromAsset(requireContext(), "fontList.json")
        val fontListArray = jacksonObjectMapper().readValue(jsonFileString, Array<Font>::class.java)
        fontList =  fontListArray.toCollection(arrayListOf())
        // The first font whose file name matches is marked, so the list opens with its check mark
        // shown.
        selectedFont = fontList.firstOrNull{ it.getFileName() == selectedFontName }
        selectedFont?.isSelected = true
    }

    private fun initViews() {
        // The list is a quarter of the full screen height: on a 2000 px tall display it is 500 px.
        binding.bottomSheetRecyclerViewFontList.layoutParams.height = (Resources.getSystem().displayMetrics.heightPixels / 4.0).toInt()
        fontAdapter = FontAdapter(this, fontList)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.bottomSheetRecyclerViewFontList.layoutManager = layoutManager
        binding.bottomSheetRecyclerViewFontList.adapter = fontAdapter
        binding.bottomSheetRecyclerViewFontList.scrollToPosition(fontList.indexOf(selectedFont))
    }

    private fun initListeners() {
        binding.bottomSheetImageViewClose.setOnClickListener {
            dismiss()
            // Tells the parent the sheet was closed without a choice, just as a cancel does
            // through onCancel.
            itemClickListener?.onCanceled()
        }

        binding.bottomSheetEditTextSearchFont.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                onQueryTextChange(binding.bottomSheetEditTextSearchFont.text.toString())
            }
        })
    }

    override fun onActionSelected(font: Font) {
        // The parent is told first, then the old font's mark is cleared and the new one's set, so
        // exactly one font stays checked.
        itemClickListener?.onFontClick(font)
        selectedFont?.isSelected = false
        selectedFont = font
        selectedFont?.isSelected = true
        // Full refresh, since both the old and the new row need their check mark redrawn.
        fontAdapter?.notifyDataSetChanged()
    }

    fun onQueryTextChange(query: String) : Boolean {
        // Debounce filtering while the user is typing
        handler.removeCallbacksAndMessages(null)
        // Each keystroke cancels the pending run, so typing three letters within 400 ms gives one
        // filter call with the last query.
        handler.postDelayed({
            fontAdapter?.filter?.filter(query)
        }, 400)
        return true
    }

    interface ItemClickListener {
        fun onFontClick(item: Font)
        fun onCanceled()
    }
}
