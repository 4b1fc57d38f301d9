package androidx.camera.core.internal.compat.workaround

import android.media.MediaCodec
import androidx.camera.core.Preview
import androidx.camera.core.impl.SessionConfig
import java.util.Comparator

/**
 * Comparator whose ordering is chosen by [kind]: surface priority of output configs (0),
 * a two-argument function held in [source] (1), or a chain of selectors held in [source].
 */
class ComparatorAdapter<T>(@JvmField val source: Any, @JvmField val kind: Int) : Comparator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(first: T, second: T): Int = when (kind) {

        // Lower values sort first: Preview outputs (0), then other outputs (1), then MediaCodec
        // outputs (2). The result always lies in -2..2, so the subtraction cannot overflow.
        0 -> {
            val outputConfig1 = first as SessionConfig.OutputConfig
            val outputConfig2 = second as SessionConfig.OutputConfig
            val priority1 = when (outputConfig1.surface.mContainerClass) {
                MediaCodec::class.java -> 2
                Preview::class.java -> 0
                else -> 1
            }

            val priority2 = when (outputConfig2.surface.mContainerClass) {
                MediaCodec::class.java -> 2
                Preview::class.java -> 0
                else -> 1
            }

            priority1 - priority2
        }

        // toInt truncates toward zero, so a result such as 0.7 or -0.7 counts as equal.
        1 -> (source as Function2<T, T, Number>).invoke(first, second).toInt()
        // The first selector whose values differ decides the order.
        else -> (source as Array<Function1<T, Comparable<*>?>>)
            .asSequence()
            .map { selector -> compareValues(selector.invoke(first), selector.invoke(second)) }
            .firstOrNull { it != 0 } ?: 0

    }
}
