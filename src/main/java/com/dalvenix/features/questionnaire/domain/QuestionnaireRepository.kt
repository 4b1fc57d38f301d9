/*
 * Holds the API service that the questionnaire use cases call directly.
 */
package com.dalvenix.features.questionnaire.domain

import com.dalvenix.features.questionnaire.data.QuestionnaireApiService

class QuestionnaireRepository(val apiService: QuestionnaireApiService)
