package com.dalvenix.features.transactions.shared
