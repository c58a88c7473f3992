/*
 * Holds a picture's URL, id, file path, names, size, time added and coordinates, and can pass
 * between components as a Parcelable or a Serializable. writeToParcel and CREATOR.createFromParcel
 * must handle the nine fields in the same order.
 */
package com.solvavik.common.network.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

@Keep
data class Image (
    var url: String? = null,
    var imageId: Long = 0L,
    var filePath: String? = null,
    var displayName: String? = null,
    var title: String? = null,
    var fileSize: Long = 0L,
    var dateOfAdded: Long = 0L,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable, Serializable {

    override fun describeContents() = 0
    /**
     * The order here must match createFromParcel exactly. A Parcel stores no field names, so
     * swapping two writes would put values into the wrong fields when read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeLong(imageId)
        dest.writeString(filePath)
        dest.writeString(displayName)
        dest.writeString(title)
        dest.writeLong(fileSize)
        dest.writeLong(dateOfAdded)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel) = Image(
                url = parcel.readString(),
                imageId = parcel.readLong(),
                filePath = parcel.readString(),
                displayName = parcel.readString(),
                title = parcel.readString(),
                fileSize = parcel.readLong(),
                dateOfAdded = parcel.readLong(),
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble()
            )
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed arrays.
            override fun newArray(size: Int)                = arrayOfNulls<Image>(size)
        }
    }
}
