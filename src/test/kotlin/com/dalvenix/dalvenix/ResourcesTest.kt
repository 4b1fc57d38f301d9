package com.dalvenix.dalvenix

import android.view.LayoutInflater
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    @Test
    fun appNameResolves() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Dalvenix", context.getString(R.string.app_name))
    }
}
