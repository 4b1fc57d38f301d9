/*
 * Adds no behaviour: the repository and transaction type go straight to NikulipeViewModel.
 */
package com.dalvenix.features.topup.nikulipe.blik

import com.dalvenix.features.topup.nikulipe.NikulipeRepository
import com.dalvenix.features.topup.nikulipe.NikulipeViewModel

class BlikViewModel(
    repository: NikulipeRepository,
    transactionType: String,
) : NikulipeViewModel(repository, transactionType)
