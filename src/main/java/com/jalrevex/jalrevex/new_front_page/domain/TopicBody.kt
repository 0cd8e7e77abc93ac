/*
 * Represents the kinds of blocks a topic body can hold as a sealed hierarchy that can be written
 * to and read from an Android Parcel: paragraph text, a button with text and uri, a picture, a
 * list of items, and a sign string. Each subclass writes its fields in a fixed order in
 * writeToParcel, and its Parcel constructor reads them back in that same order. Each subclass also
 * has a CREATOR companion, which the Parcelable machinery calls to rebuild it.
 */
package com.jalrevex.jalrevex.new_front_page.domain

import android.os.Parcel
import android.os.Parcelable

import com.jalrevex.jalrevex.domains.news.ElementListItem

import java.util.ArrayList

sealed class TopicBody: Parcelable {
    data class Paragraph(
        val text: String
    ): TopicBody() {
        /**
         * The !! throws if the parcel holds a null string here; writeToParcel writes the non-null
         * text, so a parcel it produced reads back.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Paragraph> {
            override fun createFromParcel(parcel: Parcel): Paragraph = Paragraph(parcel)

            override fun newArray(size: Int): Array<Paragraph?> = arrayOfNulls(size)
        }
    }

    data class Button(
        val text: String,
        val uri: String
    ): TopicBody() {
        /**
         * Reads text first and then uri, matching the write order below; if one side were
         * reordered, the two strings would be swapped without any error.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(uri)
        }

        override fun describeContents(): Int  = 0

        companion object CREATOR : Parcelable.Creator<Button> {
            override fun createFromParcel(parcel: Parcel): Button = Button(parcel)

            override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
        }
    }
    data class Picture(
        val picture: TopicPicture
    ): TopicBody() {
        /**
         * No marker of its own is written: the parcel holds exactly a TopicPicture's three
         * strings, so this reads them through TopicPicture's creator.
         */
        constructor(parcel: Parcel) : this(TopicPicture.CREATOR.createFromParcel(parcel))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            picture.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int  = 0

        companion object CREATOR : Parcelable.Creator<Picture> {
            override fun createFromParcel(parcel: Parcel): Picture = Picture(parcel)

            override fun newArray(size: Int): Array<Picture?> = arrayOfNulls(size)
        }
    }
    data class List(
        val items: kotlin.collections.List<ElementListItem>
    ): TopicBody() {
        /**
         * The parcel holds a size prefix followed by one writeParcelable entry per item. For 3
         * items it reads 3 and then three entries; for 0 it yields an empty list.
         */
        constructor(parcel: Parcel): this(parcel.run {
            val size = readInt()
            val list = ArrayList<ElementListItem?>(size)
            // writeParcelable records each item's class name, so readParcelable needs a class
            // loader that can resolve ElementListItem's class; this class's loader is used for
            // that.
            repeat(size) { list += readParcelable<ElementListItem>(List::class.java.classLoader) }
            @Suppress("UNCHECKED_CAST")
            list as kotlin.collections.List<ElementListItem>
        })

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(items.size)
            items.forEach { parcel.writeParcelable(it, flags) }
        }

        override fun describeContents(): Int  = 0

        companion object CREATOR : Parcelable.Creator<List> {
            override fun createFromParcel(parcel: Parcel): List = List(parcel)

            override fun newArray(size: Int): Array<List?> = arrayOfNulls(size)
        }
    }
    data class PictureSign(
        val sign: String
    ): TopicBody() {
        constructor(parcel: Parcel): this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sign)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PictureSign> {
            override fun createFromParcel(parcel: Parcel) = PictureSign(parcel)

            override fun newArray(size: Int): Array<PictureSign?> = arrayOfNulls(size)
        }

    }
}
