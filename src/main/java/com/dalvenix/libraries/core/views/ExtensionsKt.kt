package com.dalvenix.libraries.core.views
