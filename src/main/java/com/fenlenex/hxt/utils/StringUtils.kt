/*
 * Turns picture-selector LocalMedia items into path strings or File objects, and also offers a
 * comma join and a Chinese-character check. Each path method prefers androidQToPath, then
 * realPath, then path. getPaths keeps any path containing "http" as it is, while getFiles drops
 * those items entirely.
 */
package com.fenlenex.hxt.utils

import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import java.io.File

object StringUtils {

    /**
     * A single element is returned as is; otherwise the elements are joined with commas, so
     * ["a","b","c"] gives "a,b,c" and an empty list gives an empty string.
     */
    fun getString(string: List<String>): String {

        return if (string.size == 1) {
            string[0]
        } else {
            var psth = ""
            for (i in string.indices) {
                psth = when (i) {
                    0 -> {
                        string[i]
                    }
                    else -> {
                        "$psth,${string[i]}"
                    }
                }
            }
            psth
        }
    }

    /**
     * Builds one comma-separated string with one chosen path per item, and an empty list returns
     * "". For example, a remote item followed by a local item whose realPath is /x gives
     * "http…,/x".
     */
    fun getPaths(string: List<LocalMedia>): String {

        return if (string.size == 1) {
            if (TextUtils.isEmpty(string[0].androidQToPath))
                if (string[0].path.contains("http"))
                    string[0].path
                else if (string[0].realPath.isNullOrEmpty())
                    string[0].path
                else
                    string[0].realPath
            else
                string[0].androidQToPath
        } else {
            var psth = ""
            for (i in string.indices) {
                psth = when (i) {
                    0 -> {
                        // As in the single-item branch, an empty realPath falls back to the path.
                        if (TextUtils.isEmpty(string[0].androidQToPath))
                            if (string[0].path.contains("http") || string[0].realPath.isNullOrEmpty())
                                string[0].path
                            else
                                string[0].realPath
                        else
                            string[0].androidQToPath
                    }
                    else -> {
                        if (string[i].androidQToPath.isNullOrEmpty()) {
                            if (string[i].path.contains("http") || string[i].realPath.isNullOrEmpty())
                                "$psth,${string[i].path}"
                            else
                                "$psth,${string[i].realPath}"
                        } else
                            "$psth,${string[i].androidQToPath}"
                    }
                }
            }
            psth
        }
    }

    fun getFiles(string: List<LocalMedia>): List<File> {
        var psth = ""
        var files = arrayListOf<File>()
        for (i in string.indices) {
            // Remote items are skipped before any path is picked, so the result can be shorter
            // than the input and nothing marks the gap.
            if (string[i].path.isNotEmpty() && string[i].path.contains("http"))
                continue
            // Both branches choose the same way; psth only carries the path for the current item.
            psth = when (i) {
                0 -> {
                    if (TextUtils.isEmpty(string[i].androidQToPath))
                        if (string[i].realPath.isNullOrEmpty())
                            string[i].path
                        else
                            string[i].realPath
                    else
                        string[i].androidQToPath
                }
                else -> {
                    if (string[i].androidQToPath.isNullOrEmpty()) {
                        if (string[i].realPath.isNullOrEmpty())
                            string[i].path
                        else
                            string[i].realPath
                    } else
                        string[i].androidQToPath
                }
            }
            // The File is only constructed; whether it exists is not checked.
            val file = File(psth)
            files.add(file)
        }
        return files
    }

    /**
     * Uses the same priority as the other methods but has no "http" check, so a remote item yields
     * its path unless androidQToPath or realPath is set.
     */
    fun getPath(local: LocalMedia) : String{
        return if (TextUtils.isEmpty(local.androidQToPath))
            if (local.realPath.isNullOrEmpty())
                local.path
            else
                local.realPath
        else
            local.androidQToPath
    }

    /**
     * 是否为中文
     *
     * @return boolean
     */
    fun isChinese(str: String?): Boolean {
        // null and an empty string both give false; the loop returns on the first matching
        // character, so "abc中" is true.
        if (str == null) {
            return false
        }
        val cs: CharArray = str.toCharArray()
        for (c in cs) {
            if (isChinese(c)) {
                return true
            }
        }
        return false
    }

    /**
     * 是否为中文
     *
     * @return boolean
     */
    fun isChinese(c: Char): Boolean {
        // Checks only the basic CJK Unified Ideographs range U+4E00 to U+9FA5, so CJK punctuation
        // and extension-block characters return false.
        return (c >= '\u4e00' && c <= '\u9fa5') // 根据字符编码范围判断
    }
}
