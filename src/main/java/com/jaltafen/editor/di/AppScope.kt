/*
 * Custom Dagger scope annotation, kept at runtime, that marks AppComponent.
 */
package com.jaltafen.editor.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
