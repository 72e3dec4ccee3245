package com.jaltafen.editor.common.extensions

/**
 * Gelato SDK version
 */
var version = "1.1.27"
