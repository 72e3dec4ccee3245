/*
 * Declares a class with no members, state or behaviour.
 */
package com.jaltafen.editor.models

class Empty
