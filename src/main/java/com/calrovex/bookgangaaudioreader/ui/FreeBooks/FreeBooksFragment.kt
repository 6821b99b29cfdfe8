/*
 * Shows a two-column grid of books, with search, pull-to-refresh and a sort sheet that all reload
 * through getBooks. onCreateView builds both view models and then calls showList, which a subclass
 * can override; the base version titles the page and wires the grid and controls, and initUI
 * issues the first load. getBooks chooses the request name from isFreeList and sends the current
 * sortByValue, so a new sort code applies to every later load. Tapping a book stamps it with
 * isFreeList, opens BookDetailFragment and passes the book to the activity-scoped MainViewModel.
 */
package com.calrovex.bookgangaaudioreader.ui.FreeBooks

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.facebook.shimmer.Shimmer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calrovex.bookgangaaudioreader.MainActivity
import com.calrovex.bookgangaaudioreader.MainViewModel
import com.calrovex.bookgangaaudioreader.R
import com.calrovex.bookgangaaudioreader.adapter.FreeBookAdapter
import com.calrovex.bookgangaaudioreader.databinding.FreeBooksFragmentBinding
import com.calrovex.bookgangaaudioreader.model.freebooks.DtBooksItem
import com.calrovex.bookgangaaudioreader.network.RetrofitBuilder
import com.calrovex.bookgangaaudioreader.repository.FreeBooksRepository
import com.calrovex.bookgangaaudioreader.utils.ConnectivityUtils
import com.calrovex.bookgangaaudioreader.utils.Status
import com.calrovex.bookgangaaudioreader.utils.showToast
import kotlin.jvm.internal.Ref

/** The free books grid; PurchasedBooksFragment shows the user's purchased books in the same way. */
open class FreeBooksFragment : Fragment() {
    private var _binding: FreeBooksFragmentBinding? = null
    /**
     * Valid only once onCreateView has set _binding; read earlier, the !! throws
     * NullPointerException.
     */
    val binding get() = _binding!!
    private lateinit var viewModel: FreeBooksViewModel
    /**
     * Protected so an overriding showList can observe it; onCreateView assigns it before showList
     * runs.
     */
    protected lateinit var mainViewModel: MainViewModel
    private lateinit var freeBookAdapter: FreeBookAdapter
    /**
     * Set in initUI and read from the menu listener; reading it before initUI throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchEditText: EditText

    /**
     * The sort code sent with every list request: "1" recently added, "2" last viewed.
     */
    var sortByValue = "1"

    /** True for the free list; the purchased list asks for its books and opens the paid detail. */
    protected open val isFreeList = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FreeBooksFragmentBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Built directly rather than through ViewModelProvider, so each created view gets a fresh
        // one, while mainViewModel comes from the activity's provider and is shared with that
        // activity's other fragments.
        viewModel = FreeBooksViewModel(FreeBooksRepository(RetrofitBuilder.apiInterface))
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        showList()
        return root
    }

    /**
     * An override replaces this whole body, so it must set up the grid and controls itself if it
     * needs them.
     */
    protected open fun showList() {
        binding.tvTitle.text = "Free Books"
        binding.llLogin.visibility = View.GONE
        binding.tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_down, 0)
        initREcyclerView()
        initUI()
    }

    fun initREcyclerView() {
        val shimmer: Shimmer = Shimmer.ColorHighlightBuilder()
            .setBaseColor(ContextCompat.getColor(requireActivity(), R.color.darkgrey))
            .setHighlightColor(ContextCompat.getColor(requireActivity(), R.color.light_gray))
            .setBaseAlpha(1F)
            .setHighlightAlpha(1F)
            .build()
        binding.recyclerview.shimmer = shimmer
        // Ten placeholder rows shimmer until getBooks calls unVeil.
        binding.recyclerview.addVeiledItems(10)
        freeBookAdapter = FreeBookAdapter()
        binding.recyclerview.setAdapter(freeBookAdapter)
        binding.recyclerview.setLayoutManager(GridLayoutManager(requireActivity(), 2))

        freeBookAdapter.setiemClickListener((object : FreeBookAdapter.ClickListener {
            override fun onItemClick(position: Int, dtBooksItem: DtBooksItem) {
                // The detail reads isFreeBook to show the heart and to know where back leads.
                dtBooksItem.isFreeBook = isFreeList
                val tag = if (isFreeList) "Bookdetail" else "BookdetailPaid"
                (requireActivity() as MainActivity).changeFragment(BookDetailFragment(), tag, dtBooksItem.nativeBookTitle.toString(), false)
                // The detail fragment is opened first and the book is posted afterwards, through
                // the activity-scoped view model.
                mainViewModel.setdataForBookDetailFragmnet(dtBooksItem)
            }
        }))
    }

    fun initUI() {
        binding.ivsearch.setIconifiedByDefault(true)
        binding.llpulltorefresh.setColorSchemeColors(Color.WHITE, Color.YELLOW, Color.GREEN)
        binding.llpulltorefresh.setProgressBackgroundColorSchemeColor(Color.TRANSPARENT)
        // Expands the SearchView at once, so the text box shows even though it is iconified by
        // default.
        binding.ivsearch.onActionViewExpanded()
        binding.ivsearch.visibility = View.VISIBLE

        // The SearchView's own close button gets a search icon and runs the search.
        searchEditText = binding.ivsearch.findViewById(R.id.search_src_text)
        val searchIcon: ImageView = binding.ivsearch.findViewById(R.id.search_close_btn)
        searchIcon.setImageDrawable(requireActivity().resources.getDrawable(R.drawable.ic_search))
        searchEditText.setTextColor(resources.getColor(R.color.white))
        searchEditText.setHintTextColor(resources.getColor(R.color.white))
        searchEditText.hint = "Search by title"

        // A tap on the title's right-hand drawable opens the search and sort menu
        binding.tvTitle.setOnTouchListener(SearchMenuTouchListener(this))

        searchIcon.setOnClickListener {
            binding.ivsearch.clearFocus()
            getBooks(searchEditText.text.toString())
        }

        binding.ivsearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.ivsearch.clearFocus()
                getBooks("$query")
                // Returning false lets the SearchView also run its default submit handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Typing alone never searches; only a submit or the icon tap does.
                return false
            }
        })

        // A pull-to-refresh clears the search box and reloads the whole list.
        binding.llpulltorefresh.setOnRefreshListener {
            searchEditText.setText("")
            getBooks("")
        }

        // The first load runs with an empty box and empty search text, giving the whole list.
        searchEditText.setText("")
        getBooks("")
    }

    /**
     * Every load of the list goes through here, with the current sortByValue.
     */
    fun getBooks(searchtext: String) {
        viewModel.getFreeBooks(
            if (isFreeList) "GET_FREE_BOOKS" else "GET_PURCHASED_BOOKS", ConnectivityUtils.ActKey, searchtext,
            ConnectivityUtils.username, ConnectivityUtils.Password, sortByValue
        ).observe(viewLifecycleOwner) {
            // Each call observes a new LiveData: LOADING veils the grid, while SUCCESS and ERROR
            // stop the refresh spinner and unveil it.
            when (it.status) {
                Status.LOADING -> binding.recyclerview.veil()
                Status.SUCCESS -> {
                    binding.llpulltorefresh.isRefreshing = false
                    // A status of "false" in any casing keeps the old list and shows a toast; the
                    // !! throws if SUCCESS arrives without data.
                    if (it.data!!.status.equals("false", ignoreCase = true)) {
                        showToast(requireActivity(), "Something went wrong")
                    } else {
                        freeBookAdapter.clearListData()
                        // dtData and dtBooks must be non-null and the list an ArrayList, or the !!
                        // or the cast throws.
                        freeBookAdapter.setListData(it.data!!.dtData!!.dtBooks as ArrayList<DtBooksItem>)
                        freeBookAdapter.notifyDataSetChanged()
                        // The adapter hides its last two rows, so two copies follow real books.
                        if (freeBookAdapter.listData.size == 0) {
                            binding.tvnodownloads.text = "No books found"
                            binding.tvnodownloads.visibility = View.VISIBLE
                        } else {
                            binding.tvnodownloads.visibility = View.GONE
                            freeBookAdapter.addDummyItem()
                        }
                    }
                    binding.recyclerview.unVeil()
                }
                Status.ERROR -> {
                    binding.llpulltorefresh.isRefreshing = false
                    binding.recyclerview.unVeil()
                    showToast(requireActivity(), "Something went wrong")
                }
            }
        }
    }

    /**
     * Picking an option stores the sort code and reloads the list; Cancel keeps it.
     */
    internal fun sortOptions() {
        try {
            val bookViewLayout: View = requireActivity().layoutInflater.inflate(R.layout.dialog_bottomsheet_sort, null)
            // The ref holds the dialog so SortOptionsDismissListener and the two click handlers
            // dismiss the same instance.
            val shortDetailsBottomSheet = Ref.ObjectRef<BottomSheetDialog>()
            shortDetailsBottomSheet.element = BottomSheetDialog(requireActivity(), R.style.AppBottomSheetDialogTheme)
            shortDetailsBottomSheet.element.setContentView(bookViewLayout)
            shortDetailsBottomSheet.element.show()
            shortDetailsBottomSheet.element.window!!.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            val llrecentlyadded = shortDetailsBottomSheet.element.findViewById<LinearLayout>(R.id.llrecentlyadded)
            val lllastviewed = shortDetailsBottomSheet.element.findViewById<LinearLayout>(R.id.lllastviewed)
            val llcancel = shortDetailsBottomSheet.element.findViewById<LinearLayout>(R.id.llcancel)

            // Both options reload with empty search text, so the full list comes back sorted
            // whatever the search box still shows.
            llrecentlyadded!!.setOnClickListener {
                shortDetailsBottomSheet.element.dismiss()
                sortByValue = "1"
                getBooks("")
            }
            lllastviewed!!.setOnClickListener {
                shortDetailsBottomSheet.element.dismiss()
                sortByValue = "2"
                getBooks("")
            }
            llcancel!!.setOnClickListener(SortOptionsDismissListener(shortDetailsBottomSheet))

            val bottomSheet = shortDetailsBottomSheet.element.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Clearing the sheet container's background leaves only the inflated layout's own
            // background visible.
            bottomSheet!!.background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
