/*
 * Shows a login prompt for the chosen image source and opens a nested picker inside
 * innerContainer. For Instagram that picker is an image grid, and for other remote sources it is
 * an album list. onViewCreated gets a PickerViewModel and sets the label. It then connects the
 * button to the view model's login and starts observing the login outcome. Sign-in results come
 * back two ways: the result launcher hands them to handleSignInResult, and onActivityResult passes
 * them to the Facebook provider's callback manager. currentFragmentIndex must be set before the
 * view is created, because it drives every one of these choices.
 */
package com.jaltafen.uploader.picker.remotepicker

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jaltafen.core.PopupMessageType
import com.jaltafen.core.extension.showSnack
import com.jaltafen.uploader.R
import com.jaltafen.uploader.commom.enums.ImageSourceType
import com.jaltafen.uploader.commom.setAccentColor
import com.jaltafen.uploader.databinding.FragmentRemoteLoginBinding
import com.jaltafen.uploader.picker.PickerActivity
import com.jaltafen.uploader.picker.PickerViewModel
import com.jaltafen.uploader.picker.models.Status
import com.jaltafen.uploader.picker.providers.facebook.FacebookPhotosProvider

class RemoteLoginFragment : Fragment() {
    private lateinit var binding: FragmentRemoteLoginBinding
    private lateinit var pickerViewModel: PickerViewModel
    /**
     * Compared against ImageSourceType values to pick the label, the nested screen and whether
     * results are forwarded to Facebook; also copied into the view model.
     */
    var currentFragmentIndex: Int = 0

    private fun createViewModelInstance() {
        // ViewModelProvider(this) scopes the view model to this fragment, not the activity, so
        // each instance gets its own PickerViewModel.
        pickerViewModel = ViewModelProvider(this).get(PickerViewModel::class.java)
        pickerViewModel.setCurrentIndex(currentFragmentIndex)
    }

    private fun initClient() {
        pickerViewModel.initClient()
    }

    private fun initListeners() {
        // The progress dialog shown here is hidden only in the observer's SUCCESS branch.
        binding.buttonConnectPhotos.setOnClickListener {view ->
            (requireActivity() as? PickerActivity)?.showProgressDialog()
            pickerViewModel.login(resultLauncher,this@RemoteLoginFragment)
        }
    }

    private fun initObservers() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view; null values are
        // ignored and any status other than SUCCESS shows the error snack.
        pickerViewModel.observeLogin().observe(viewLifecycleOwner, Observer {
            if (it != null)
                if (it.status == Status.SUCCESS) {
                    (requireActivity() as? PickerActivity)?.hideProgressDialog()
                    Thread.sleep(500)
                    launchNextScreen()
                } else  view?.showSnack(requireContext(), getString(R.string.err_login), PopupMessageType.ERROR)
        })

    }

    private fun initViews() {
        setAccentColor(binding.buttonConnectPhotos)
        // Google Photos, Facebook and Instagram add the nested picker at once, without waiting for
        // the button; LOCAL clears the message and adds nothing, and any other index leaves the
        // text as laid out.
        if (currentFragmentIndex == ImageSourceType.GOOGLE_PHOTOS.value) {
            binding.loginTextViewMessage.text = getString(R.string.google_login_title)
            launchNextScreen()
        } else if (currentFragmentIndex == ImageSourceType.FACEBOOK.value) {
            binding.loginTextViewMessage.text = getString(R.string.facebook_login_title)
            launchNextScreen()
        } else if (currentFragmentIndex == ImageSourceType.INSTAGRAM.value) {
            binding.loginTextViewMessage.text = getString(R.string.instagram_login_title)
            launchNextScreen()
        } else if (currentFragmentIndex == ImageSourceType.LOCAL.value) {
            binding.loginTextViewMessage.text = ""
        }
    }

    private fun launchNextScreen() {
        // Each call adds another fragment over innerContainer with its own back-stack entry, so a
        // successful login after initViews adds a second picker.
        if (currentFragmentIndex == ImageSourceType.INSTAGRAM.value)
        childFragmentManager.beginTransaction().add(R.id.innerContainer, RemoteImagePickerFragment()).addToBackStack("").commit()
        else childFragmentManager.beginTransaction().add(R.id.innerContainer, RemoteAlbumPickerFragment()).addToBackStack("").commit()

    }

    /**
     * registerForActivityResult has to be called before the fragment is created, hence the
     * property initializer; the result's Intent, which may be null, goes straight to the view
     * model.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            pickerViewModel.handleSignInResult(data)
        }

    // Facebook SDK 9 hands its login result to the fragment that started it; the provider's
    // CallbackManager passes it on to the login callback.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (currentFragmentIndex == ImageSourceType.FACEBOOK.value)
            FacebookPhotosProvider.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemoteLoginBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-applies this fragment's index on every resume; the guard skips it if onViewCreated
        // has not run yet.
        if (::pickerViewModel.isInitialized)
            pickerViewModel.setCurrentIndex(currentFragmentIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model must exist before initViews, initListeners and initObservers touch it;
        // initViews may already add the nested picker before the observer is attached and before
        // initClient runs.
        createViewModelInstance()

        initViews()

        initListeners()

        initObservers()

        initClient()
    }
}
