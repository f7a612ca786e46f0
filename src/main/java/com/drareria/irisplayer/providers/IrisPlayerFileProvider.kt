/*
 * Empty FileProvider subclass that inherits all behaviour and adds no members.
 */
package com.drareria.irisplayer.providers

import androidx.core.content.FileProvider

class IrisPlayerFileProvider : FileProvider()
