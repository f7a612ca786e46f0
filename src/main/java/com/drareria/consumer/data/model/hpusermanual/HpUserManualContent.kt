package com.drareria.consumer.data.model.hpusermanual

/**
 * An HP user manual instruction
 *
 * @property number The associated number, `null` if there is none
 * @property type The type of instruction
 * @property text The instruction itself
 * @property value The associated value, `null` if there is none
 *
 * @see HpUserManualItem
 * @see HpUserManualResponse
 */
class HpUserManualContent {
    /**
     * Every field defaults to null; readers must handle an absent number, type, text or value.
     */
    var number: Int? = null
    var type: String? = null
    var text: String? = null
    var value: String? = null
}
