package com.jaltafen.uploader.picker.models
