/*
 * Backs a two-page swipe view in which position 0 builds a Preview2DFragment and position 1 a
 * WebViewFragment, with any other position falling back to the 2D page.
 */
package com.jaltafen.editor.preview

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Adapter for swiping between flat and 3D previews.
 */
class PreviewTopViewpagerAdapter(activity: PreviewActivity) : FragmentStateAdapter(activity) {
    companion object {
        /**
         * getItemCount returns this, so pages exist only for positions PREVIEW_2D and PREVIEW_3D.
         */
        const val SIZE = 2
        const val PREVIEW_2D = 0
        const val PREVIEW_3D = 1
    }

    override fun getItemCount(): Int {
        return SIZE
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            PREVIEW_2D -> Preview2DFragment()
            PREVIEW_3D -> WebViewFragment()
            else -> Preview2DFragment()
        }
    }
}
