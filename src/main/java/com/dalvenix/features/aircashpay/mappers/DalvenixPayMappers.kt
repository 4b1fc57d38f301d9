package com.dalvenix.features.aircashpay.mappers
