package com.dalvenix.libraries.workers
