/*
 * Loads the user's chosen language from preferences as JSON and turns it into a Locale, which goes
 * to Restring, the JVM default and the context's resource configuration. restoreLanguage reads the
 * stored value and, if one is present, calls applyLanguage, which builds the Locale and calls
 * applyLocale. The first applyLocale call finds Restring uninitialized. It then initializes
 * Restring and ViewPump and registers one Reword transformer per custom view class; later calls
 * only switch the locale. Failures while reading the preference or inside applyLanguage are logged
 * through Logger and not thrown.
 */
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
     * Returns null when the key is missing or empty, when the stored JSON is the literal null, or
     * when decoding throws. In that last case the exception is logged with the key and swallowed.
     */
    fun loadLanguage(): Language? {
        var language: Language? = null
        try {
            // An empty stored string counts as no value, so decoding is skipped instead of failing
            // on empty input.
            val value = preferencesRepository.getString(LANGUAGE_KEY, "").takeIf { it.isNotEmpty() }
            if (value != null) {
                // Malformed JSON or a shape that does not fit Language makes the shared jsonParser
                // throw, which lands in the catch below.
                language = jsonParser.decodeFromString(Language.serializer().nullable, value)
            }
        } catch (e: Exception) {
            // The caught exception becomes the cause, so its stack trace is kept and the
            // preference key is added to the message.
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
     * Does two things: one-time Reword setup, run only while reading supportedLocales throws, and
     * the locale switch at the end, run on every call. Once Restring.init has set the repository,
     * later calls skip the setup.
     */
    fun applyLocale(locale: Locale) {
        // Restring throws here as long as it hasn't been initialized
        try {
            // The value is discarded; the read only probes whether Restring has been initialized.
            Restring.stringRepository.supportedLocales
        } catch (e: UninitializedPropertyAccessException) {
            Restring.init(context)
            // RewordInterceptor lets ViewPump pass inflated views to Reword, which then applies
            // the transformers registered below.
            ViewPump.init(RewordInterceptor)

            // Each custom view gets a transformer for the attributes of the interfaces it implements

            val dalvenixImageButtonAttributes = LinkedHashSet<String>()
            // getInterfaces returns only interfaces the class declares itself. An DalvenixView
            // interface inherited through a superclass or superinterface is not found, and its
            // attributes are left out of the set.
            val dalvenixImageButtonHasText = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val dalvenixImageButtonHasHint = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val dalvenixImageButtonHasTitle = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val dalvenixImageButtonHasSubtitle = com.dalvenix.libraries.core.views.DalvenixImageButton::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            // Each check adds a whole attribute group. The LinkedHashSet keeps the groups in text,
            // hint, title, subtitle order and collapses any name that two groups share.
            if (dalvenixImageButtonHasText) {
                dalvenixImageButtonAttributes.addAll(DalvenixView.textAttributes)
            }
            if (dalvenixImageButtonHasHint) {
                dalvenixImageButtonAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (dalvenixImageButtonHasTitle) {
                dalvenixImageButtonAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (dalvenixImageButtonHasSubtitle) {
                dalvenixImageButtonAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            // The reified type binds this transformer to DalvenixImageButton and its subclasses.
            // Each block below repeats the same steps for one more view class.
            val dalvenixImageButtonTransformer = viewTransformer<com.dalvenix.libraries.core.views.DalvenixImageButton>(dalvenixImageButtonAttributes)

            // Example: a class whose own interface list holds only HasTitle and HasSubtitle ends
            // up with titleAttributes followed by subtitleAttributes. A class declaring none of
            // the four gets an empty set, and its transformer then reports no supported
            // attributes.
            val dalvenixSettingsButtonAttributes = LinkedHashSet<String>()
            val dalvenixSettingsButtonHasText = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val dalvenixSettingsButtonHasHint = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val dalvenixSettingsButtonHasTitle = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val dalvenixSettingsButtonHasSubtitle = com.dalvenix.libraries.core.views.DalvenixSettingsButton::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (dalvenixSettingsButtonHasText) {
                dalvenixSettingsButtonAttributes.addAll(DalvenixView.textAttributes)
            }
            if (dalvenixSettingsButtonHasHint) {
                dalvenixSettingsButtonAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (dalvenixSettingsButtonHasTitle) {
                dalvenixSettingsButtonAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (dalvenixSettingsButtonHasSubtitle) {
                dalvenixSettingsButtonAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val dalvenixSettingsButtonTransformer = viewTransformer<com.dalvenix.libraries.core.views.DalvenixSettingsButton>(dalvenixSettingsButtonAttributes)

            val appToolbarAttributes = LinkedHashSet<String>()
            val appToolbarHasText = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val appToolbarHasHint = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val appToolbarHasTitle = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val appToolbarHasSubtitle = com.dalvenix.libraries.core.ui.toolbar.AppToolbar::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (appToolbarHasText) {
                appToolbarAttributes.addAll(DalvenixView.textAttributes)
            }
            if (appToolbarHasHint) {
                appToolbarAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (appToolbarHasTitle) {
                appToolbarAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (appToolbarHasSubtitle) {
                appToolbarAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val appToolbarTransformer = viewTransformer<com.dalvenix.libraries.core.ui.toolbar.AppToolbar>(appToolbarAttributes)

            val checkBoxViewAttributes = LinkedHashSet<String>()
            val checkBoxViewHasText = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val checkBoxViewHasHint = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val checkBoxViewHasTitle = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val checkBoxViewHasSubtitle = com.dalvenix.libraries.core.ui.checkbox.CheckBoxView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (checkBoxViewHasText) {
                checkBoxViewAttributes.addAll(DalvenixView.textAttributes)
            }
            if (checkBoxViewHasHint) {
                checkBoxViewAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (checkBoxViewHasTitle) {
                checkBoxViewAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (checkBoxViewHasSubtitle) {
                checkBoxViewAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val checkBoxViewTransformer = viewTransformer<com.dalvenix.libraries.core.ui.checkbox.CheckBoxView>(checkBoxViewAttributes)

            val activeCardButtonAttributes = LinkedHashSet<String>()
            val activeCardButtonHasText = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val activeCardButtonHasHint = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val activeCardButtonHasTitle = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val activeCardButtonHasSubtitle = com.dalvenix.libraries.core.views.ActiveCardButton::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (activeCardButtonHasText) {
                activeCardButtonAttributes.addAll(DalvenixView.textAttributes)
            }
            if (activeCardButtonHasHint) {
                activeCardButtonAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (activeCardButtonHasTitle) {
                activeCardButtonAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (activeCardButtonHasSubtitle) {
                activeCardButtonAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val activeCardButtonTransformer = viewTransformer<com.dalvenix.libraries.core.views.ActiveCardButton>(activeCardButtonAttributes)

            val activeCardSwitchAttributes = LinkedHashSet<String>()
            val activeCardSwitchHasText = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val activeCardSwitchHasHint = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val activeCardSwitchHasTitle = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val activeCardSwitchHasSubtitle = com.dalvenix.libraries.core.views.ActiveCardSwitch::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (activeCardSwitchHasText) {
                activeCardSwitchAttributes.addAll(DalvenixView.textAttributes)
            }
            if (activeCardSwitchHasHint) {
                activeCardSwitchAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (activeCardSwitchHasTitle) {
                activeCardSwitchAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (activeCardSwitchHasSubtitle) {
                activeCardSwitchAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val activeCardSwitchTransformer = viewTransformer<com.dalvenix.libraries.core.views.ActiveCardSwitch>(activeCardSwitchAttributes)

            val expandableContentViewAttributes = LinkedHashSet<String>()
            val expandableContentViewHasText = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val expandableContentViewHasHint = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val expandableContentViewHasTitle = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val expandableContentViewHasSubtitle = com.dalvenix.libraries.core.views.ExpandableContentView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (expandableContentViewHasText) {
                expandableContentViewAttributes.addAll(DalvenixView.textAttributes)
            }
            if (expandableContentViewHasHint) {
                expandableContentViewAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (expandableContentViewHasTitle) {
                expandableContentViewAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (expandableContentViewHasSubtitle) {
                expandableContentViewAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val expandableContentViewTransformer = viewTransformer<com.dalvenix.libraries.core.views.ExpandableContentView>(expandableContentViewAttributes)

            val labelValueViewAttributes = LinkedHashSet<String>()
            val labelValueViewHasText = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val labelValueViewHasHint = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val labelValueViewHasTitle = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val labelValueViewHasSubtitle = com.dalvenix.libraries.core.views.LabelValueView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (labelValueViewHasText) {
                labelValueViewAttributes.addAll(DalvenixView.textAttributes)
            }
            if (labelValueViewHasHint) {
                labelValueViewAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (labelValueViewHasTitle) {
                labelValueViewAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (labelValueViewHasSubtitle) {
                labelValueViewAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            // LabelValueView, and TransactionDetailEntry below, get a generic transformer whose
            // keys come from this interface check, not from a set passed in by a caller.
            val labelValueViewTransformer = viewTransformer<com.dalvenix.libraries.core.views.LabelValueView>(labelValueViewAttributes)

            val transactionDetailEntryAttributes = LinkedHashSet<String>()
            val transactionDetailEntryHasText = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val transactionDetailEntryHasHint = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val transactionDetailEntryHasTitle = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val transactionDetailEntryHasSubtitle = com.dalvenix.libraries.core.views.TransactionDetailEntry::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (transactionDetailEntryHasText) {
                transactionDetailEntryAttributes.addAll(DalvenixView.textAttributes)
            }
            if (transactionDetailEntryHasHint) {
                transactionDetailEntryAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (transactionDetailEntryHasTitle) {
                transactionDetailEntryAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (transactionDetailEntryHasSubtitle) {
                transactionDetailEntryAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val transactionDetailEntryTransformer = viewTransformer<com.dalvenix.libraries.core.views.TransactionDetailEntry>(transactionDetailEntryAttributes)

            val circleImageDropdownViewAttributes = LinkedHashSet<String>()
            val circleImageDropdownViewHasText = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasText::class.java)
            val circleImageDropdownViewHasHint = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasHint::class.java)
            val circleImageDropdownViewHasTitle = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasTitle::class.java)
            val circleImageDropdownViewHasSubtitle = com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView::class.java.getInterfaces().contains(DalvenixView.HasSubtitle::class.java)

            if (circleImageDropdownViewHasText) {
                circleImageDropdownViewAttributes.addAll(DalvenixView.textAttributes)
            }
            if (circleImageDropdownViewHasHint) {
                circleImageDropdownViewAttributes.addAll(DalvenixView.hintAttributes)
            }
            if (circleImageDropdownViewHasTitle) {
                circleImageDropdownViewAttributes.addAll(DalvenixView.titleAttributes)
            }
            if (circleImageDropdownViewHasSubtitle) {
                circleImageDropdownViewAttributes.addAll(DalvenixView.subtitleAttributes)
            }

            val circleImageDropdownViewTransformer = viewTransformer<com.dalvenix.libraries.core.ui.dropdown.CircleImageDropdownView>(circleImageDropdownViewAttributes)
            // PrimingRationaleViewTransformer is a ready-made object added next to the ten
            // generated transformers. Reword receives them in this array order.
            val transformers = arrayOf<ViewTransformer<*>>(
                    dalvenixImageButtonTransformer,
                    dalvenixSettingsButtonTransformer,
                    appToolbarTransformer,
                    checkBoxViewTransformer,
                    activeCardButtonTransformer,
                    activeCardSwitchTransformer,
                    PrimingRationaleViewTransformer,
                    expandableContentViewTransformer,
                    labelValueViewTransformer,
                    transactionDetailEntryTransformer,
                    circleImageDropdownViewTransformer
            )
            // Registration sits inside the uninitialized branch, so the transformers are not added
            // again on later locale changes.
            for (transformer in transformers) {
                Reword.addViewTransformer(transformer)
            }
        }

        // Switch Restring to the new locale
        if(Restring.locale != locale) {
            // The new locale is written directly to Restring's DefaultLocaleProvider. When
            // Restring already reports an equal locale, neither field is written.
            DefaultLocaleProvider.currentLocale = locale
            DefaultLocaleProvider.isInitial = false
        }
    }

    /**
     * Reads the language the same way loadLanguage does and applies it. A missing, empty, null or
     * undecodable value returns early, leaving Restring, the default locale and the configuration
     * untouched.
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
        if (l == null) {
            return
        }
        applyLanguage(l)
    }

    /**
     * Every step, from parsing the culture name to updating the configuration, sits in one try. An
     * exception at any step is logged and the later steps are skipped; for example, if applyLocale
     * throws, the JVM default and the configuration keep their old locale.
     */
    fun applyLanguage(language: Language) {
    try {
        // Examples: "en-US" splits into [en, US] and yields Locale("en", "US"). "fr" has one part
        // and yields Locale("fr"). "zh-Hant-TW" has three parts, so only zh and Hant are used and
        // TW is not. An empty cultureName gives Locale("").
        val localeParts = language.cultureName.split("-")
        val locale = when {
            localeParts.size > 1 -> Locale(localeParts[0], localeParts[1])
            else -> Locale(language.cultureName)
        }
        // applyLocale runs first, so on a first call Restring and the transformers are set up
        // before the default locale changes.
        applyLocale(locale)
        // This changes the process-wide default, so every Locale.getDefault caller sees it, not
        // just this context.
        Locale.setDefault(locale)
        // Apply the locale to the context's configuration
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val res = context.resources
            val conf = res.configuration
            // On API 24 and later, the locale is set on the configuration object returned by the
            // context's resources and then pushed with updateConfiguration.
            conf.setLocale(locale)
            // This writes into the context's existing Resources, so strings resolved through it
            // afterwards use the new locale.
            res.updateConfiguration(conf, res.displayMetrics)
        } else {
            // Before API 24 the deprecated public locale field is assigned directly, and the
            // configuration is then pushed the same way as on the newer branch.
            val res = context.resources
            val conf = res.configuration
            conf.locale = locale
            res.updateConfiguration(conf, res.displayMetrics)
        }
    } catch (e: Exception) {
        // The exception is swallowed here, so callers get no signal that the language was not
        // applied.
        Logger.logException(e)
    }
    }

    // Transformer that sets the localized text of the given attributes through the view's DalvenixView interfaces
    private inline fun <reified T : View> viewTransformer(attributes: Set<String>): ViewTransformer<T> =
        object : ViewTransformer<T> {
            // Evaluated once when the object is created, from the reified type at the call site.
            override val viewType: Class<in T> = T::class.java
            // The set is stored by reference; the LinkedHashSet built in applyLocale is not
            // copied.
            override val supportedAttributes: Set<String> = attributes

            // Each resource id is resolved through the view's own resources. If getText cannot
            // find an id it throws Resources.NotFoundException, which is not caught here. A name
            // in none of the four groups is still resolved and then ignored.
            override fun T.transform(attrs: Map<String, Int>) {
                val view: View = this
                attrs.forEach { (attributeName, resId) ->
                    val text = view.resources.getText(resId)
                    // The first matching group wins. Each setter is constructed from the view and
                    // then invoked with the resolved text.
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
         * Preference key that both loadLanguage and restoreLanguage read the serialized Language
         * from.
         */
        private const val LANGUAGE_KEY = "language"
    }
}
