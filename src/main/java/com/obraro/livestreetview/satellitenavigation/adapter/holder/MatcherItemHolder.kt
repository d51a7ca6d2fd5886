/*
 * Binds one string to a list row, showing it and opening a map search for it through MapUtils when
 * the row is tapped.
 */
package com.obraro.livestreetview.satellitenavigation.adapter.holder

import android.view.View
import android.widget.TextView
import com.rallefen.vn.gpsnavigation.R
import com.rallefen.vn.gpsnavigation.adapter.BaseItemHolder
import com.rallefen.vn.gpsnavigation.util.MapUtils

class MatcherItemHolder(itemView: View) : BaseItemHolder<String>(itemView) {

    val name: TextView  = itemView.findViewById(R.id.tv_name)

    override fun bindData(value: String?, position: Int, size: Int) {
        super.bindData(value, position, size)
        name.text = mObject

        // Computed once per bind and captured by the listener, so a rebound row opens its newest
        // text.
        val addParam = mObject.replace("\\s+".toRegex(), "+")
        itemView.setOnClickListener {
            // Each run of whitespace becomes one plus, so "main  st" is opened as "main+st".
            MapUtils.openLocationByName(itemView.context, addParam)
        }
    }

}
