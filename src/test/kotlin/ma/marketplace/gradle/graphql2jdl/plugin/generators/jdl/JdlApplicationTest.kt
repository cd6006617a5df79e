/*
 * Writes a JdlApplication into a temp directory through writeTo, which returns the path of the
 * written file, and compares every line of that file.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

import java.nio.file.Path
import ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl.JdlGenerator.RelationTypeEnum
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class JdlApplicationTest {
    @TempDir
    lateinit var dir: Path

    /**
     * The field type "double" is expected back as Double.
     */
    private val order = JdlEntity("Order", "entity", listOf(JdlEntityField("total", "double", listOf(EntityValidation.REQUIRED))))

    /**
     * Every relationship starts at Order; the target validations are written after
     * targetRelationshipName, as in "order required unique".
     */
    private fun relationship(type: RelationTypeEnum, target: String) = JdlRelationship(
        type = type,
        source = "Order",
        sourceRelationshipName = target.lowercase(),
        target = target,
        targetRelationshipName = "order",
        targetRelationshipValidations = listOf(EntityValidation.REQUIRED, EntityValidation.UNIQUE)
    )

    @Test
    fun `relationship blocks follow the entities in fixed order with target validations`() {
        // The set is built in the reverse of the expected block order, so the output order comes
        // from the relationship type and not from insertion.
        val relationships = setOf(
            relationship(RelationTypeEnum.MANY_TO_MANY, "Tag"),
            relationship(RelationTypeEnum.MANY_TO_ONE, "Customer"),
            relationship(RelationTypeEnum.ONE_TO_ONE, "Invoice")
        )

        val lines = JdlApplication(entities = setOf(order), relationships = relationships).writeTo(dir).toFile().readLines()

        assertEquals(
            listOf(
                "entity Order {", "    total Double required", "}",
                "relationship OneToOne {", "    Order{invoice} to Invoice{order required unique}", "}",
                "relationship ManyToOne {", "    Order{customer} to Customer{order required unique}", "}",
                "relationship ManyToMany {", "    Order{tag} to Tag{order required unique}", "}"
            ),
            lines
        )
    }

    @Test
    fun `null relationships write no relationship section`() {
        // With null relationships, only the entity block is written.
        val lines = JdlApplication(entities = setOf(order), relationships = null).writeTo(dir).toFile().readLines()

        assertEquals(listOf("entity Order {", "    total Double required", "}"), lines)
    }
}
