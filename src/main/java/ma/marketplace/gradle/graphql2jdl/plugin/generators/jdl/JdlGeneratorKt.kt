/*
 * Supplies the scalar wrapper entities that JdlGenerator matches field types against. A simple
 * type name equal to an entry's type marks a class as a wrapped scalar. The entry's name then
 * becomes the target of a to-many relationship.
 */
@file:JvmName("JdlGeneratorKt")

package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

/**
 * A new set is built on every call, and each entry wraps a single field named value that holds the
 * matching type.
 */
fun scalars(): Set<JdlEntity> {
    return setOf(
        JdlEntity("InternalString", "String", listOf(JdlEntityField("value", "String"))),
        JdlEntity("InternalInt", "Integer", listOf(JdlEntityField("value", "Int"))),
        JdlEntity("InternalLong", "Long", listOf(JdlEntityField("value", "Long"))),
        JdlEntity("InternalBoolean", "Boolean", listOf(JdlEntityField("value", "Boolean"))),
        JdlEntity("InternalFloat", "Float", listOf(JdlEntityField("value", "Float"))),
        JdlEntity("InternalBigDecimal", "BigDecimal", listOf(JdlEntityField("value", "BigDecimal"))),
        JdlEntity("InternalDouble", "Double", listOf(JdlEntityField("value", "Double"))),
        JdlEntity("InternalEnum", "Enum", listOf(JdlEntityField("value", "Enum"))),
        JdlEntity("InternalLocalDate", "LocalDate", listOf(JdlEntityField("value", "LocalDate"))),
        JdlEntity(
            "InternalZonedDateTime",
            "ZonedDateTime",
            listOf(JdlEntityField("value", "ZonedDateTime"))
        ),
        JdlEntity("InternalInstant", "Instant", listOf(JdlEntityField("value", "Instant"))),
        JdlEntity("InternalDuration", "Duration", listOf(JdlEntityField("value", "Duration"))),
        JdlEntity("InternalUUID", "UUID", listOf(JdlEntityField("value", "UUID"))),
    )
}
