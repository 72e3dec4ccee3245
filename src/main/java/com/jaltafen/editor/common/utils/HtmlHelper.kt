/*
 * Builds an HTML fragment for a text element. Each newline-separated line becomes a p holding one
 * styled span, and all of them sit inside a div that carries font, size in points, color,
 * alignment and line height. createStyleString turns a style map into CSS declarations, and
 * htmlEntities escapes the text. The Extra overload fills missing fields with defaults, taking the
 * font from the mutable shared kFallbackFontFamily, before calling the main builder.
 */
package com.jaltafen.editor.common.utils

import com.jaltafen.editor.models.Extra
import kotlin.text.Charsets

object HtmlHelper {
    var kFallbackFontFamily = "Arial"

    fun createStyleString(styles: Map<String, String>): String {
        val result = ArrayList<String>()
        for ((key, value) in styles) {
            // mapOf keeps insertion order, so declarations come out in the order they were listed;
            // for example {"color" to "#000", "line-height" to "1"} gives "color: #000;
            // line-height: 1".
            result += "$key: $value"
        }
        return result.joinToString("; ")
    }

    fun html(
        text: String,
        textColor: String = "#000000",
        fontFamily: String = "Arial",
        fontStyle: String = "normal",
        fontSize: Double = 18.0,
        textAlign: String = "center",
        lineHeight: Int = 1,
        direction: String = "ltr",
        isUnderlined: Boolean = false
    ): String {
        val divStyle = mapOf(
            "font-family" to fontFamily,
            "font-size" to "${fontSize}pt",
            "color" to textColor,
            "text-align" to textAlign,
            "line-height" to "$lineHeight"
        )
        val pStyle = mapOf(
            "text-align" to textAlign,
        )
        var spanStyle = mutableMapOf(
            "font-family" to fontFamily,
            "font-size" to "${fontSize}pt",
            "color" to textColor,
            "line-height" to "$lineHeight"
        )
        if (isUnderlined) {
            spanStyle["text-decoration"] = "underline"
        }

        val spanStyleString = createStyleString(spanStyle)
        var formattedText = "<div style=\"${createStyleString(divStyle)}\">"

        // split keeps empty pieces, so "a\n\nb" yields three paragraphs, the middle one an empty
        // p.
        val paragraphs = text.split("\n")

        for (paragraph in paragraphs) {
            // Each entry pairs an opening tag with its closing tag. Openings are emitted first,
            // then closings in the same array order.
            val effects = arrayOf(
                arrayOf(
                    "<span style=\"${spanStyleString}\">", "</span>"
                )
            )
            var paraText = "<p style=\"${createStyleString(pStyle)}\">"
            for (effect in effects) {
                paraText += effect[0]
            }
            // The text is escaped before insertion, so markup characters in user text appear
            // literally.
            paraText += htmlEntities(paragraph)
            for (effect in effects) {
                paraText += effect[1]
            }
            paraText += "</p>"
            formattedText += paraText
        }

        formattedText += "</div>"

        return formattedText;
    }

    fun htmlEntities(str: String): String {
        // "&" must be replaced first; otherwise the "&" produced in "&lt;" would become
        // "&amp;lt;".
        return String(str.toByteArray(), Charsets.UTF_8).replace("&", "&amp;").replace("<", "&lt;")
            .replace(">", "&gt;").replace("\"", "&quot;")
    }

    fun html(extra: Extra, textColor: String?): String {
        // Any null field falls back to the same defaults as the main overload's parameters, except
        // the font, which uses kFallbackFontFamily.
        val text = extra.text ?: ""
        val tc = textColor ?: "#000000"
        val ff = extra.fontFamily ?: kFallbackFontFamily
        val fs = extra.fontSize ?: 18.0
        val ta = extra.textAlign ?: "center"
        val lh = extra.lineHeight ?: 1
        val tdir = extra.textDirection ?: "ltr"
        val underline = extra.underline ?: false
        return html(text, tc, ff, "normal", fs, ta, lh, tdir, underline)
    }
}
