package com.jaltafen.editor.models.config
