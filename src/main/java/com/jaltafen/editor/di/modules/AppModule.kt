package com.jaltafen.editor.di.modules

import dagger.Module

/**
 * The editor's application-wide module. Its bindings come from CoreComponent and the EditorModule subcomponent,
 * so it provides nothing itself.
 */
@Module
class AppModule
