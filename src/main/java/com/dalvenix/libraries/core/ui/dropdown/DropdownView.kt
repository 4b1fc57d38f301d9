package com.dalvenix.libraries.core.ui.dropdown

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalvenix.libraries.core.ui.imageloading.Image
import com.dalvenix.libraries.core.ui.imageloading.setImage

/**
 * A row showing the selected [DropdownItem]: its title, image and button text. Subclasses inflate
 * their layout in [inflateLayout], which runs first, and place the image in [updateIconLayout].
 */
abstract class DropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    open val iconView: ImageView? get() = null
    abstract val imageView: ImageView
    abstract val titleView: TextView
    abstract val buttonTextView: TextView?

    var selected: DropdownItem? = null
        set(value) {
            val changed = field != value
            field = value
            titleView.text = value?.getDropdownTitle(context)
            imageView.setImage(value?.getDropdownImage(context) ?: Image.Empty)
            buttonTextView?.text = value?.getDropdownButtonText(context)
            updateIconLayout()
            if (changed) changeListener?.invoke(value)
        }

    private var changeListener: ((DropdownItem?) -> Unit)? = null

    /** [listener] gets each newly selected item. */
    fun setOnChangeListener(listener: (DropdownItem?) -> Unit) {
        changeListener = listener
    }

    var iconPosition: IconPosition = IconPosition.START
        set(value) {
            field = value
            updateIconLayout()
        }

    init {
        inflateLayout()
    }

    protected abstract fun inflateLayout()

    protected abstract fun updateIconLayout()

    /** Moves the image to the other end of the row. */
    protected fun reorderChildren() {
        removeView(imageView)
        if (iconPosition == IconPosition.END) addView(imageView, 0) else addView(imageView)
    }
}
