/*
 * Loads the public services once, at construction, and exposes them as a flow of flattened list
 * rows. The init block shows loading and fetches on the IO dispatcher. Back on dispatchers.main, a
 * failure goes to handleFailure. On success it hides loading, turns each group into a title row
 * followed by that group's partner rows, and publishes the list. The state stays null until a
 * fetch succeeds, and no code here writes it again afterwards.
 */
package com.dalvenix.features.services.list.publicservices

import androidx.lifecycle.viewModelScope
import com.dalvenix.features.services.ServiceUiModel
import com.dalvenix.features.services.ServicesData
import com.dalvenix.features.services.list.ServicesRepository
import com.dalvenix.libraries.core.BaseViewModel
import com.dalvenix.libraries.core.CoroutineDispatchers
import com.dalvenix.libraries.core.Either
import com.dalvenix.libraries.privateservices.models.ServiceGroupCardStyle
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PublicServicesViewModel(
    private val servicesKey: String,
    private val repository: ServicesRepository,
    dispatchers: CoroutineDispatchers,
    private val mapper: PublicServicesMapper
) :
    BaseViewModel() {

    /**
     * Null until the one successful fetch, so collectors can tell "not loaded" from an empty list.
     */
    private val mutableState: MutableStateFlow<List<ServiceUiModel>?> = MutableStateFlow(null)
    val state: StateFlow<List<ServiceUiModel>?> = mutableState

    init {
        showLoading()

        viewModelScope.launch(dispatchers.main) {
            // The network call runs off the main thread, and its result is handled back on the
            // main dispatcher so state and loading updates happen there.
            val result = withContext(Dispatchers.IO) {
                repository.apiService.fetchPublicServices(servicesKey)
            }

            when (result) {
                is Either.Left -> handleFailure(result.value)
                is Either.Right -> {
                    hideLoading()
                    val data = with(mapper) {
                        val services = arrayListOf<ServiceUiModel>()
                        for (group in result.value.groups) {
                            // A fresh random id per group links the title row to its partner rows,
                            // so ids differ on every load. For example, two groups of three
                            // partners give eight rows: title, three partners, title, three
                            // partners.
                            val groupTitleUUID = UUID.randomUUID().toString()
                            services.add(
                                ServiceUiModel.GroupTitle(group.groupName, groupTitleUUID)
                            )
                            // Partner rows keep the model's icon, description, commercial flag,
                            // name and colour. Each one is not a favourite, has no partner name
                            // and uses the PARTNERSHIP_NONE card style.
                            services.addAll(
                                group.partners.map { model ->
                                    ServiceUiModel.createModel(
                                        "",
                                        groupTitleUUID,
                                        model.iconUrl,
                                        null,
                                        description = model.description,
                                        commercial = model.commercial,
                                        serviceName = model.serviceName,
                                        backgroundColor = model.backgroundColor,
                                        isFavorite = false,
                                        partnerName = null,
                                        groupCardStyle = ServiceGroupCardStyle.PARTNERSHIP_NONE
                                    )
                                }
                            )
                        }

                        // originalServices keeps every group's raw partner models in group order,
                        // but only services is published below.
                        ServicesData(
                            services = services,
                            originalServices = result.value.groups.map { group -> group.partners }
                                .flatten()
                        )
                    }

                    mutableState.update {
                        data.services
                    }

                }
            }
        }
    }


}
