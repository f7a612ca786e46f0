package com.drareria.consumer.data.model.hpusermanual

/**
 * The model associated with the HP user manual
 *
 * @property version The manual version
 * @property items The HP user manual items
 *
 * @see HpUserManualItem
 * @see HpUserManualContent
 */
class HpUserManualResponse {
    var version: Int? = null
    /**
     * items may be null as well as empty; version is likewise null when unset.
     */
    var items: List<HpUserManualItem>? = null
}
