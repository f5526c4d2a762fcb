/*
 * Lets Moshi fill ArrayList<Target> fields: the adapter for Target reads the elements, which are
 * then copied into a new ArrayList; writing passes the list through.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import com.quaranix.messenger.android.io.model.receive.Target

@Keep
class TargetArrayListAdapter {

    @FromJson
    fun arrayListFromJson(list: List<Target>): ArrayList<Target> {
        return ArrayList(list)
    }

    @ToJson
    fun arrayListToJson(list: ArrayList<Target>): List<Target> {
        return list
    }
}
