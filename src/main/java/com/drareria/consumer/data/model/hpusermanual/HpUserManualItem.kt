package com.drareria.consumer.data.model.hpusermanual

/**
 * An item of the HP user manual
 *
 * @property title The section title
 * @property content The content of that item
 *
 * @see HpUserManualContent
 * @see HpUserManualResponse
 */
class HpUserManualItem {
    var title: String? = null
    /**
     * content may be null as well as empty; check both before iterating.
     */
    var content: List<HpUserManualContent>? = null
}
