/*
 * Function object that passes text as a String to the view's title setter; the call is a no-op
 * unless the view implements HasTitle.
 */
package com.dalvenix.libraries.core

import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView

class TitleAttributeSetter(val view: View): (CharSequence) -> Unit {

    override fun invoke(text: CharSequence) {
        (view as? DalvenixView.HasTitle)?.setTitleAttribute(text.toString())
    }

}
