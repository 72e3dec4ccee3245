/*
 * Shows a two-column grid of layout schemas read from a bundled JSON asset and hands the chosen
 * one back to the caller as an activity result. onCreate sets up the toolbar, then loads the list
 * before building the adapter, because the adapter receives the list when it is constructed. A
 * click on an item puts the value the adapter passes to its callback under KEY_LAYOUT in the
 * result intent, sets RESULT_OK and finishes.
 */
package com.jaltafen.editor.layouts

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.jaltafen.editor.R
import com.jaltafen.editor.base.BaseActivity
import com.jaltafen.editor.common.utils.FileUtil
import com.jaltafen.editor.databinding.ActivityLayoutBinding
import com.jaltafen.editor.di.DaggerComponentProvider
import com.jaltafen.editor.editor.LayoutManager
import com.jaltafen.editor.models.LayoutSchema
import javax.inject.Inject

class LayoutListActivity : BaseActivity() {

    private lateinit var binding: ActivityLayoutBinding

    @Inject
    lateinit var layoutManager: LayoutManager

    private var layoutAdapter: LayoutAdapter? = null

    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * Starts as an empty list; getData replaces it with the parsed asset contents.
     */
    private var layoutSchemaList: ArrayList<LayoutSchema>? = ArrayList()

    private fun getData() {
        val jsonString = FileUtil.getJsonDataFromAsset(this, "layouts.json")
        val mapper = jacksonObjectMapper()
        // The JSON must be a top-level array of LayoutSchema objects; it is parsed into an array
        // and copied into a new ArrayList.
        layoutSchemaList = mapper.readValue(jsonString, Array<LayoutSchema>::class.java).toCollection(ArrayList())
    }

    private fun initToolbar() {
        title = this.getString(R.string.layout_chooser_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
    private fun setupRecyclerview() {
        gridLayoutManager = GridLayoutManager(applicationContext, 2)
        binding.galleryRecyclerView.layoutManager = gridLayoutManager
        // The adapter is given the list reference held at this moment, so getData has to run
        // before this call.
        layoutAdapter = LayoutAdapter(applicationContext, layoutSchemaList, layoutManager)
        binding.galleryRecyclerView.adapter = layoutAdapter
        // Tapping an item ends this screen at once; the caller reads the item from the result
        // intent under KEY_LAYOUT.
        layoutAdapter?.onItemClick = {
            val returnIntent = Intent()
            returnIntent.putExtra(KEY_LAYOUT, it)
            setResult(RESULT_OK,returnIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that layoutManager is set before any later step
        // uses it.
        DaggerComponentProvider.editorComponent().inject(this)
        super.onCreate(savedInstanceState)
        binding = ActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        getData()
        setupRecyclerview()
        initListener()
    }

    /**
     * The toolbar's up arrow acts the same as the back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun initListener() {
    }

    companion object {
        const val KEY_LAYOUT = "KEY_LAYOUT"
    }
}
