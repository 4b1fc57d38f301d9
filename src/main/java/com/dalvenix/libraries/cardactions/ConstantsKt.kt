package com.dalvenix.libraries.cardactions
