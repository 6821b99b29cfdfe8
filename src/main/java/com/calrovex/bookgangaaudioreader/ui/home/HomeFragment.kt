/*
 * An empty Fragment subclass; all of its behavior comes from Fragment.
 */
package com.calrovex.bookgangaaudioreader.ui.home

import androidx.fragment.app.Fragment

class HomeFragment : Fragment()
