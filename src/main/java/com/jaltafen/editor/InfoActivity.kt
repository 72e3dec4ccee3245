/*
 * Shows a screen with a title and an HTML-formatted body, both read from the launching intent's
 * extras under KEY_INFO_TITLE and KEY_INFO. onCreate inflates the view binding, copies the extras
 * into fields, then fills the toolbar and the text view from those fields.
 */
package com.jaltafen.editor

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.jaltafen.editor.databinding.ActivityInfoBinding

class InfoActivity : AppCompatActivity() {
    lateinit var binding: ActivityInfoBinding
    private var infoText: String? = null
    private var infoTitleText: String? = null

    companion object {
        const val KEY_INFO_TITLE = "KEY_INFO_TITLE"
        const val KEY_INFO = "KEY_INFO"
    }

    /**
     * getData must run before setupToolbar and initUi, since both read the fields it fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
           binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        getData()
        setupToolbar()
        initUi()
    }

    private fun getData() {
        infoText = intent.getStringExtra(KEY_INFO)
        infoTitleText = intent.getStringExtra(KEY_INFO_TITLE)
    }

    /**
     * The !! throws NullPointerException when the intent carried no KEY_INFO extra.
     */
    private fun initUi() {
        binding.infoTextView.text = HtmlCompat.fromHtml(
            infoText!!,
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }

    /**
     * A missing title extra leaves the custom toolbar title empty. The navigation icon acts like
     * the system back button.
     */
    private fun setupToolbar() {
        binding.toolbarTitle.text = infoTitleText
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.info, menu)
        return super.onCreateOptionsMenu(menu)
    }
}
