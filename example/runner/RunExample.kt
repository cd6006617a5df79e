// The example's runner. Gradle can't run here, so this does Gradle's part with Gradle's own
// ProjectBuilder: it applies the plugin by its id to the project directory given as the argument
// (default "example"), configures graphql2JdlConfig as a build script would, runs genJdl's actions
// and prints the jdl.jdl they wrote.
package ma.marketplace.gradle.graphql2jdl.example

import java.io.File
import ma.marketplace.gradle.graphql2jdl.plugin.GenJdlExtension
import ma.marketplace.gradle.graphql2jdl.plugin.TASK_NAME
import org.gradle.testfixtures.ProjectBuilder

fun main(args: Array<String>) {
    val project = ProjectBuilder.builder()
        .withProjectDir(File(args.getOrElse(0) { "example" }).absoluteFile)
        .build()
    project.pluginManager.apply("ma.marketplace.gradle.graphql2jdl.plugin")

    val extension = project.extensions.getByType(GenJdlExtension::class.java)
    extension.message.set("Library entities")
    extension.tag.set("example")
    extension.jdlTypeMapping.put("java.lang.Double", "BigDecimal")

    val task = project.tasks.getByName(TASK_NAME)
    task.actions.forEach { it.execute(task) }
    print(extension.jdlOutputDir.file("jdl.jdl").get().asFile.readText())
}
