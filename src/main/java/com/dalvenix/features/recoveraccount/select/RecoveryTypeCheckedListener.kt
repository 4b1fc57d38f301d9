/*
 * Keeps the recovery-type pager in step with the radio group by turning the checked radio button
 * into a page index.
 */
package com.dalvenix.features.recoveraccount.select

import android.widget.RadioGroup
import com.dalvenix.features.recoveraccount.R
import com.dalvenix.features.recoveraccount.databinding.FragmentSelectRecoveryTypeBinding

internal class RecoveryTypeCheckedListener(
    private val binding: FragmentSelectRecoveryTypeBinding
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        with(binding.pager) {
            // Phone maps to page 0 and email to page 1, which matches the order of the fragment
            // list in SelectRecoveryTypeFragment; any other id leaves the page unchanged.
            when (checkedId) {
                R.id.phoneRadioButton -> setCurrentItem(0)
                R.id.emailRadioButton -> setCurrentItem(1)
            }
        }
    }
}
