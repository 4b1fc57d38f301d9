/*
 * Registers this feature's classes with Koin by loading an extra module at runtime: three view
 * models and four factories, each resolving its constructor arguments with get(). init must run
 * before any of these classes is requested.
 */
package com.dalvenix.features.ordercard

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module

object OrderCardFeature {

    fun init() {
        // Koin must already be started, since this adds to the global context.
        loadKoinModules(
            module {
                viewModel {
                    OrderCardViewModel(get())
                }
                viewModel {
                    OrderCardAddressViewModel(get(), get(), get())
                }
                // A factory builds a new instance on every resolution.
                factory {
                    GetCardForOrder(get())
                }
                factory {
                    GetDefaultAddressForOrder(get())
                }
                factory {
                    OrderCard(get())
                }
                viewModel {
                    OrderCardOrderDetailsViewModel(get(), get())
                }
                factory {
                    GetCardOrderStatus(get())
                }
            }
        )
    }

}
