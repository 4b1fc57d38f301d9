/*
 * Wraps one TextView, created in init and added as the only child; content reads and writes that
 * view's text, so no separate copy of the note is kept.
 */
package com.dalvenix.features.transactions.details.view

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Exposes the note text through the TextView it holds.
 */
class NoteView(context: Context) : LinearLayout(context) {
    lateinit var contentView: TextView

    init {
        contentView = TextView(context)
        addView(contentView)
    }

    var content: String
        get() = contentView.text.toString()
        set(value) {
            contentView.text = value
        }
}
