/*
 * Shows one text view whose content comes from the LiveData in NotificationsViewModel. The layout
 * is inflated through view binding in onCreateView, the observer is tied to the view lifecycle,
 * and the binding reference is dropped in onDestroyView, so the views can be released while the
 * fragment object lives on.
 */
package com.calrovex.bookgangaaudioreader.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.calrovex.bookgangaaudioreader.databinding.FragmentNotificationsBinding

class NotificationsFragment : Fragment() {

    /**
     * Fetched in onCreateView from a ViewModelProvider scoped to this fragment, so the same
     * instance is handed back each time the fragment's view is recreated.
     */
    private lateinit var notificationsViewModel: NotificationsViewModel
    private var _binding: FragmentNotificationsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        notificationsViewModel =
            ViewModelProvider(this).get(NotificationsViewModel::class.java)

        _binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        val textView: TextView = binding.textNotifications
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // updates never reach a TextView from an old view.
        notificationsViewModel.text.observe(viewLifecycleOwner) {
            textView.text = it
        }
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any use of binding throws until onCreateView inflates a new layout.
        _binding = null
    }
}
