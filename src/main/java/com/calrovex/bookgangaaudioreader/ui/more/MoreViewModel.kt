/*
 * Empty ViewModel that MoreFragment obtains, scoped to the fragment itself.
 */
package com.calrovex.bookgangaaudioreader.ui.more

import androidx.lifecycle.ViewModel

class MoreViewModel : ViewModel() {

}
