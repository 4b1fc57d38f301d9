package com.dalvenix.libraries.hint
