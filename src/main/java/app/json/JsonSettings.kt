/*
 * Applies kotlinx.serialization options to a JsonBuilder when the Json instance is built.
 */
package app.json

import kotlinx.serialization.json.JsonBuilder

/** Builder settings applied when creating the Json instance. */
internal object JsonSettings : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.isLenient = true
        // Unknown keys in the input make decoding fail rather than being skipped.
        builder.ignoreUnknownKeys = false
        builder.encodeDefaults = true
        builder.coerceInputValues = true
        builder.allowSpecialFloatingPointValues = true
        builder.explicitNulls = false
    }
}
