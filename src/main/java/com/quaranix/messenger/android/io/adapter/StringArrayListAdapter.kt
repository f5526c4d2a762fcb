/*
 * Lets Moshi fill ArrayList<String> fields by reading a JSON array as a List and copying it;
 * writing passes the list through unchanged.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

@Keep
class StringArrayListAdapter {

    @FromJson
    fun arrayListFromJson(list: List<String>): ArrayList<String> {
        return ArrayList(list)
    }

    @ToJson
    fun arrayListToJson(list: ArrayList<String>): List<String> {
        return list
    }
}
