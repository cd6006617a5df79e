/*
 * Applies the plugin by id to a ProjectBuilder project and runs genJdl's actions directly. The
 * first test sets the extension only after the plugin is applied, so it passes only if the task
 * reads those values when it runs. The second test overrides the task's schema paths, and one of
 * those paths is missing.
 */
package ma.marketplace.gradle.graphql2jdl.plugin

import java.io.File
import org.gradle.api.Project
import org.gradle.testfixtures.ProjectBuilder
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class GraphQl2JdlPluginTest {
    @TempDir
    lateinit var dir: File

    private fun applied(): Project =
        ProjectBuilder.builder().withProjectDir(dir).build().also {
            it.pluginManager.apply("ma.marketplace.gradle.graphql2jdl.plugin")
        }

    /**
     * configure runs on the task before its actions, so a test can override task properties.
     */
    private fun runGenJdl(project: Project, configure: GraphQl2JdlTask.() -> Unit = {}) {
        val task = project.tasks.getByName(TASK_NAME) as GraphQl2JdlTask
        task.configure()
        task.actions.forEach { it.execute(task) }
    }

    @Test
    fun `genJdl reads the default schema directory with the extension set after apply`() {
        // Nothing points the task here; it is found as the default schema directory.
        File(dir, "src/main/resources/schema").apply { mkdirs() }
            .resolve("book.graphqls").writeText("type Book { title: String! }")
        val project = applied()
        val extension = project.extensions.getByName(EXTENSION_NAME) as GenJdlExtension
        extension.message.set("Hello")
        extension.tag.set("v1")
        extension.jdlOutputDir.set(File(dir, "out"))
        // This entry overrides the String type, so the field is written as TextBlob.
        extension.jdlTypeMapping.put("java.lang.String", "TextBlob")

        runGenJdl(project)

        val lines = File(dir, "out/jdl.jdl").readLines().map { it.trimEnd() }
        // message and tag come out as leading comment lines ahead of the entities.
        assertEquals(listOf("// Hello", "// tag: v1", "entity Book {", "    title TextBlob required", "}"), lines.take(5))
    }

    @Test
    fun `a missing schema location only warns and the others are read`() {
        val schema = File(dir, "book.graphqls").apply { writeText("type Book { title: String }") }
        val project = applied()
        (project.extensions.getByName(EXTENSION_NAME) as GenJdlExtension).message.set("Hello")

        // A File and a String path are mixed; the missing one must not stop the run.
        runGenJdl(project) { schemaPaths = mutableListOf(File(dir, "missing"), schema.path) }

        // No jdlOutputDir is set here, so the file lands under the build/jdl convention.
        val jdl = project.layout.buildDirectory.file("jdl/jdl.jdl").get().asFile.readText()
        // With no tag set, no tag line is written between the message and the first entity.
        assertTrue(jdl.startsWith("// Hello\nentity Book {"), jdl)
    }
}
