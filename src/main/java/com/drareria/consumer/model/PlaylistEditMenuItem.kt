/*
 * Pairs an icon resource id with a plain string label.
 */
package com.drareria.consumer.model

data class PlaylistEditMenuItem(val iconResId: Int, val label: String)
