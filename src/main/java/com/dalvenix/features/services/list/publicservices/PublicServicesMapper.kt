/*
 * Empty class whose instance is only a with receiver in PublicServicesViewModel.
 */
package com.dalvenix.features.services.list.publicservices

class PublicServicesMapper
