/*
 * Subclassing keeps List<Any> readable to Gson despite type erasure.
 */
package com.bridelin.jdmusicplayer.alrerel.utils

import com.google.gson.reflect.TypeToken

internal class ListTypeToken : TypeToken<List<Any>>()
