/*
 * Supplies the DalvenixCardsViewModel by asking Koin to resolve it against the activity's
 * ViewModelStore, its default creation extras and its Koin scope. Repeated calls therefore share
 * one instance while that store lives.
 */
package com.dalvenix.features.aircashcards.list

import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

internal class DalvenixCardsViewModelProvider(
    private val activity: ComponentActivity,
) : () -> DalvenixCardsViewModel {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): DalvenixCardsViewModel {
        return resolveViewModel(
            vmClass = DalvenixCardsViewModel::class,
            viewModelStore = activity.viewModelStore,
            extras = activity.defaultViewModelCreationExtras,
            scope = activity.getKoinScope(),
        )
    }
}
