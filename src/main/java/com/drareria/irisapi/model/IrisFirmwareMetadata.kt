/*
 * Serializable pair of an image file name and its version string.
 */
package com.drareria.irisapi.model

import kotlinx.serialization.Serializable

@Serializable
data class IrisFirmwareMetadata(
    val imageFile: String,
    val version: String,
)
