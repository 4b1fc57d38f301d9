/*
 * Builds core layouts and views from the linked resources under an AppTheme-wrapped context and
 * checks them directly. It covers binding ids, MoneyInputView's formatting, digit limit, change
 * flows and message slots, TextInputView's editor flag and Divider's orientation check. No looper
 * is advanced, so every assertion reflects what the views do synchronously on setText or a setter.
 */
package com.dalvenix.libraries.core.views

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.dalvenix.libraries.core.R
import com.dalvenix.libraries.core.domain.MoneyInputData
import com.dalvenix.libraries.core.databinding.BottomSheetSecondaryActionBinding
import com.dalvenix.libraries.core.ui.divider.Divider
import com.dalvenix.libraries.core.ui.input.TextInputView
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Core's layouts and views as the linked resources build them (US locale: ',' groups, '.' is decimal). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class CoreViewsTest {
    /**
     * Wrapping the application in R.style.AppTheme gives views inflated from core's layouts the
     * theme's attributes.
     */
    private val context: Context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)

    @Test
    fun secondaryActionSheetInflatesAndBinds() {
        val root = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_secondary_action, null)
        val binding = BottomSheetSecondaryActionBinding.bind(root)
        assertEquals(R.id.root, binding.root.id)
        // The binding exposes the view with id actionView under the name positiveButton, so the
        // field name and the layout id differ.
        assertEquals(binding.positiveButton, root.findViewById(R.id.actionView))
        assertEquals(2131363294, R.id.title)
    }

    @Test
    fun moneyInputFormatsTypedAmountsAndReadsThemBack() {
        val view = MoneyInputView(context, null)
        view.binding.amountField.setText("1234")
        // Typed 1234 is reformatted in place with the US grouping separator to 1,234, and amount
        // parses the formatted text back to 1234.0.
        assertEquals("1,234", view.binding.amountField.text.toString())
        assertEquals(1234.0, view.amount!!, 0.0)

        view.amount = 5.5
        // Setting amount writes two decimals, so 5.5 shows as 5.50 and reads back unchanged.
        assertEquals("5.50", view.binding.amountField.text.toString())
        assertEquals(5.5, view.amount!!, 0.0)

        view.amount = null
        assertNull(view.amount)
    }

    @Test
    fun moneyInputRejectsPastedAmountsAboveItsLimit() {
        val view = MoneyInputView(context, null)
        // Eight digits (12345678) are refused and amount stays null. Seven digits (9999999) are
        // accepted. Appending 999 to an accepted value is ignored, so the previous amount remains.
        view.binding.amountField.setText("12345678")
        assertNull(view.amount)
        view.binding.amountField.setText("9999999")
        assertEquals(9999999.0, view.amount!!, 0.0)
        view.binding.amountField.text!!.append("999")
        assertEquals(9999999.0, view.amount!!, 0.0)
    }

    @Test
    fun changesMadeWithoutNotifyingAreNotReported() = runBlocking {
        val view = MoneyInputView(context, null)
        view.amount = 3.0
        // amount was set from code, yet the amount filter and map flows still pass the text 3
        // through as 3.0.
        assertEquals(listOf<Double?>(3.0), MoneyInputViewAmountMapFlow(MoneyInputViewAmountFilterFlow(flowOf("3"), view), view).toList())
        view.changeWithoutNotifyingListener {
            // Inside changeWithoutNotifyingListener, the change filter drops the text, so no
            // change is reported, and input is disabled. The labelled this is the view itself.
            val changes = runBlocking { MoneyInputViewChangeMapFlow(MoneyInputViewChangeFilterFlow(flowOf("3"), this@changeWithoutNotifyingListener)).toList() }
            assertTrue(changes.isEmpty())
            assertFalse(isInputEnabled)
        }
        // Input is enabled again once the block has returned.
        assertTrue(view.isInputEnabled)
        // The debounced flow turns the same text into a single EnteredAmount whose money amount is
        // 3.0.
        val entered = MoneyInputViewDebouncedChangeMapFlow(flowOf("3"), view).toList().single()
        assertEquals(3.0, (entered as MoneyInputData.EnteredAmount).amount!!.amount, 0.0)
    }

    @Test
    fun errorsAreClearedByAPlainMessage() {
        val view = MoneyInputView(context, null)
        view.showError("Too much", MoneyInputView.Position.LEFT)
        assertTrue(view.hasError)
        assertEquals("Too much", view.binding.leftMessage.text.toString())
        // Showing a message on the right also clears the error state and empties the left message
        // slot.
        view.showMessage("Fee 1.00", MoneyInputView.Position.RIGHT)
        assertFalse(view.hasError)
        assertEquals("", view.binding.leftMessage.text.toString())
        assertEquals("Fee 1.00", view.binding.rightMessage.text.toString())
    }

    @Test
    fun textInputWithoutAnInputTypeTakesTheKeyboard() {
        // A TextInputView built with no input type still reports its EditText as a text editor, so
        // a soft keyboard can attach to it.
        assertTrue(TextInputView(context).editText!!.onCheckIsTextEditor())
    }

    @Test(expected = IllegalArgumentException::class)
    fun dividerRefusesAnUnknownOrientation() {
        // 5 is not an accepted orientation value, and the setter throws instead of storing it.
        Divider(context).orientation = 5
    }
}
