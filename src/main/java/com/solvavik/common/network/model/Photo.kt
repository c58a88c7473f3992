/*
 * A plain record of a photo's id, title, URL and thumbnailUtils string.
 */
package com.solvavik.common.network.model

import androidx.annotation.Keep

@Keep
data class Photo(
    val id: Int,
    val title: String,
    val url: String,
    val thumbnailUtils: String
)
