/*
 * Click handler that marks one TextView as the only selected child of a DocumentTypesView and then
 * passes its document to the callback.
 */
package com.dalvenix.features.profileverification.choosedocumenttype

import android.view.View
import android.widget.TextView
import androidx.core.view.children
import com.dalvenix.libraries.videoverification.VerificationOptionDocument

class DocumentTypeSelectListener(
    private val selectedView: TextView,
    private val owner: DocumentTypesView,
    private val onSelected: (VerificationOptionDocument) -> Unit,
    private val document: VerificationOptionDocument
) :
    (View) -> Unit {
    override fun invoke(it: View) = with(owner) {
        selectedView.isSelected = true
        // Every other child is cast to TextView, so owner must hold only TextViews, and the
        // selection changes before onSelected runs.
        children.forEach { child ->
            if (child != selectedView) {
                (child as TextView).isSelected = false
            }
        }
        onSelected(document)
    }
}
