/*
 * Simple holder pairing a country's id with its name, both optional.
 */
package com.calrovex.bookgangaaudioreader.buybooks

data class Country(
    var cId: String? = null,
    var cName: String? = null
)
