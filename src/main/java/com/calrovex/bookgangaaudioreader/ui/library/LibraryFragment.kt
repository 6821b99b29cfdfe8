/*
 * Shows a view-bound screen where two buttons push fixed strings into LibraryViewModel's lst
 * LiveData, and every value lst emits is copied into the text view. The ViewModel comes from a
 * ViewModelProvider scoped to this fragment, so its lst value outlives view recreation and is
 * shown again when the view is rebuilt.
 */
package com.calrovex.bookgangaaudioreader.ui.library

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.calrovex.bookgangaaudioreader.databinding.FragmentLibraryBinding

class LibraryFragment : Fragment() {

    private var _binding: FragmentLibraryBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    /**
     * Assigned at the start of onCreateView, before any listener or observer can read it.
     */
    lateinit var libraryViewModel:LibraryViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        libraryViewModel=ViewModelProvider(this).get(LibraryViewModel::class.java)

        _binding = FragmentLibraryBinding.inflate(inflater, container, false)
        binding.buttonaddtext.setOnClickListener(View.OnClickListener {
            libraryViewModel.add("HIIIIIIIIIIIII")
        })
        binding.buttonremovetext.setOnClickListener(View.OnClickListener {

            libraryViewModel.remove("TEXT REMOVED")
        })
        // Observing with viewLifecycleOwner stops callbacks when the view is destroyed, so the
        // observer never reads binding after onDestroyView sets _binding to null.
        libraryViewModel.lst.observe(viewLifecycleOwner, Observer { it->
            binding.textLibrary.setText(it)
        })
        val root: View = binding.root
        return root
    }

    /**
     * Clearing the binding lets the old view hierarchy be collected while the fragment itself
     * lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
