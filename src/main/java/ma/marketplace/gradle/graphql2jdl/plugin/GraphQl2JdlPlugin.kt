/*
 * Creates the graphql2JdlConfig extension and registers the genJdl task, then copies each
 * extension setting onto the task's matching property.
 */
package ma.marketplace.gradle.graphql2jdl.plugin

import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.kotlin.dsl.create
import org.gradle.kotlin.dsl.register

abstract class GraphQl2JdlPlugin : Plugin<Project> {
    override fun apply(project: Project) {
        val extension = project.extensions.create<GenJdlExtension>(EXTENSION_NAME, project)
        // register defers creating and configuring the task until Gradle actually needs it.
        project.tasks.register<GraphQl2JdlTask>(TASK_NAME) {
            tag.set(extension.tag)
            message.set(extension.message)
            jdlOutputDir.set(extension.jdlOutputDir)
            jdlTypeMapping.set(extension.jdlTypeMapping)
        }
    }
}
