package com.dalvenix.features.transactions.details.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Exposes the note text through a separately assigned TextView.
 */
class NoteView(context: Context) : LinearLayout(context) {
    lateinit var contentView: TextView

    /**
     * Reading or writing this before contentView is assigned throws
     * UninitializedPropertyAccessException.
     */
    var content: String
        get() = contentView.text.toString()
        set(value) {
            contentView.text = value
        }
}
