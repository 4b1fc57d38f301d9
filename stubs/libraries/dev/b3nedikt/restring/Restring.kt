// Stand-in for the Restring library (dev.b3nedikt.restring), which no registry serves: strings are looked up through
// the app's resources, with the downloaded translations of the current locale laid over them.
package dev.b3nedikt.restring

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import dev.b3nedikt.restring.internal.DefaultLocaleProvider
import java.util.Locale

object Restring {
    lateinit var stringRepository: StringRepository

    var locale: Locale
        get() = DefaultLocaleProvider.currentLocale
        set(value) { DefaultLocaleProvider.currentLocale = value; DefaultLocaleProvider.isInitial = false }

    fun init(context: Context) {
        stringRepository = StringRepository()
    }

    /** Lays downloaded [strings] (resource entry name to text) over the app's strings for [locale]. */
    fun putStrings(locale: Locale, strings: Map<String, CharSequence>) {
        stringRepository.strings.getOrPut(locale) { mutableMapOf() }.putAll(strings)
    }

    fun wrapContext(context: Context): Context = object : ContextWrapper(context) {
        private val restringResources by lazy { RestringResources(super.getResources()) }
        override fun getResources(): Resources = restringResources
    }

    /** The overlaid text of a string resource, or null when no translation was downloaded for it. */
    internal fun overlay(resources: Resources, id: Int): CharSequence? {
        if (!::stringRepository.isInitialized) return null
        val name = try { resources.getResourceEntryName(id) } catch (e: Resources.NotFoundException) { return null }
        return stringRepository.strings[locale]?.get(name)
    }
}

class StringRepository {
    val strings = mutableMapOf<Locale, MutableMap<String, CharSequence>>()
    val supportedLocales: Set<Locale> get() = strings.keys
}

@Suppress("DEPRECATION")
internal class RestringResources(private val base: Resources) :
    Resources(base.assets, base.displayMetrics, base.configuration) {
    override fun getText(id: Int): CharSequence = Restring.overlay(base, id) ?: base.getText(id)
    override fun getText(id: Int, def: CharSequence?): CharSequence? = Restring.overlay(base, id) ?: base.getText(id, def)
    override fun getString(id: Int): String = getText(id).toString()
    override fun getString(id: Int, vararg formatArgs: Any?): String =
        String.format(configuration.locales[0], getString(id), *formatArgs)
}
