/*
 * Supplies the pages of a ViewPager2 picker, one page for each entry of the given source list. The
 * page count comes from that list, and each position becomes a fragment that matches its source
 * type. Facebook, Instagram and Google Photos share one login fragment, and each instance carries
 * its own index.
 */
package com.jaltafen.uploader.picker

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.picker.defaultsystempicker.SystemFilePickerFragment
import com.jaltafen.uploader.picker.localpicker.LocalAlbumPickerFragment
import com.jaltafen.uploader.picker.remotepicker.RemoteLoginFragment

class PickerViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    val imageSourceTypeList: ArrayList<out ImageSourceType>?
) : FragmentStateAdapter(
    fragmentManager,
    lifecycle
) {
    override fun getItemCount(): Int {
        // A null list gives zero pages, so the pager never asks createFragment for any position.
        return imageSourceTypeList?.size ?: 0
    }

    override fun createFragment(position: Int): Fragment {
        // A null list or a null entry at this position falls through to the else branch.
        return when (imageSourceTypeList?.get(position)) {
            ImageSourceType.FACEBOOK -> {
                val remoteLoginFragment = RemoteLoginFragment()
                // The three remote sources build the same fragment type and differ only in the
                // enum value stored in currentFragmentIndex.
                remoteLoginFragment.currentFragmentIndex = ImageSourceType.FACEBOOK.value
                remoteLoginFragment
            }

            ImageSourceType.INSTAGRAM -> {
                val remoteLoginFragment = RemoteLoginFragment()
                remoteLoginFragment.currentFragmentIndex = ImageSourceType.INSTAGRAM.value
                remoteLoginFragment
            }

            ImageSourceType.GOOGLE_PHOTOS -> {
                val remoteLoginFragment = RemoteLoginFragment()
                remoteLoginFragment.currentFragmentIndex = ImageSourceType.GOOGLE_PHOTOS.value
                remoteLoginFragment
            }

            ImageSourceType.FILES -> {
                SystemFilePickerFragment()
            }

            else -> {
                // Any type not matched above, and a null entry, falls back to the local album
                // picker.
                LocalAlbumPickerFragment()
            }
        }
    }
}
