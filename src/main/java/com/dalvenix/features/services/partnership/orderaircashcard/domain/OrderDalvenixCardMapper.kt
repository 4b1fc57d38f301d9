package com.dalvenix.features.services.partnership.orderaircashcard.domain
