// Stand-in for the two Gradle Kotlin DSL functions that GraphQl2JdlPlugin calls: Gradle ships them
// in its own Kotlin DSL, which no registry here serves. A real Gradle build gets Gradle's own
// through gradleKotlinDsl(). Both hand on to the Gradle API.
package org.gradle.kotlin.dsl

import org.gradle.api.Task
import org.gradle.api.plugins.ExtensionContainer
import org.gradle.api.tasks.TaskContainer
import org.gradle.api.tasks.TaskProvider

inline fun <reified T : Any> ExtensionContainer.create(name: String, vararg constructionArguments: Any): T =
    create(name, T::class.java, *constructionArguments)

inline fun <reified T : Task> TaskContainer.register(name: String, noinline configuration: T.() -> Unit): TaskProvider<T> =
    register(name, T::class.java, configuration)
