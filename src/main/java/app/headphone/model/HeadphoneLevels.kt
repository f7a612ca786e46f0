package app.headphone.model

import control.headphones.setHeadphonesValue

/** Sends the Iris integration level (setting 0). */
fun HeadphoneViewModel.setHeadphonesIntegration(value: Float) = setHeadphonesValue(this, 0, value)

/** Sends the Iris intensity level (setting 3). */
fun HeadphoneViewModel.setHeadphonesIntensity(value: Float) = setHeadphonesValue(this, 3, value)
