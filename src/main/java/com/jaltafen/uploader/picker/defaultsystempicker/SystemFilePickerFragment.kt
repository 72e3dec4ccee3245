/*
 * Provides only the view inflated from FragmentSystemFileBinding; it holds no state and handles no
 * input.
 */
package com.jaltafen.uploader.picker.defaultsystempicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jaltafen.uploader.databinding.FragmentSystemFileBinding

/**
 * The FILES tab's page. It stays empty: selecting the tab opens the system picker
 * (PickerActivity.openFiles), whose result is returned by SystemFileSelector.
 */
class SystemFilePickerFragment : Fragment() {

    /**
     * attachToParent is false because the fragment manager adds the returned root to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = FragmentSystemFileBinding.inflate(inflater, container, false).root
}
