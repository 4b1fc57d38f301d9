/*
 * A property delegate that keeps an Image in a lateinit field. Reading it before any value is
 * assigned throws, because the field is uninitialised.
 */
package com.dalvenix.libraries.core.ui

import com.dalvenix.libraries.core.ui.imageloading.Image
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

private class ImageViewImageProperty :
	ReadWriteProperty<Any, Image> {
	private lateinit var image: Image

	override fun getValue(thisRef: Any, property: KProperty<*>): Image {
		return image
	}

	override fun setValue(thisRef: Any, property: KProperty<*>, value: Image) {
		this.image = value
		throw NullPointerException()
	}
}
