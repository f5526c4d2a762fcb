/*
 * Moshi converter between targetType strings and TargetTypeEnum: it matches each constant's value
 * exactly and writes that value back.
 */
package com.quaranix.messenger.android.io.adapter

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

@Keep
class TargetTypeEnumAdapter {

    @FromJson
    fun fromJson(input: String?): TargetTypeEnum {
        val type = when (input) {
            // A JSON null defaults to BLOG_ARTICLE, while any other unmatched string throws, so
            // the enclosing object fails to parse instead of getting a default.
            null -> TargetTypeEnum.BLOG_ARTICLE
            TargetTypeEnum.BLOG_ARTICLE.value -> TargetTypeEnum.BLOG_ARTICLE
            TargetTypeEnum.TIMELINE_ITEM.value -> TargetTypeEnum.TIMELINE_ITEM
            TargetTypeEnum.COMMENT.value -> TargetTypeEnum.COMMENT
            TargetTypeEnum.WIKI_ARTICLE.value -> TargetTypeEnum.WIKI_ARTICLE
            TargetTypeEnum.FILE.value -> TargetTypeEnum.FILE
            else -> throw IllegalArgumentException("Unknown targetType")
        }
        return type
    }

    @ToJson
    fun toJson(targetTypeEnum: TargetTypeEnum): String {
        return targetTypeEnum.value
    }
}
