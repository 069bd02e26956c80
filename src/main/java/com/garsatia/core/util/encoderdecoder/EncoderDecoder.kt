package com.garsatia.core.util.encoderdecoder

import app.json.JsonSettings
import kotlinx.serialization.json.Json

/**
 * The JSON format that work data and error bodies are written and read in.
 */
internal object EncoderDecoder {
    private val json = Json(builderAction = JsonSettings)

    fun encodingFormat(): Json = json

    fun decodingFormat(): Json = json
}
