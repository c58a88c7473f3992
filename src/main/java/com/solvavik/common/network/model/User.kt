/*
 * A plain record of a user's id, name and email.
 */
package com.solvavik.common.network.model

import androidx.annotation.Keep

@Keep
data class User(
    val id: Int,
    val name: String,
    val email: String
)
