/*
 * Turns display strings into ASCII, underscore-separated keys and looks up raw resources by
 * prefixed names. One function strips Vietnamese diacritics, two rewrite text or URL fragments
 * into underscore names, and the rest resolve raw resource ids. The object holds no state, so the
 * calls can be made in any order.
 */
package com.privezo.factbook

import android.content.Context
import java.util.Locale

object Utils {

    /**
     * Each regex matches single precomposed letters, lowercase first and then uppercase, so "Đà
     * Nẵng" becomes "Da Nang". Base letters followed by combining marks are not matched.
     */
    fun convert(input: String): String {
        var content = input
        content = content.replace("à|á|ạ|ả|ã|â|ầ|ấ|ậ|ẩ|ẫ|ă|ằ|ắ|ặ|ẳ|ẵ".toRegex(), "a")
        content = content.replace("è|é|ẹ|ẻ|ẽ|ê|ề|ế|ệ|ể|ễ".toRegex(), "e")
        content = content.replace("ì|í|ị|ỉ|ĩ".toRegex(), "i")
        content = content.replace("ò|ó|ọ|ỏ|õ|ô|ồ|ố|ộ|ổ|ỗ|ơ|ờ|ớ|ợ|ở|ỡ".toRegex(), "o")
        content = content.replace("ù|ú|ụ|ủ|ũ|ư|ừ|ứ|ự|ử|ữ".toRegex(), "u")
        content = content.replace("ỳ|ý|ỵ|ỷ|ỹ".toRegex(), "y")
        content = content.replace("đ".toRegex(), "d")

        content = content.replace("À|Á|Ạ|Ả|Ã|Â|Ầ|Ấ|Ậ|Ẩ|Ẫ|Ă|Ằ|Ắ|Ặ|Ẳ|Ẵ".toRegex(), "A")
        content = content.replace("È|É|Ẹ|Ẻ|Ẽ|Ê|Ề|Ế|Ệ|Ể|Ễ".toRegex(), "E")
        content = content.replace("Ì|Í|Ị|Ỉ|Ĩ".toRegex(), "I")
        content = content.replace("Ò|Ó|Ọ|Ỏ|Õ|Ô|Ồ|Ố|Ộ|Ổ|Ỗ|Ơ|Ờ|Ớ|Ợ|Ở|Ỡ".toRegex(), "O")
        content = content.replace("Ù|Ú|Ụ|Ủ|Ũ|Ư|Ừ|Ứ|Ự|Ử|Ữ".toRegex(), "U")
        content = content.replace("Ỳ|Ý|Ỵ|Ỷ|Ỹ".toRegex(), "Y")
        content = content.replace("Đ".toRegex(), "D")
        return content
    }

    fun getTable(input: String): String {
        var c = input
        if (c.takeLast(1) == "/") c = c.dropLast(1)
        c = c.replace("https://", "")
        // Only these lowercase escapes are handled; replace is case-sensitive, so "%2C" passes
        // through unchanged.
        c = c.replace("%20", " ")
        c = c.replace("%2c", "")
        c = c.replace("%28", "")
        c = c.replace("%29", "")
        c = c.replace("↓", "")
        c = c.replace(" - ", "-")
        c = c.replace(" ", "-")
        c = c.replace("/", "-")
        c = c.replace("(", "")
        c = c.replace(")", "")
        c = c.replace(",", "")
        c = c.replace("-", "_")
        // "a + b" is "a_+_b" by now and ends as "a_b"; a remaining double underscore is removed
        // outright, so "a__b" gives "ab".
        c = c.replace("_+_", "_")
        c = c.replace("__", "")
        return c
    }

    fun getFormat(input: String): String {
        // Locale.ROOT keeps lowercasing independent of the device locale. Example: "Area (+) Land"
        // becomes "area-land" and then "area_land".
        var c = input.lowercase(Locale.ROOT)
        c = c.replace("↓", "")
        c = c.replace(" - ", "-")
        c = c.replace(" (+) ", "-")
        c = c.replace(" (-)", "")
        c = c.replace(" ", "-")
        c = c.replace("/", "-")
        c = c.replace("(", "")
        c = c.replace(")", "")
        c = c.replace(",", "")
        c = c.replace("-", "_")
        return c
    }

    /**
     * The key is lowercased to match resource naming. getIdentifier returns 0 when no raw/f_
     * resource exists, so callers get 0 rather than an exception, as in every lookup below.
     */
    fun getFlags(context: Context, input: String): Int {
        val s = input.lowercase(Locale.ROOT)
        return context.resources.getIdentifier("raw/f_${s}", null, context.packageName)
    }

    fun getEmblems(context: Context, input: String): Int {
        val s = input.lowercase(Locale.ROOT)
        return context.resources.getIdentifier("raw/e_${s}", null, context.packageName)
    }

    fun getContents(context: Context, input: String): Int {
        val s = input.lowercase(Locale.ROOT)
        return context.resources.getIdentifier("raw/c_${s}", null, context.packageName)
    }

    fun getTables(context: Context, input: String): Int {
        val s = input.lowercase(Locale.ROOT)
        return context.resources.getIdentifier("raw/compare_${s}", null, context.packageName)
    }

    fun getCountryMaps(context: Context, input: String): Int {
        val s = input.lowercase(Locale.ROOT)
        return context.resources.getIdentifier("raw/cm_${s}", null, context.packageName)
    }

    fun getLocatorMaps(context: Context, input: String): Int {
        val s = input.lowercase(Locale.ROOT)
        return context.resources.getIdentifier("raw/lm_${s}", null, context.packageName)
    }

    fun getDetails(context: Context, input: String): Int {
        val s = input.lowercase(Locale.ROOT)
        // The trailing 0 makes "xx" resolve raw/c_xx0, a different name from the raw/c_xx that
        // getContents looks up.
        return context.resources.getIdentifier("raw/c_${s}0", null, context.packageName)
    }
}
