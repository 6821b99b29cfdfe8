/*
 * Builds the account and settings screen. onCreateView inflates the view binding, loads a
 * placeholder avatar, runs an app version check and attaches click handlers that open login,
 * sign-up, help pages, contact, change password, book purchase, sharing and store rating. The help
 * entries reuse ActivityHelp, passing the page address as "PageName" and the toolbar title as
 * "PageNameSet". onResume switches the header to the logged-in layout whenever ConnectivityUtils
 * reports a login, and forwards a pending login change to the activity-scoped MainViewModel once
 * by clearing the loginChanged flag. The binding exists only between onCreateView and
 * onDestroyView.
 */
package com.calrovex.bookgangaaudioreader.ui.more

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.buybooks.ActivityBuyBooks
import com.calrovex.bookgangaaudioreader.databinding.MoreFragmentBinding
import com.calrovex.bookgangaaudioreader.ui.login.ActivityChangePassword
import com.calrovex.bookgangaaudioreader.ui.login.ActivityLogin
import com.calrovex.bookgangaaudioreader.ui.login.ActivitySignup
import com.calrovex.bookgangaaudioreader.ui.login.ActivityUpdateProfile
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.showToast

class MoreFragment : Fragment() {

    private lateinit var viewModel: MoreViewModel
    /**
     * Backing field for binding; it is set in onCreateView and cleared in onDestroyView so the
     * fragment holds no views after they are gone.
     */
    private var _binding: MoreFragmentBinding? = null
    private lateinit var mainviewModel: MainViewModel
    /**
     * Throws if read while _binding is null, so use it only while the view exists.
     */
    val binding: MoreFragmentBinding
        get() = _binding!!

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(MoreViewModel::class.java)
        // Scoped to the host activity, so other fragments of the same activity share this
        // MainViewModel instance.
        mainviewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        _binding = MoreFragmentBinding.inflate(inflater, container, false)
        val view = binding.root

        // Runs on every view creation, using the API version value that ConnectivityUtils
        // currently holds.
        ConnectivityUtils.CheckAppVersion(requireActivity(),ConnectivityUtils.current_version_from_api)
        // A fixed placeholder drawable, cropped to a circle; the logged-in branch of onResume does
        // not replace it.
        Glide
            .with(requireActivity())
            .load(R.drawable.no_profile)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.ivProfile)

        binding.btnLogin!!.setOnClickListener {

                val intent = Intent(requireActivity(), ActivityLogin::class.java)
                startActivity(intent)
        }

        binding.btnSignup.setOnClickListener {
            val intent = Intent(requireActivity(), ActivitySignup::class.java)
            startActivity(intent)
        }

        binding.llTermscondition.setOnClickListener {

            val intent = Intent(activity, ActivityHelp::class.java)
            intent.putExtra("URL",ConnectivityUtils.betaurl)
            intent.putExtra("PageName","https://audio.publisher.example/TermsOfUse.aspx?mobile=android")
            intent.putExtra("PageNameSet","Terms and Conditions")
            startActivity(intent)
        }

        binding.llPrivacy.setOnClickListener {
            val intent = Intent(activity, ActivityHelp::class.java)
            intent.putExtra("URL",ConnectivityUtils.betaurl)
            intent.putExtra("PageName","https://audio.publisher.example/PrivacyPolicy.aspx?mobile=android")
            intent.putExtra("PageNameSet","Privacy Policy")
            startActivity(intent)
        }


        binding.llContactus.setOnClickListener {

            val intent = Intent(activity, ActivityContactUs::class.java)
            startActivity(intent)
        }
        // Change password opens only for a logged-in user; otherwise a toast asks the user to log
        // in.
        binding.llChangepwd.setOnClickListener {
            if(ConnectivityUtils.isLoggedIn()) {
                val intent = Intent(activity, ActivityChangePassword::class.java)
                startActivity(intent)
            }
            else
            {
                showToast(requireActivity(),"Login to change your password")
            }
        }
        // Equal version strings only show a toast; any difference reruns CheckAppVersion with the
        // API value.
        binding.tvVersion.setOnClickListener {
            if(ConnectivityUtils.current_version.equals(ConnectivityUtils.current_version_from_api))
            {
                showToast(requireActivity(),"Your app is up to date.")
            }
            else
            {
                ConnectivityUtils.CheckAppVersion(requireContext(),ConnectivityUtils.current_version_from_api)
            }

        }
        binding.tvVersion.setText("Version: "+ConnectivityUtils.current_version)
        // Sends the share text through ACTION_SEND without a chooser, so the system decides which
        // app receives it.
        binding.llShare.setOnClickListener {
            val shareIntent = Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, ConnectivityUtils.app_share_url);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
        // A connection is checked first; ActivityNotFoundException is caught for the case where no
        // installed app handles the rating URI.
        binding.llRateus.setOnClickListener {

            if (ConnectivityUtils.isInternetConnected(requireActivity())) {
                val uri =
                    Uri.parse(ConnectivityUtils.rateusurl)
                val goMarket = Intent(Intent.ACTION_VIEW, uri)
                try {
                    startActivity(goMarket)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        activity,
                        " unable to find market app",
                        Toast.LENGTH_LONG
                    ).show()

                }
            } else {
                showToast(requireActivity(),requireActivity().getString(R.string.internet_msg))
            }



        }
        binding.llPurchasebooks.setOnClickListener {

            val intent = Intent(activity, ActivityBuyBooks::class.java)
            startActivity(intent)
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs on every resume, so returning from login or sign-up refreshes the header. Only the
     * logged-in state is applied here; when not logged in, the views keep whatever visibility they
     * already have.
     */
    override fun onResume() {
        super.onResume()
        if(ConnectivityUtils.isLoggedIn()){
            // loginChanged is reset right after notifying MainViewModel, so each change is
            // reported once even across many resumes.
            if(ConnectivityUtils.loginChanged){
                mainviewModel.setisLoggedIn("true")
                ConnectivityUtils.loginChanged=false
            }
            binding.llChangepwd.visibility = View.VISIBLE
            binding!!.btnSignup.visibility = View.GONE
            binding!!.btnLogin.visibility = View.GONE
            binding!!.ivEditProfile.visibility = View.VISIBLE
            binding!!.tvProfileEmail.visibility = View.VISIBLE

            // The name comes from stored preferences, while the email comes from a
            // ConnectivityUtils field.
            val firstName = ConnectivityUtils.getPrefValue("firstName")
            binding!!.tvProfileName.text = firstName
            binding!!.tvProfileEmail.text = ConnectivityUtils.email

            // Both the avatar and the edit icon open ActivityUpdateProfile; these listeners are
            // attached only once the user is logged in.
            binding!!.ivProfile.setOnClickListener {
                val intent = Intent(activity, ActivityUpdateProfile::class.java)
                startActivity(intent)
            }
            binding!!.ivEditProfile.setOnClickListener {
                val intent = Intent(activity, ActivityUpdateProfile::class.java)
                startActivity(intent)
            }
        }
    }
}
