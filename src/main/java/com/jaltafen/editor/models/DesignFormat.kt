package com.jaltafen.editor.models
