package app.util

/** The history list's copy of the stored records. */
object CollectionUtils {
    /**
     * A new list, so adding or removing leaves the source unchanged.
     */
    fun <T> toArrayList(list: List<T>): ArrayList<T> = ArrayList(list)
}
