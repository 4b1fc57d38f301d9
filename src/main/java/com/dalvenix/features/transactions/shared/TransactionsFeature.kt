/*
 * Declares the Koin dependency graph for the transactions feature, split into five modules that
 * are loaded separately. The list and details view models are built from bindings resolved by
 * type, and the details model draws on the repository and API service from dataModule and the
 * EasyPay bindings from module. Both Retrofit services are created from the Retrofit instance that
 * NetworkLibrary supplies under the "retrofitInstanceM3" qualifier. routingModule binds the
 * bottom-sheet starter interface to its default implementation.
 */
package com.dalvenix.features.transactions.shared

import android.content.Context
import com.dalvenix.features.transactions.details.TransactionDetailsViewModel
import com.dalvenix.features.transactions.list.DefaultTransactionsBottomSheetStarter
import com.dalvenix.features.transactions.list.TransactionsListViewModel
import com.dalvenix.features.transactions.shared.easypay.CancelPrepareEasyPayTransactionUseCase
import com.dalvenix.features.transactions.shared.easypay.EasyPayTransactionApiService
import com.dalvenix.features.transactions.shared.easypay.EasyPayTransactionRepository
import com.dalvenix.features.transactions.shared.easypay.EasyPayTransactionUseCases
import com.dalvenix.libraries.actions.TransactionsBottomSheetStarter
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.core.user.UserDataRepository
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.phoneinput.PhoneInputViewHelper
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import com.dalvenix.libraries.privateservices.usecases.PartnerUseCases
import com.dalvenix.libraries.signature.RequestSigner
import com.dalvenix.libraries.wallet.WalletRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object TransactionsFeature {

  val viewModule = module {
    // Each get here is resolved when Koin creates the view model, so every one of these types must
    // be bound in some loaded module.
    viewModel {
      TransactionsListViewModel(
        get<CoroutineDispatchers>(),
        get<ContactsRepository>(),
        get<WalletRepository>(),
        get<PhoneInputViewHelper>(),
        get<PreferencesRepository>(),
        get<UserDataRepository>(),
      )
    }
  }

  val detailsModule = module {
    // Needs dataModule and module loaded too. Koin resolves
    // lazily, so a missing module surfaces only when this view model is created.
    viewModel {
      TransactionDetailsViewModel(
        get<TransactionsRepository>(),
        get<ContactsRepository>(),
        get<PartnerUseCases.GetPrivateServiceDetails>(),
        get<EasyPayTransactionUseCases.CancelPrepareEasyPayTransaction>(),
      )
    }
  }

  val dataModule = module {
    // As a single, one repository is shared by everything in the Koin container; get<Context>()
    // needs a Context registered at startup.
    single {
      TransactionsRepository(
        get<Context>(),
        get<TransactionsApiService>(),
      )
    }
    single {
      // The Retrofit instance comes from NetworkLibrary's lookup by qualifier, not from this
      // module's own bindings.
      NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(TransactionsApiService::class.java)
    }
  }

  val module = module {
    single {
      EasyPayTransactionRepository(
        get<EasyPayTransactionApiService>(),
        get<RequestSigner>(),
      )
    }
    single {
      NetworkLibrary.get<Retrofit>(named("retrofitInstanceM3")).create(EasyPayTransactionApiService::class.java)
    }
    // factory builds a new use case on each injection, but each one wraps the same single
    // repository.
    factory<EasyPayTransactionUseCases.CancelPrepareEasyPayTransaction> {
      CancelPrepareEasyPayTransactionUseCase(get<EasyPayTransactionRepository>())
    }
  }

  val routingModule = module {
    // Bound under the interface type, so callers inject TransactionsBottomSheetStarter and get a
    // new default starter each time.
    factory<TransactionsBottomSheetStarter> {
      DefaultTransactionsBottomSheetStarter()
    }
  }
}
