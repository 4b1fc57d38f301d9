package com.dalvenix.dalvenix.libraries.auth
