package com.dalvenix.libraries.core.extensions
