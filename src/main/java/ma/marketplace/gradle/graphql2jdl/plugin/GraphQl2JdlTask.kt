package ma.marketplace.gradle.graphql2jdl.plugin

import com.netflix.graphql.dgs.codegen.CodeGenConfig
import java.nio.file.Paths
import org.gradle.api.DefaultTask
import org.gradle.api.file.DirectoryProperty
import org.gradle.api.provider.MapProperty
import org.gradle.api.provider.Property
import org.gradle.api.tasks.Input
import org.gradle.api.tasks.InputFiles
import org.gradle.api.tasks.Optional
import org.gradle.api.tasks.OutputDirectory
import org.gradle.api.tasks.TaskAction
import org.gradle.api.tasks.options.Option

abstract class GraphQl2JdlTask : DefaultTask() {

    /**
     * A message to be printed in the output file
     */
    @get:Input
    @get:Option(
            option = "message",
            description = "A message to be printed in the output file"
    )
    abstract val message: Property<String>

    /**
     * A Tag to be used for debug and in the output file
     */
    @get:Input
    @get:Option(
            option = "tag",
            description = "A Tag to be used for debug and in the output file"
    )
    @get:Optional
    abstract val tag: Property<String>

    @get:OutputDirectory
    abstract val jdlOutputDir: DirectoryProperty

    /**
     * Overrides for the JDL types used for GraphQL types
     */
    @get:Input
    @get:Option(
            option = "jdlTypeMapping",
            description = "A map to"
    )
    @get:Optional
    abstract val jdlTypeMapping: MapProperty<String, String>


    @Input
    var generatedSourcesDir: String = project.buildDir.absolutePath

    /**
     * Defaults to the project's src/main/resources/schema; callers may replace or extend the list.
     */
    @InputFiles
    var schemaPaths: MutableList<Any> = mutableListOf("${project.projectDir}/src/main/resources/schema")

    init {
        description = "Generate JDL from graphql"
    }

    @TaskAction
    fun genJdlAction() {
        // Entries may be a File or a String, since each is read through toString; toSet drops
        // repeated paths.
        val schemaPaths = schemaPaths.map { Paths.get(it.toString()).toFile() }.toSet()

        // Missing schema locations only log a warning; generation still runs with the remaining
        // paths.
        schemaPaths.filter { !it.exists() }.forEach {
            logger.warn("Schema location ${it.absolutePath} does not exist")
        }

        val config = CodeGenConfig(setOf(), schemaPaths)
        val path = jdlOutputDir.get().asFile.toPath()
        // The mapping is read only at execution time, after the build script has configured it.
        val jdlConfig = JdlGenConfig(jdlOutputDir = path, jdlTypeMapping = jdlTypeMapping.get())

        logger.lifecycle("Codegen config: {}", config)
        logger.lifecycle("Codegen JdlGenConfig: {}", jdlConfig)

        CodeGen(config, jdlConfig).generate()
        // The message, and the tag when set, head the output file as JDL comments.
        val jdl = path.resolve("jdl.jdl").toFile()
        jdl.writeText("// ${message.get()}\n" + (tag.orNull?.let { "// tag: $it\n" } ?: "") + jdl.readText())
    }
}
