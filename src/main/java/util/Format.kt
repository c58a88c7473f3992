package util

import com.google.gson.GsonBuilder
import com.google.gson.JsonParser

/** The JSON text indented, one member a line; text that is no JSON stays as it is. */
fun String.format(): String = try {
    GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(JsonParser.parseString(this))
} catch (e: Exception) {
    this
}
