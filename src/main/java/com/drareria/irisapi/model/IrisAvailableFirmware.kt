/*
 * Serializable firmware offer: download url, release notes, and metadata for the qcc and dsp
 * images.
 */
package com.drareria.irisapi.model

import kotlinx.serialization.Serializable

@Serializable
data class IrisAvailableFirmware(
    val url: String,
    val releaseNotes: String,
    val qcc: IrisFirmwareMetadata,
    val dsp: IrisFirmwareMetadata
)
