package com.dalvenix.features.map.data
