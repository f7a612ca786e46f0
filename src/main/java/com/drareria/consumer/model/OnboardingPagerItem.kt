/*
 * Holds three Int ids for a background and for title and body text.
 */
package com.drareria.consumer.model

data class OnboardingPagerItem(
    val backgroundResId: Int,
    val contentTitleId: Int,
    val contentTextId: Int
)
