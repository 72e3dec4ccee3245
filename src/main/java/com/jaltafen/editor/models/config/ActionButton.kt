package com.jaltafen.editor.models.config

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Represents a button shown in the editor.
 */
sealed class ActionButton : Parcelable {
    /** Saves and exits the editor. */
    @Parcelize
    object SaveAndExit : ActionButton()

    /** Shows a preview. */
    @Parcelize
    object Preview : ActionButton()

    /** Adds the product to the basket. */
    @Parcelize
    object AddToBasket : ActionButton()

    /** A generic button with custom text. */
    @Parcelize
    class GenericButton(val text: String) : ActionButton()

    /** Displays the price, optionally together with an add-to-basket button. */
    @Parcelize
    class MiniPrice(val showAddToBasket: Boolean) : ActionButton()

    /** Exits the editor. */
    @Parcelize
    object Exit : ActionButton()

    /**
     * Empty companion object lets extension functions and properties be declared on
     * ActionButton.Companion and called as ActionButton.name, without needing an instance.
     */
    companion object
}
