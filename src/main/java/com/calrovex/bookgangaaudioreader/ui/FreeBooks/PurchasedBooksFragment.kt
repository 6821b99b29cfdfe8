package com.calrovex.bookgangaaudioreader.ui.FreeBooks

/** The user's purchased books, behind a login gate; the list itself is FreeBooksFragment's. */
class PurchasedBooksFragment : FreeBooksFragment() {
    override val isFreeList = false

    override fun showList() {
        binding.tvTitle.text = "Paid Books"

        // The login state is checked now, and again whenever a login is signalled; logged in, the
        // observer loads the user's books, logged out it shows the login panel.
        val loginObserver = PurchasedBooksLoginObserver<String>(this)
        loginObserver.onChanged("")
        mainViewModel.getisLoggedIn().observe(viewLifecycleOwner, loginObserver)
    }
}
