package com.dalvenix.libraries.core

import android.content.Context
import android.os.Build
import android.view.View
import com.dalvenix.libraries.core.ui.DalvenixView
import com.dalvenix.libraries.core.ui.rationale.PrimingRationaleViewTransformer
import com.dalvenix.libraries.core.user.PreferencesRepository
import com.dalvenix.libraries.json.jsonParser
import dev.b3nedikt.restring.Restring
import dev.b3nedikt.restring.internal.DefaultLocaleProvider
import dev.b3nedikt.reword.Reword
import dev.b3nedikt.reword.RewordInterceptor
import dev.b3nedikt.reword.transformer.ViewTransformer
import dev.b3nedikt.viewpump.ViewPump
import java.util.Locale
import kotlin.UninitializedPropertyAccessException
import kotlinx.serialization.builtins.nullable

/**
 * Applies the stored app language to Restring, Reword and the context's configuration.
 *
 * @param context The context whose configuration receives the locale.
 * @param preferencesRepository Repository the selected language is read from.
 */
class LanguageManager(
    val context: Context,
    val preferencesRepository: PreferencesRepository) {

    val localeId = 5035002

    /**
     * Returns null when nothing is stored, when the stored text is empty, when it is JSON null, or
     * when decoding fails. Failures are logged, not thrown.
     */
    fun loadLanguage(): Language? {
        var language: Language? = null
        try {
            // An empty string is treated the same as a missing preference, so the parser never
            // sees "".
            val value = preferencesRepository.getString(LANGUAGE_KEY, "").takeIf { it.isNotEmpty() }
            if (value != null) {
                // The nullable serializer lets a stored JSON null decode to null instead of
                // throwing.
                language = jsonParser.decodeFromString(Language.serializer().nullable, value)
            }
        } catch (e: Exception) {
            Logger.logException(Exception("getObject, key = $LANGUAGE_KEY", e))
            if (LANGUAGE_KEY == "user_data") {
                val value = preferencesRepository.getString(LANGUAGE_KEY, "")
                if (value.isEmpty()) {
                    Logger.logException(Exception("UserData is missing from preferences", e))
                } else {
                    Logger.logException(Exception("Parsing user data failed. The string value was: $value", e))
                }
            }
        }
        return language
    }

    /**
     * Setup in the catch block runs only while the probe call below throws
     * UninitializedPropertyAccessException, so it happens on the first call only. Later calls go
     * straight to the locale switch. Any other exception propagates to the caller.
     */
    fun applyLocale(locale: Locale) {
        // Restring throws here as long as it hasn't been initialized
        try {
            Restring.stringRepository.supportedLocales
        } catch (e: UninitializedPropertyAccessException) {
            Restring.init(context)
            // This replaces the interceptor list with a single RewordInterceptor rather than
            // appending to it.
            ViewPump.init(RewordInterceptor)

            // Each custom view gets a transformer for the attributes of the interfaces it implements

            val DalvenixImageButton = LinkedHashSet<String>()
            // getInterfaces returns only interfaces the class declares itself. An DalvenixView
            // interface inherited through a superclass or superinterface is not found, and its
            // attributes are left out of the set.
            val hasText = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            // The LinkedHashSet keeps the text, hint, title, subtitle order and drops duplicates
            // if two attribute lists share a name. If no interface matches, the set stays empty
            // and the transformer supports no attributes.
            if (hasText) {
                DalvenixImageButton.addAll(DalvenixView.textAttributes)
            }
            if (hasHint) {
                DalvenixImageButton.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle) {
                DalvenixImageButton.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle) {
                DalvenixImageButton.addAll(DalvenixView.subtitleAttributes)
            }

            // The reified type binds this transformer to DalvenixImageButton and its subclasses.
            // Each block below repeats the same steps for one more view class.
            val DalvenixImageButtonTransformer = viewTransformer<com.dalvenix.libraries.core.views.DalvenixImageButton>(DalvenixImageButton)

            val DalvenixSettingsButton = LinkedHashSet<String>()
            val hasText1 = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint1 = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle1 = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle1 = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText1) {
                DalvenixSettingsButton.addAll(DalvenixView.textAttributes)
            }
            if (hasHint1) {
                DalvenixSettingsButton.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle1) {
                DalvenixSettingsButton.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle1) {
                DalvenixSettingsButton.addAll(DalvenixView.subtitleAttributes)
            }

            val DalvenixSettingsButtonTransformer = viewTransformer<com.dalvenix.libraries.core.views.DalvenixSettingsButton>(DalvenixSettingsButton)

            val AppToolbar = LinkedHashSet<String>()
            val hasText2 = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint2 = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle2 = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle2 = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText2) {
                AppToolbar.addAll(DalvenixView.textAttributes)
            }
            if (hasHint2) {
                AppToolbar.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle2) {
                AppToolbar.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle2) {
                AppToolbar.addAll(DalvenixView.subtitleAttributes)
            }

            val AppToolbarTransformer = viewTransformer<com.dalvenix.libraries.core.ui.toolbar.AppToolbar>(AppToolbar)

            val CheckBoxView = LinkedHashSet<String>()
            val hasText3 = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint3 = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle3 = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle3 = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText3) {
                CheckBoxView.addAll(DalvenixView.textAttributes)
            }
            if (hasHint3) {
                CheckBoxView.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle3) {
                CheckBoxView.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle3) {
                CheckBoxView.addAll(DalvenixView.subtitleAttributes)
            }

            val CheckBoxViewTransformer = viewTransformer<com.dalvenix.libraries.core.ui.checkbox.CheckBoxView>(CheckBoxView)

            val ActiveCardButton = LinkedHashSet<String>()
            val hasText4 = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint4 = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle4 = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle4 = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText4) {
                ActiveCardButton.addAll(DalvenixView.textAttributes)
            }
            if (hasHint4) {
                ActiveCardButton.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle4) {
                ActiveCardButton.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle4) {
                ActiveCardButton.addAll(DalvenixView.subtitleAttributes)
            }

            val ActiveCardButtonTransformer = viewTransformer<com.dalvenix.libraries.core.views.ActiveCardButton>(ActiveCardButton)

            val ActiveCardSwitch = LinkedHashSet<String>()
            val hasText5 = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint5 = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle5 = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle5 = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText5) {
                ActiveCardSwitch.addAll(DalvenixView.textAttributes)
            }
            if (hasHint5) {
                ActiveCardSwitch.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle5) {
                ActiveCardSwitch.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle5) {
                ActiveCardSwitch.addAll(DalvenixView.subtitleAttributes)
            }

            val ActiveCardSwitchTransformer = viewTransformer<com.dalvenix.libraries.core.views.ActiveCardSwitch>(ActiveCardSwitch)

            val ExpandableContentView = LinkedHashSet<String>()
            val hasText6 = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint6 = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle6 = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle6 = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText6) {
                ExpandableContentView.addAll(DalvenixView.textAttributes)
            }
            if (hasHint6) {
                ExpandableContentView.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle6) {
                ExpandableContentView.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle6) {
                ExpandableContentView.addAll(DalvenixView.subtitleAttributes)
            }

            val ExpandableContentViewTransformer = viewTransformer<com.dalvenix.libraries.core.views.ExpandableContentView>(ExpandableContentView)

            val LabelValueView = LinkedHashSet<String>()
            val hasText7 = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint7 = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle7 = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle7 = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText7) {
                LabelValueView.addAll(DalvenixView.textAttributes)
            }
            if (hasHint7) {
                LabelValueView.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle7) {
                LabelValueView.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle7) {
                LabelValueView.addAll(DalvenixView.subtitleAttributes)
            }

            val LabelValueViewTransformer = viewTransformer<com.dalvenix.libraries.core.views.LabelValueView>(LabelValueView)

            val TransactionDetailEntry = LinkedHashSet<String>()
            val hasText8 = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint8 = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle8 = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle8 = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText8) {
                TransactionDetailEntry.addAll(DalvenixView.textAttributes)
            }
            if (hasHint8) {
                TransactionDetailEntry.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle8) {
                TransactionDetailEntry.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle8) {
                TransactionDetailEntry.addAll(DalvenixView.subtitleAttributes)
            }

            val TransactionDetailEntryTransformer = viewTransformer<com.dalvenix.libraries.core.views.TransactionDetailEntry>(TransactionDetailEntry)

            val CircleImageDropdownView = LinkedHashSet<String>()
            val hasText9 = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val hasHint9 = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val hasTitle9 = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val hasSubtitle9 = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (hasText9) {
                CircleImageDropdownView.addAll(DalvenixView.textAttributes)
            }
            if (hasHint9) {
                CircleImageDropdownView.addAll(DalvenixView.hintAttributes)
            }
            if (hasTitle9) {
                CircleImageDropdownView.addAll(DalvenixView.titleAttributes)
            }
            if (hasSubtitle9) {
                CircleImageDropdownView.addAll(DalvenixView.subtitleAttributes)
            }

            val CircleImageDropdownViewTransformer = viewTransformer<com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView>(CircleImageDropdownView)
            // PrimingRationaleViewTransformer is built elsewhere and is listed as is. The others
            // come from the interface checks above. Array order is the order in which they are
            // handed to Reword.
            val transformers = arrayOf<ViewTransformer<*>>(
                    DalvenixImageButtonTransformer,
                    DalvenixSettingsButtonTransformer,
                    AppToolbarTransformer,
                    CheckBoxViewTransformer,
                    ActiveCardButtonTransformer,
                    ActiveCardSwitchTransformer,
                    PrimingRationaleViewTransformer,
                    ExpandableContentViewTransformer,
                    LabelValueViewTransformer,
                    TransactionDetailEntryTransformer,
                    CircleImageDropdownViewTransformer
            )
            // Runs once, inside the first-call setup, so transformers are not passed in again on
            // later locale changes.
            for (transformer in transformers) {
                Reword.addViewTransformer(transformer)
            }
        }

        // Switch Restring to the new locale
        if(Restring.locale != locale) {
            // Nothing is written when the locale is unchanged, so repeated calls with the same
            // locale leave these fields as they are.
            DefaultLocaleProvider.currentLocale = locale
            DefaultLocaleProvider.isInitial = false
        }
    }

    /**
     * Reads the stored language the same way loadLanguage does. With no usable stored value, the
     * current locale is left untouched.
     */
    fun restoreLanguage() {
        var l: Language? = null
        try {
            val value = preferencesRepository.getString(LANGUAGE_KEY, "").takeIf { it.isNotEmpty() }
            if (value != null) {
                l = jsonParser.decodeFromString(Language.serializer().nullable, value)
            }
        } catch (e: Exception) {
            Logger.logException(Exception("getObject, key = $LANGUAGE_KEY", e))
            if (LANGUAGE_KEY == "user_data") {
                val value = preferencesRepository.getString(LANGUAGE_KEY, "")
                if (value.isEmpty()) {
                    Logger.logException(Exception("UserData is missing from preferences", e))
                } else {
                    Logger.logException(Exception("Parsing user data failed. The string value was: $value", e))
                }
            }
        }
        // Null covers a missing, empty, JSON-null or undecodable preference.
        if (l == null) {
            return
        }
        applyLanguage(l)
    }

    fun applyLanguage(language: Language) {
    try {
        // Only the first two parts are used. "hr-HR" gives Locale("hr", "HR"), "en" gives
        // Locale("en"), and "sr-Latn-RS" gives Locale("sr", "Latn").
        val localeParts = language.cultureName.split("-")
        val locale = when {
            localeParts.size > 1 -> Locale(localeParts[0], localeParts[1])
            else -> Locale(language.cultureName)
        }
        // Restring gets the locale before the JVM default does. If applyLocale throws, the default
        // and the configuration are left unchanged.
        applyLocale(locale)
        Locale.setDefault(locale)
        // Apply the locale to the context's configuration
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val res = context.resources
            val conf = res.configuration
            // On API 24 and later, the locale is set on the configuration object returned by the
            // context's resources and then pushed with updateConfiguration.
            conf.setLocale(locale)
            res.updateConfiguration(conf, res.displayMetrics)
        } else {
            val res = context.resources
            val conf = res.configuration
            conf.locale = locale
            // Before API 24, the deprecated locale field is set and then pushed with
            // updateConfiguration, along with the current display metrics.
            res.updateConfiguration(conf, res.displayMetrics)
        }
    } catch (e: Exception) {
        // Errors are logged and swallowed, so callers never see a failed language switch.
        Logger.logException(e)
    }
    }

    // Transformer that sets the localized text of the given attributes through the view's DalvenixView interfaces
    private inline fun <reified T : View> viewTransformer(attributes: Set<String>): ViewTransformer<T> =
        object : ViewTransformer<T> {
            // The reified T is what allows T::class.java here. That is why the function is inline.
            override val viewType: Class<in T> = T::class.java
            override val supportedAttributes: Set<String> = attributes

            // attrs maps each supported attribute name to a string resource id. The text is
            // resolved through the view's own resources.
            override fun T.transform(attrs: Map<String, Int>) {
                val view: View = this
                attrs.forEach { (attributeName, resId) ->
                    val text = view.resources.getText(resId)
                    // when takes the first list containing the name, so a name shared by two lists
                    // only reaches the earlier setter. A name in none of the lists is ignored.
                    when (attributeName) {
                        in DalvenixView.textAttributes -> TextAttributeSetter(view)(text)
                        in DalvenixView.hintAttributes -> HintAttributeSetter(view)(text)
                        in DalvenixView.titleAttributes -> TitleAttributeSetter(view)(text)
                        in DalvenixView.subtitleAttributes -> SubtitleAttributeSetter(view)(text)
                    }
                }
            }
        }

    companion object {
        /**
         * The preference holds the selected Language as JSON. loadLanguage and restoreLanguage
         * read it with the same key.
         */
        private const val LANGUAGE_KEY = "language"
    }
}
