/*
 * Room converters between a MusicItem list and its Gson JSON text, creating a new Gson on each
 * call.
 */
package com.bridelin.jdmusicplayer.database

import androidx.room.TypeConverter
import com.google.gson.Gson

class Converters {
    @TypeConverter
    fun jsonToList(value: String): List<MusicItem> {
        return Gson().fromJson(value, Array<MusicItem>::class.java).toList()
    }

    @TypeConverter
    fun listToJson(list: List<MusicItem>?): String {
        return Gson().toJson(list)
    }
}
