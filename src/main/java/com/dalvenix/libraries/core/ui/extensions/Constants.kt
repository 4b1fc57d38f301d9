package com.dalvenix.libraries.core.ui.extensions
