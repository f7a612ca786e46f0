/*
 * Accumulates payload bytes in memory; build returns a copy, and later writes add to the same
 * stream.
 */
package buffer

import java.io.ByteArrayOutputStream

/**
 * Collects the bytes of a packet payload in the order written; build() returns them as one array.
 */
class BytePacketBuilder {
    private val out = ByteArrayOutputStream()

    fun writeBytes(bytes: ByteArray) {
        out.write(bytes)
    }

    fun writeByte(value: Byte) {
        // write(int) keeps the low eight bits, so negative bytes survive.
        out.write(value.toInt())
    }

    fun build(): ByteArray = out.toByteArray()
}
