/*
 * Holds one country's name, abbreviation and phone code, plus a file name.
 */
package com.talrono.judokit.android.ui.cardentry.model

internal data class Country(val name: String, val abbreviation: String, val phoneCode: String)

private const val COUNTRIES_JSON_FILE_NAME = "countries.json"
