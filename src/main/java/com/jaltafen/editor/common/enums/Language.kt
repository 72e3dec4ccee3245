/*
 * Lists the editor's languages with the code each one maps to.
 */
package com.jaltafen.editor.common.enums

/**
 * Languages the editor is shown in. value is the language code given to Locale(value); the regional variants
 * (pt-BR, sv-SE) share their language's resources.
 */
enum class Language(val value: String) {
    en("en"),
    /**
     * Codes are not unique: ptBR and pt share one, as do sv and svSE.
     */
    ptBR("pt"),
    es("es"),
    cs("cs"),
    da("da"),
    de("de"),
    fr("fr"),
    it("it"),
    no("no"),
    nl("nl"),
    pl("pl"),
    pt("pt"),
    sv("sv"),
    svSE("sv")
}
