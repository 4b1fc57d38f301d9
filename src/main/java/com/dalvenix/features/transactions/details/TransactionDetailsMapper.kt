package com.dalvenix.features.transactions.details
