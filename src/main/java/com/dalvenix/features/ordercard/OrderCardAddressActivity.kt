/*
 * Collects a delivery address for ordering a card, prefilling the four fields from the view model
 * and enabling the order button only while all four are non-blank. Tapping the order button writes
 * cardForOrder into addressLiveData. Its observer clears that value, joins the field texts into
 * one string and shows a confirmation fragment carrying the address and the card. The fragment's
 * confirm callback sends the fields to onOrderConfirmed, and orderConfirmedEvent then closes the
 * activity with RESULT_OK.
 */
package com.dalvenix.features.ordercard

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dalvenix.features.ordercard.databinding.ActivityOrderCardAddressBinding
import com.dalvenix.libraries.core.BaseActivity
import com.dalvenix.libraries.core.ui.input.TextInputView
import com.dalvenix.libraries.core.ui.toolbar.AppToolbar
import com.dalvenix.libraries.core.views.onTapped
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderCardAddressActivity : BaseActivity() {
    private val binding: ActivityOrderCardAddressBinding by viewBinding(ActivityOrderCardAddressBinding::bind)
    override fun getLayoutResId() = R.layout.activity_order_card_address
    override val toolbar: AppToolbar get() = binding.toolbar
    override val viewModel: OrderCardAddressViewModel by viewModel()

    /**
     * Reads the field texts when the callback runs, not when the fragment is built.
     */
    private val confirmListener: () -> Unit = {
        binding.run {
            viewModel.onOrderConfirmed(
                addressInputView.text,
                cityInputView.text,
                postCodeInputView.text,
                countryInputView.text
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.run {
            addressInputView.run {
                // Each field gets its own collector, but every change re-checks all four fields.
                observeAndSetErrorIfEmpty(this)
            }
            cityInputView.run {
                observeAndSetErrorIfEmpty(this)
            }
            postCodeInputView.run {
                observeAndSetErrorIfEmpty(this)
            }
            countryInputView.run {
                observeAndSetErrorIfEmpty(this)
            }
        }
        binding.orderButton.onTapped {
            viewModel.run {
                // The addressLiveData observer below handles this value, and a null cardForOrder
                // shows nothing.
                addressLiveData.value = cardForOrder
            }
        }

        viewModel.run {
            deliveryInfoLiveData.observe(this@OrderCardAddressActivity) {
                binding.run {
                    // Null parts of the delivery info appear as empty fields.
                    addressInputView.text = it.street.orEmpty()
                    cityInputView.text = it.city.orEmpty()
                    postCodeInputView.text = it.postalCode.orEmpty()
                    countryInputView.text = it.country.orEmpty()
                }
            }

            addressLiveData.observe(this@OrderCardAddressActivity) { cardForOrder ->
                if (cardForOrder == null) return@observe
                // Clearing the value before showing the fragment keeps LiveData from replaying the
                // same card to a re-attached observer and opening a second dialog.
                addressLiveData.value = null
                // joinToString uses ", " by default, so the fields "a", "b", "c", "d" become "a,
                // b, c, d".
                val address = binding.run {
                    listOf(
                        addressInputView.text,
                        cityInputView.text,
                        postCodeInputView.text,
                        countryInputView.text
                    ).joinToString()
                }
                OrderCardConfirmationFragment().apply {
                    arguments = bundleOf(
                        "extraAddress" to address,
                        "extraCardForOrder" to cardForOrder!!
                    )
                    onConfirmListener = confirmListener
                }.show(supportFragmentManager, "orderCardFragmentTag")
            }

            orderConfirmedEvent.observe(this@OrderCardAddressActivity) {
                setResult(Activity.RESULT_OK)
                finish()
            }

            // Called last, after all three observers are registered.
            start()
        }
    }

    private fun observeAndSetErrorIfEmpty(textInputView: TextInputView) {
        lifecycleScope.launch {
            // The collector lives in lifecycleScope and stops when the activity is destroyed.
            textInputView.textChanges()
                .collect { text ->
                    binding.run {
                        // The order button is enabled only when every field is filled in
                        val orderCardButtonEnabled =
                            addressInputView.text.isNullOrBlank().not() &&
                                    cityInputView.text.isNullOrBlank().not() &&
                                    postCodeInputView.text.isNullOrBlank().not() &&
                                    countryInputView.text.isNullOrBlank().not()
                        orderButton.isEnabled = orderCardButtonEnabled
                        // Only the field that changed gets the error, and a whitespace-only text
                        // counts as blank.
                        textInputView.setError(
                            if (text.isBlank())
                                getString(R.string.field_should_not_be_empty)
                            else null
                        )
                    }
                }
        }
    }

    companion object
}
