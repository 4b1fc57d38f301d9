package com.dalvenix.features.services.partnership.cashpot.domain
