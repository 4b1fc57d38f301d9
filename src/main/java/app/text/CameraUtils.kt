/*
 * Collects standalone helpers of four kinds: string concatenation helpers, helpers that fill
 * SurfaceCombination objects and collect them in a list, thin CameraX config readers that go
 * through ReadableConfig.config, and a writer that turns a capture flash state into Exif
 * attributes. The main logic is mergeOptions, which starts from the internal Config and passes
 * each external option to mergeOption. mergeOption builds resolution selectors part by part and
 * takes every other option from the external config as a whole. The combination helpers each
 * return a fresh empty SurfaceCombination, which a caller can fill and pass to the next call.
 */
package app.text

import android.hardware.camera2.CaptureResult

import androidx.camera.core.CameraControl
import androidx.camera.core.DynamicRange
import androidx.camera.core.Logger
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.Config
import androidx.camera.core.impl.ImageInputConfig
import androidx.camera.core.impl.ImageOutputConfig
import androidx.camera.core.impl.MutableOptionsBundle
import androidx.camera.core.impl.OptionsBundle
import androidx.camera.core.impl.ReadableConfig
import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig
import androidx.camera.core.impl.UseCaseConfig
import androidx.camera.core.impl.utils.ExifData
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionFilter
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.concurrent.futures.CallbackToFutureAdapter


import kotlin.jvm.internal.Intrinsics

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Función para append de 4 strings
fun appendFourStrings(
    builder: StringBuilder,
    s1: String?,
    s2: String?,
    s3: String?,
    s4: String?,
): String {
    // The caller's builder is changed in place, and the returned text includes anything it already
    // held; a null argument is appended as the four letters "null".
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    builder.append(s4)
    return builder.toString()
}

// Función para append de List seguido de String
fun appendListAndString(
    builder: StringBuilder,
    list: List<*>?,
    s: String?,
): String {
    // The list is appended through its toString, so listOf(1, 2) adds "[1, 2]" and a null list
    // adds "null".
    builder.append(list)
    builder.append(s)
    return builder.toString()
}

// Función para append de Boolean seguido de String
fun appendBooleanAndString(
    builder: StringBuilder,
    b: Boolean,
    s: String?,
): String {
    // The boolean is appended as "true" or "false".
    builder.append(b)
    builder.append(s)
    return builder.toString()
}

// Función para append de Int seguido de String desde StringBuilder(String)
fun buildStringWithInt(
    i: Int,
    s: String,
    s2: String?,
): StringBuilder = StringBuilder(s).append(i).append(s2)

// Función para crear un StringBuilder vacío con append de 2 Strings
fun buildTwoStrings(
    s1: String?,
    s2: String?,
): StringBuilder = StringBuilder().append(s1).append(s2)

// Función para crear StringBuilder(String) con append de 2 Strings
fun buildThreeStrings(
    s1: String,
    s2: String?,
    s3: String?,
): StringBuilder = StringBuilder(s1).append(s2).append(s3)

// Función para crear StringBuilder(String) con append de 4 Strings
fun buildFourStrings(
    s1: String,
    s2: String?,
    s3: String?,
    s4: String?,
    s5: String?,
): StringBuilder = StringBuilder(s1).append(s2).append(s3).append(s4).append(s5)

// Función para añadir 2 SurfaceConfig a un SurfaceCombination
fun addSurfaceConfigPair(
    c1Config: SurfaceConfig.ConfigType,
    c1Size: SurfaceConfig.ConfigSize,
    combination: SurfaceCombination,
    c2Config: SurfaceConfig.ConfigType,
    c2Size: SurfaceConfig.ConfigSize,
) {
    // The two configs are appended in argument order, after any configs the combination already
    // holds.
    combination.addSurfaceConfig(SurfaceConfig.create(c1Config, c1Size))
    combination.addSurfaceConfig(SurfaceConfig.create(c2Config, c2Size))
}

// Añade un SurfaceConfig a una combinación, añade otra combinación a la lista y devuelve una nueva
fun addCombinationPair(
    c3Config: SurfaceConfig.ConfigType,
    c3Size: SurfaceConfig.ConfigSize,
    existingCombination: SurfaceCombination,
    combinations: ArrayList<SurfaceCombination>,
    addedCombination: SurfaceCombination,
): SurfaceCombination {
    existingCombination.addSurfaceConfig(SurfaceConfig.create(c3Config, c3Size))
    // The list stores the reference, not a copy, so later changes to addedCombination still show
    // up in the list.
    combinations.add(addedCombination)
    return SurfaceCombination()
}

// Añade la combinación a la lista y devuelve una nueva
fun addCombinationToList(
    combinations: ArrayList<SurfaceCombination>,
    combination: SurfaceCombination,
): SurfaceCombination {
    combinations.add(combination)
    // A new empty combination is returned so that the caller stops filling the one already stored
    // in the list.
    return SurfaceCombination()
}

// Devuelve el elemento en la posición size - index
fun getFromEnd(
    index: Int,
    list: ArrayList<*>,
): Any? = list.get(list.size - index)

/**
 * Interleaves the two numbers between the strings: (2, 5, "Item ", " of ", ".") gives "Item 2 of
 * 5.".
 */
fun buildIndexedString(
    i: Int,
    n: Int,
    s1: String,
    s2: String?,
    s3: String?,
): String = StringBuilder(s1).append(i).append(s2).append(n).append(s3).toString()

fun appendIntToString(
    i: Int,
    prefix: String,
): String = StringBuilder(prefix).append(i).toString()

/**
 * For example, (3, "[", "]") gives "[3]", and a null s gives "[3null]".
 */
fun concatIntBetween(
    i: Int,
    prefix: String,
    s: String?,
): String = StringBuilder(prefix).append(i).append(s).toString()

fun concatTwoStrings(
    s1: String,
    s2: String?,
): String = StringBuilder(s1).append(s2).toString()

fun concatFiveStrings(
    s1: String,
    s2: String?,
    s3: String?,
    s4: String?,
    s5: String?,
): String = StringBuilder(s1).append(s2).append(s3).append(s4).append(s5).toString()

/**
 * The Char is appended as a character, not as its code: a builder holding "x" with 4 and ','
 * yields "x4,".
 */
fun appendIntAndChar(
    builder: StringBuilder,
    i: Int,
    c: Char,
): String {
    builder.append(i)
    builder.append(c)
    return builder.toString()
}

fun appendIntAndString(
    builder: StringBuilder,
    i: Int,
    s: String?,
): String {
    builder.append(i)
    builder.append(s)
    return builder.toString()
}

fun appendLongAndString(
    builder: StringBuilder,
    l: Long,
    s: String?,
): String {
    builder.append(l)
    builder.append(s)
    return builder.toString()
}

fun appendObjectAndString(
    builder: StringBuilder,
    value: Any?,
    s: String?,
): String {
    // value is appended through its string form, and null becomes "null".
    builder.append(value)
    builder.append(s)
    return builder.toString()
}

fun appendTwoStringsTo(
    builder: StringBuilder,
    s1: String?,
    s2: String?,
): String {
    builder.append(s1)
    builder.append(s2)
    return builder.toString()
}

fun appendThreeStrings(
    builder: StringBuilder,
    s1: String?,
    s2: String?,
    s3: String?,
): String {
    builder.append(s1)
    builder.append(s2)
    builder.append(s3)
    return builder.toString()
}

fun cancelCompleter(
    text: String,
    completer: CallbackToFutureAdapter.Completer<*>,
) {
    val e = CameraControl.OperationCanceledException(text)
    // If the future was already completed, this does not change it; the boolean returned by
    // setException is dropped.
    completer.setException(e)
}

/**
 * Always throws: a null scope gives a NullPointerException naming s1 as the parameter, a null
 * params gives one naming s2, and otherwise throwJavaNpe throws a plain one.
 */
fun throwNoDefinition(
    scope: Scope?,
    s1: String?,
    params: ParametersHolder?,
    s2: String?,
): Nothing {
    Intrinsics.checkNotNullParameter(scope, s1)
    Intrinsics.checkNotNullParameter(params, s2)
    Intrinsics.throwJavaNpe()
    // Kotlin cannot tell that throwJavaNpe never returns, so this throw gives the function its
    // Nothing type.
    throw NullPointerException()
}

/**
 * Kotlin's nullable plus turns a null side into "null", so (null, "x") gives "nullx".
 */
fun joinStrings(
    prefix: String?,
    value: String?,
): String = prefix + value

fun mergeOptions(
    externalConfig: Config?,
    internalConfig: Config?,
): OptionsBundle =
    if (externalConfig == null && internalConfig == null) {
        // When neither config is given, no bundle needs to be built.
        OptionsBundle.emptyBundle()
    } else {
        // Starting from the internal options keeps every internal option the external config does
        // not mention.
        val mutableConfig =
            if (internalConfig != null) {
                MutableOptionsBundle.from(internalConfig)
            } else {
                MutableOptionsBundle.create()
            }

        // External options are inserted after the internal ones, each with the priority it carries
        // in externalConfig.
        if (externalConfig != null) {
            for (option in externalConfig.listOptions()) {
                @Suppress("UNCHECKED_CAST")
                mergeOption(mutableConfig, internalConfig, externalConfig, option as Config.Option<Any?>)
            }
        }

        OptionsBundle.from(mutableConfig)
    }


fun addFlashExif(
    cameraCaptureResult: CameraCaptureResult,
    builder: ExifData.Builder,
) {
    val flashState = cameraCaptureResult.flashState
    if (flashState == CameraCaptureMetaData.FlashState.UNKNOWN) {
        return
    }
    val flashFired: Int
    // The mapping depends on the declaration order of FlashState, so reordering that enum changes
    // which Flash value is written.
    when (flashState.ordinal) {
        1 -> {
            flashFired = 32
        }
        2 -> {
            flashFired = 0
        }
        3 -> {
            flashFired = 1
        }
        else -> {
            // Any other state is logged, and no attribute is written.
            Logger.i("ExifData", "Unknown flash state: $flashState")
            return
        }
    }

    // Only bit 0 is tested: ordinal 3 gives 1, so both LightSource "4" and Flash "1" are written,
    // while ordinal 1 gives 32 & 1 = 0, so only Flash "32" is written.
    val flashFiredMask = 0x1 and flashFired

    // When bit 0 of the flash value is set, the light source is recorded as well.
    if (flashFiredMask == 1) {
        builder.setAttribute("LightSource", 4.toString())
    }
    builder.setAttribute("Flash", flashFired.toString())
}



/**
 * This reader and the ones after it all go through readableConfig.config and add no logic of their
 * own.
 */
fun containsOption(
    readableConfig: ReadableConfig,
    id: Config.Option<*>,
) = readableConfig.config.containsOption(id)

/**
 * Always returns null.
 */
fun getCaptureResult(): CaptureResult? = null

/**
 * Falls back to DynamicRange.UNSPECIFIED when the use case config does not set the option.
 */
fun getDynamicRange(useCaseConfig: UseCaseConfig<*>): DynamicRange =
    useCaseConfig.retrieveOption(ImageInputConfig.OPTION_INPUT_DYNAMIC_RANGE, DynamicRange.UNSPECIFIED) as DynamicRange

fun getOptionPriority(
    readableConfig: ReadableConfig,
    id: Config.Option<*>,
) = readableConfig.config.getOptionPriority(id)

fun getOptionPriorities(
    readableConfig: ReadableConfig,
    id: Config.Option<*>,
) = readableConfig.config.getPriorities(id)

fun getOptionKeys(readableConfig: ReadableConfig) = readableConfig.config.listOptions()

/**
 * Unlike getOptionValueOrDefault, this passes no fallback to retrieveOption.
 */
fun getOptionValue(
    readableConfig: ReadableConfig,
    id: Config.Option<*>,
) = readableConfig.config.retrieveOption(id)

fun <T> getOptionValueOrDefault(
    readableConfig: ReadableConfig,
    id: Config.Option<T>,
    default: T?,
) = readableConfig.config.retrieveOption(id, default)

fun getOptionWithPriority(
    readableConfig: ReadableConfig,
    id: Config.Option<*>,
    priority: Config.OptionPriority,
) = readableConfig.config.retrieveOptionWithPriority(id, priority)

/**
 * For example, value 0.75, factor 0.5, parentSize 200 and start 10 give 0.25 * 200 + 10 = 60.
 */
fun scaleAndOffset(
    value: Float,
    factor: Float,
    parentSize: Float,
    start: Float,
) = (value - factor) * parentSize + start

fun mergeOption(
    mergedConfig: MutableOptionsBundle,
    internalConfig: Config?,
    externalConfig: Config,
    id: Config.Option<Any?>,
) {
    if (id == ImageOutputConfig.OPTION_RESOLUTION_SELECTOR) {
        // ResolutionSelectors can be specified in parts, so merge them specially.
        var bResolutionSelector = externalConfig.retrieveOption(id, null) as ResolutionSelector?
        val aResolutionSelector = internalConfig?.retrieveOption(id, null) as ResolutionSelector?
        val optionPriority =
            externalConfig.getOptionPriority(id)
        // When the external selector is null, the internal one is used unchanged, and it may be
        // null as well.
        if (bResolutionSelector == null) {
            bResolutionSelector = aResolutionSelector
        } else if (aResolutionSelector != null) {
            // The builder starts from the internal selector, and each external part that is set
            // replaces the matching internal part.
            val builder = ResolutionSelector.Builder.fromResolutionSelector(aResolutionSelector)
            val aspectRatioStrategy: AspectRatioStrategy? = bResolutionSelector.aspectRatioStrategy
            if (aspectRatioStrategy != null) {
                builder.setAspectRatioStrategy(aspectRatioStrategy)
            }
            val resolutionStrategy: ResolutionStrategy? = bResolutionSelector.resolutionStrategy
            if (resolutionStrategy != null) {
                builder.setResolutionStrategy(resolutionStrategy)
            }
            val resolutionFilter: ResolutionFilter? = bResolutionSelector.resolutionFilter
            if (resolutionFilter != null) {
                builder.setResolutionFilter(resolutionFilter)
            }
            val mode = bResolutionSelector.allowedResolutionMode
            // A mode of 0 counts as unset, so the internal allowed resolution mode is kept.
            if (mode != 0) {
                builder.setAllowedResolutionMode(mode)
            }
            bResolutionSelector = builder.build()
        }
        // The priority always comes from the external config, even when the selector value came
        // from the internal one.
        mergedConfig.insertOption(
            id, optionPriority,
            bResolutionSelector,
        )
    } else {
        // Every other option is taken from the external config as a whole.
        mergedConfig.insertOption(
            id, externalConfig.getOptionPriority(id),
            externalConfig.retrieveOption(id),
        )
    }
}
