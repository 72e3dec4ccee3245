/*
 * Hosts a uCrop fragment that crops a bitmap handed over through the companion field, locked to
 * the aspect ratio of the frame size passed as intent extras. The crop action asks the fragment to
 * crop and save. The fragment reports back through onCropFinish, which forwards its result code
 * and data to the caller and finishes.
 */
package com.jaltafen.editor.crop

import android.graphics.Bitmap
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jaltafen.editor.R
import com.jaltafen.editor.databinding.ActivityCropBinding
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropFragment
import com.yalantis.ucrop.UCropFragmentCallback

class CropActivity : AppCompatActivity(), UCropFragmentCallback {
    lateinit var binding: ActivityCropBinding

    private var frameWidth: Float? = null
    private var frameHeight: Float? = null
    private lateinit var fragment: UCropFragment

    /**
     * Missing extras read as 0f, not null, so the non-null assertions in startCrop pass even
     * without them.
     */
    private fun getData() {
        frameWidth = intent.getFloatExtra(KEY_FRAME_WIDTH, 0f)
        frameHeight = intent.getFloatExtra(KEY_FRAME_HEIGHT, 0f)
    }

    private fun initListeners() {
        binding.cropImageViewBackAction.setOnClickListener {
            bitmap = null
            onBackPressed()
        }

        binding.cropTextViewCropAction.setOnClickListener {
            fragment.cropAndSaveImage()
        }
    }

    private fun setupFragment(uCrop: UCrop) {
        val defaultIntent = uCrop.getIntent(this)
        val extras = defaultIntent.extras

        // The extras must be changed before getFragment reads them, and nothing is set if the
        // intent has no extras.
        extras?.putInt(
            "PRE.UcropRootViewBackgroundColor",
            android.R.color.transparent
        )

        fragment = uCrop.getFragment(extras)
        @Suppress("DEPRECATION")
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment, "UCropFragment")
            .commitAllowingStateLoss()
    }

    private fun startCrop() {
        // The caller must set bitmap before launching this screen, otherwise this throws.
        val uCrop = UCrop.of(bitmap!!)
        uCrop.withAspectRatio(frameWidth!!, frameHeight!!)
        setupFragment(uCrop)
    }

    // region Override Methods

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getData must run before startCrop, which reads the frame size.
        getData()
        initListeners()
        startCrop()
    }

    override fun loadingProgress(showLoader: Boolean) {

    }

    override fun onCropFinish(result: UCropFragment.UCropResult?) {
        // Marks the result data with KEY_CROP_OPTION as both key and value, and marks nothing when
        // the result is null.
        result?.mResultData?.putExtra(KEY_CROP_OPTION, KEY_CROP_OPTION)
        // A null result returns RESULT_CANCELED, with null data.
        setResult(result?.mResultCode ?: RESULT_CANCELED, result?.mResultData)
        bitmap = null
        finish()
    }

    override fun onDestroy() {
        // The recreated activity still needs the bitmap after a configuration change, so it is
        // kept then.
        if (!isChangingConfigurations) bitmap = null
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    // endregion

    companion object {
        var bitmap: Bitmap? = null

        const val KEY_CROP_OPTION = "KEY_CROP_OPTION"
        const val KEY_FRAME_WIDTH = "KEY_FRAME_WIDTH"
        const val KEY_FRAME_HEIGHT = "KEY_FRAME_HEIGHT"
    }
}
