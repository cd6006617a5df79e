package ma.marketplace.gradle.graphql2jdl.plugin

import javax.inject.Inject
import org.gradle.api.Project
import org.gradle.api.file.DirectoryProperty
import org.gradle.api.provider.MapProperty
import org.gradle.api.provider.Property

/**
 * The graphql2JdlConfig block of a build script; GraphQl2JdlPlugin links each member to the
 * genJdl task. The output directory defaults to build/jdl.
 */
abstract class GenJdlExtension @Inject constructor(project: Project) {
    abstract val message: Property<String>

    abstract val tag: Property<String>

    abstract val jdlOutputDir: DirectoryProperty

    abstract val jdlTypeMapping: MapProperty<String, String>

    init {
        jdlOutputDir.convention(project.layout.buildDirectory.dir("jdl"))
    }
}
