/*
 * Registers two Koin modules, one for phone-number input and one for contact lookup, that the app
 * loads into its Koin graph. Both rely on CoroutineDispatchers and Context being defined in other
 * modules that are loaded alongside them.
 */
package com.dalvenix.libraries.phoneinput

import android.content.Context
import androidx.room.Room
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.networking.NetworkLibrary
import com.dalvenix.libraries.phoneinput.contacts.ContactsDataMapper
import com.dalvenix.libraries.phoneinput.contacts.ContactsDatabase
import com.dalvenix.libraries.phoneinput.contacts.ContactsProvider
import com.dalvenix.libraries.phoneinput.contacts.ContactsProviderNumberUtil
import com.dalvenix.libraries.phoneinput.contacts.ContactsRepository
import com.dalvenix.libraries.phoneinput.contacts.ContactsViewModel
import com.dalvenix.libraries.phoneinput.contacts.RegisteredPhoneNumbersApiService
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.component.get
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

object PhoneInputLibrary {
    val phoneInputModule = module {
        single {
            PhoneInputViewHelper(get(), get())
        }
        single {
            PhoneCountriesRepository(get<CoroutineDispatchers>(), get(), get())
        }
        single {
            // One PhoneNumberUtil is created per Koin container and shared by every definition
            // that resolves it.
            PhoneNumberUtil.createInstance(get<Context>())
        }
    }

    val contactsModule = module {
        viewModel {
            // The view model definition gives each ViewModelStoreOwner its own instance, unlike
            // the singles around it.
            ContactsViewModel(get(), get())
        }
        single {
            ContactsRepository(get(), get(), get(), get(), get())
        }
        single {
            // The mapper is registered as the same instance each time, so get() can hand it to
            // ContactsRepository.
            ContactsDataMapper
        }

        single {
            ContactsProvider(get(), get())
        }
        single {
            ContactsProviderNumberUtil(get(), get())
        }


        // The Retrofit instance is resolved through the networking library's Koin component
        single {
            // The qualifier picks one Retrofit instance among the named ones, and the service
            // proxy is built once.
            NetworkLibrary.get<Retrofit>(qualifier = named("retrofitInstanceM3"))
                .create(RegisteredPhoneNumbersApiService::class.java)
        }

        single {
            androidApplication().let {
                // Only the DAO is exposed to Koin. Because the database is in-memory, cached
                // contacts are lost when the process ends.
                Room.inMemoryDatabaseBuilder(
                    it,
                    ContactsDatabase::class.java,
                ).fallbackToDestructiveMigration().build().contactsDao()
            }
        }
    }
}
