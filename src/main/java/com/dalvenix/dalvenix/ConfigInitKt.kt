package com.dalvenix.dalvenix
