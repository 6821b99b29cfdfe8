/*
 * Lists downloaded books in a two-column grid, rebuilding the list from
 * ConnectivityUtils.getDownloadedHashMap each time the activity-scoped MainViewModel signals
 * through getisDownlodsFragmnetClicked. The map's values are kept in arrAudioItemFreeDownloaded in
 * the same order as the adapter's list, so a tapped position selects that entry's tracks. A tap
 * opens DownloadedBookDetailFragment and passes the book and its tracks to it through
 * MainViewModel. Tapping the title's drawable lists the pending track names in a dialog.
 */
package com.calrovex.bookgangaaudioreader.ui.downloads

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.shimmer.Shimmer
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.adapter.FreeBookAdapter
import com.calrovex.bookgangaaudioreader.databinding.FreeBooksFragmentBinding
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.ui.player.AudioItemFreeDownloaded
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.showToast

class DownloadFragment : Fragment() {
    private var _binding: FreeBooksFragmentBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding get() = _binding!!
    private lateinit var freeBookAdapter:FreeBookAdapter
    private lateinit var mainviewModel: MainViewModel
    /**
     * Filled by getdata in the map's iteration order, so index i matches item i of the adapter's
     * list, which onItemClick relies on.
     */
    var arrAudioItemFreeDownloaded = ArrayList<AudioItemFreeDownloaded>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FreeBooksFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Scoped to the activity, so every user that passes the same activity as owner shares this
        // instance.
        mainviewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        binding.tvTitle.text="Downloads"
        binding.ivsearch.visibility=View.GONE;
        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_downloadsmall, 0)
        // A tap on the title's right-hand drawable lists the pending downloads
        binding.tvTitle.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {
                    // Only touches at or to the right of where the end padding begins count: with
                    // right 1000 and totalPaddingRight 80, rawX must be at least 920.
                    if (event.rawX >= (binding.tvTitle.right - binding.tvTitle.totalPaddingRight)) {
                        if(ConnectivityUtils.arr_pending_tracknames.size==0)
                        {
                            showToast(requireActivity(),"No pending downloads")
                        }
                        else
                        {
                            val builder: AlertDialog.Builder = AlertDialog.Builder(requireActivity())
                            builder.setTitle("Pending Downloads")
                            val arrayAdapter = ArrayAdapter<String>(requireActivity(), android.R.layout.simple_list_item_1)
                            arrayAdapter.addAll(ConnectivityUtils.arr_pending_tracknames)
                            // The item listener does nothing with the tapped row.
                            builder.setAdapter(arrayAdapter, DialogInterface.OnClickListener { dialog, which -> })
                            builder.setNegativeButton("close") { dialogInterface, which ->
                                dialogInterface.dismiss()
                            }
                            builder.show()
                        }
                    }
                }
            }
            // Returning true consumes every touch event on the title, not only ACTION_UP.
            true
        }
        initREcyclerView()
        return root
    }


    fun initREcyclerView() {

        // Pull-to-refresh is switched off, so the list reloads only when the view model signals.
        binding.llpulltorefresh.setRefreshing(false)
        binding.llpulltorefresh.setEnabled(false)
        val shimmer: Shimmer = Shimmer.ColorHighlightBuilder()
            .setBaseColor(ContextCompat.getColor(requireActivity(), R.color.darkgrey))
            .setHighlightColor(ContextCompat.getColor(requireActivity(), R.color.light_gray))
            .setBaseAlpha(1F)
            .setHighlightAlpha(1F)
            .build()
        binding.recyclerview.shimmer = shimmer
        // Ten placeholder items shimmer while the grid is veiled, until getdata fills it.
        binding.recyclerview.addVeiledItems(10)
        freeBookAdapter= FreeBookAdapter()
        binding.recyclerview.setAdapter(freeBookAdapter)
        binding.recyclerview.setLayoutManager(GridLayoutManager(requireActivity(), 2))

        // Any emitted string triggers a full reload, and LiveData delivers its current value when
        // observation starts, if one is set.
        mainviewModel.getisDownlodsFragmnetClicked().observe(viewLifecycleOwner,object :
            Observer<String> {
            override fun onChanged(t: String?) {
                getdata()
            }

        })

        freeBookAdapter.setiemClickListener((object :FreeBookAdapter.ClickListener{
            override fun onItemClick(position: Int, dtBooksItem: DtBooksItem) {
                var fragment: Fragment = DownloadedBookDetailFragment()
                (requireActivity() as MainActivity).changeFragment(fragment, "DownloadedBookdetail",dtBooksItem.nativeBookTitle.toString(),false)
                // Sets the book and its downloaded tracks on the shared MainViewModel, where the
                // detail fragment can read them.
                mainviewModel.setdataForBookDetailFragmnet(dtBooksItem);
                mainviewModel.setDonloadedtracksForBookData(arrAudioItemFreeDownloaded.get(position).tracks);
                println("arrAudioItemFreeDownloaded tracks = "+ arrAudioItemFreeDownloaded.get(position).tracks.size);
            }
        }))
    }


    public override fun onResume() {
        super.onResume()
    }

    fun getdata() {
        // Veiled for the rebuild; unVeil at the end shows the result.
        binding.recyclerview.veil()
        freeBookAdapter.clearListData()
        // Both lists are emptied first, so repeated calls do not add the same entries twice.
        arrAudioItemFreeDownloaded.clear()
        var arrfreeDownloadebooks=java.util.ArrayList<DtBooksItem>()
        arrfreeDownloadebooks.clear()
        val downloadedHashMap: Map<String, AudioItemFreeDownloaded> = ConnectivityUtils.getDownloadedHashMap(requireActivity())
        println("getdata= "+downloadedHashMap.size)

        for ((key, value) in downloadedHashMap) {
            arrAudioItemFreeDownloaded.add(value)
            println("$key = $value")
        }
        // Adds the books in the same order as arrAudioItemFreeDownloaded, keeping adapter
        // positions aligned with its indices.
        for (i in arrAudioItemFreeDownloaded.indices) {
            val ob = arrAudioItemFreeDownloaded[i]
            arrfreeDownloadebooks.add(ob.freebookitem);
        }

        // With no downloads, the adapter is cleared and a message is shown in place of the grid.
        if (arrfreeDownloadebooks.size == 0) {
            freeBookAdapter.listData.clear();
            freeBookAdapter.notifyDataSetChanged();
            binding.tvnodownloads.text="No downloads found"
            binding.tvnodownloads.visibility=View.VISIBLE
        } else {
            binding.tvnodownloads.visibility=View.GONE
            // The adapter was cleared above, so this sets its list; a new list is built on each call.
            freeBookAdapter.setListData(arrfreeDownloadebooks)
            freeBookAdapter.notifyDataSetChanged()
            // addDummyItem runs only when the adapter holds items after setListData, and at most
            // once per load.
            if (freeBookAdapter.listData.size != 0) {
                freeBookAdapter.addDummyItem()
            }
        }

        binding.recyclerview.unVeil()
    }
}
