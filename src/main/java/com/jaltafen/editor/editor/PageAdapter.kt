/*
 * Supplies ViewPager2 with one EditorFragment per spread and records each created fragment by
 * position, so callers can reach the page at a given index.
 */
package com.jaltafen.editor.editor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class PageAdapter(
    fragmentActivity: FragmentActivity,
    private val numberOfSpreads: Int,
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * Filled only in createFragment, where a recreated position overwrites its entry; nothing here
     * removes entries.
     */
    private val hashMap: HashMap<Int, Fragment> = hashMapOf()

    override fun createFragment(position: Int): Fragment {
        val gelatoEditorFragment = EditorFragment()
        hashMap[position] = gelatoEditorFragment
        return gelatoEditorFragment
    }

    fun getCurrentFragment(position: Int): EditorFragment? {
        if (hashMap[position] is EditorFragment) {
            return hashMap[position] as EditorFragment
        }
        return null
    }

    override fun getItemCount(): Int {
        return numberOfSpreads
    }
}
