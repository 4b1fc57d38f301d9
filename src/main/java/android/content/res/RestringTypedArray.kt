/*
 * Returns text attributes that hold a nonzero resource id through resources.getString, and falls
 * back to TypedArray.getText when the id is 0.
 */
package android.content.res

class RestringTypedArray protected constructor() : TypedArray(null) {
    override fun getText(index: Int): CharSequence? {
        val resId: Int? =
            this
                .getResourceId(index, 0)
                .takeIf { it != 0 }

        return if (resId != null) {
            resources.getString(resId)
        } else {
            super.getText(index)
        }
    }
}
