/*
 * Drives PhoneInputView inside an AppCompatActivity, with countries taken from the
 * PhoneInputViewHelper in the global Koin context. The country picker dialog is opened and
 * searched through taps, and typed numbers are checked through phoneNumberChangedListener and the
 * input's error. Every step is followed by idle(), which runs the main looper and moves the clock
 * two seconds so debounced taps are delivered. Koin is stopped after each test.
 */
package com.dalvenix.libraries.phoneinput

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.flags.FlagsLibrary
import com.dalvenix.libraries.phoneinput.contacts.SelectedContact
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A phone number typed after its country was picked in the phone input's own country picker. */
@RunWith(RobolectricTestRunner::class)
class PhoneInputTest {
    @Before
    fun startLibraries() {
        val app = RuntimeEnvironment.getApplication()
        // FlagsLibrary.init runs before each test, ahead of building any of the views.
        FlagsLibrary.init()
    }

    @After
    fun stop() = stopKoin()

    /** Lets the main looper run, and the clock pass the taps' one-second debounce. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun numbersAreCheckedForTheCountryPickedInThePicker() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val helper = GlobalContext.get().get<PhoneInputViewHelper>()
        val view = PhoneInputView(activity, null)
        activity.setContentView(view)
        view.setCountries(helper.getPhoneCountries())
        // The delegate ties the view's country picker to the activity. The dialog is later found
        // in the activity's fragment manager by tag.
        PhoneInputViewHelper.setupCountryPickerDelegate(activity, view)
        val reported = mutableListOf<Pair<String, Boolean>>()
        // Whitespace is stripped from each reported number, so it can be compared with the dial
        // code followed by bare digits.
        view.phoneNumberChangedListener = { number, valid -> reported += number.filterNot(Char::isWhitespace) to valid }
        val input = view.requireViewById<TextInputView>(R.id.inputFieldTextInputView)

        // Each search text is chosen to match exactly one country, which the itemCount check of 1
        // requires. The rounds reopen the picker, so changing an already selected country is
        // covered too.
        for ((search, region, local) in listOf(
            Triple("Croatia", "HR", "92 123 4567"),
            Triple("Germany", "DE", "1512 3456789"),
            Triple("Kingdom", "GB", "7400 123456"),
        )) {
            idle()
            view.requireViewById<android.view.View>(R.id.callingCodeContainer).performClick()
            idle()
            val picker = activity.supportFragmentManager.findFragmentByTag("phoneCountryPickerDialog") as DialogFragment
            picker.requireView().requireViewById<EditText>(R.id.searchField).setText(search)
            idle()
            val list = picker.requireView().requireViewById<RecyclerView>(R.id.recyclerView)
            // Measuring and laying out the list by hand makes the RecyclerView create its view
            // holders, so position 0 can be found and clicked.
            list.measure(0, 0)
            list.layout(0, 0, 1000, 2000)
            assertEquals(1, list.adapter!!.itemCount)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
            assertEquals(region, view.selectedCountry!!.iso2Code)

            input.editText!!.setText(local)
            idle()
            // In the Croatia round, the last report is the selected dial code joined with
            // 921234567 and marked valid, and the input shows no error.
            assertEquals(view.selectedCountry!!.dialCode + local.filterNot(Char::isWhitespace) to true, reported.last())
            assertEquals(null, input.error)
        }

        // 12 34 is not a valid number for GB, the last picked country. The listener reports false
        // and the input shows the invalid-number message.
        input.editText!!.setText("12 34")
        idle()
        assertEquals(false, reported.last().second)
        assertEquals(activity.getString(R.string.dalvenix_input_validation_invalid_phone_number), input.error.toString())
    }

    @Test
    fun aPickedContactShowsItsNameAndKeepsItsWholeNumber() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val helper = GlobalContext.get().get<PhoneInputViewHelper>()
        val view = PhoneInputView(activity, null)
        activity.setContentView(view)
        // Croatia is preselected, but the picked contact's +39 number keeps its own country code.
        view.setCountries(helper.getPhoneCountries(), selectedCountry = helper.getPhoneCountries().first { it.iso2Code == "HR" })
        // The contact is passed through normalizeContact before the view receives it.
        view.selectContact(helper.normalizeContact(SelectedContact(1L, "Ana 2", "+39 06 1234 5678", false, "+39")))
        idle()
        val input = view.requireViewById<TextInputView>(R.id.inputFieldTextInputView)
        // The field shows the contact's name. phoneNumber keeps the + and all digits with spaces
        // removed, and getNormalizedNumber drops the +.
        assertEquals(Triple("Ana 2", "+390612345678", "390612345678"),
            Triple(input.text, view.phoneNumber, helper.getNormalizedNumber(view.phoneNumber)))
    }
}
