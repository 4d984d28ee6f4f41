package app.viewmodel

/**
 * Extras describing the creation context for a [ViewModel].
 *
 * These can be used by a [ViewModelProvider.Factory] to assist with creating a ViewModel.
 *
 * Default implementations:
 * - [EmptyExtras]: This will return `null` for all entries.
 * - [MutableExtras]: This copies the entries of an initial set of extras.
 */
abstract class ViewModelExtras {

    /**
     * Key for an element in [ViewModelExtras] to retrieve a single piece of information.
     *
     * Each [Key] relates to an arbitrary generic parameter [T] to enable retrieval of your
     * piece of information in a type-safe way.
     */
    interface Key<T> {
        // marker interface
    }

    /**
     * Returns null when the key has no entry; the cast to T is unchecked.
     */
    abstract operator fun <T> get(key: Key<T>): T?

    val entries: MutableMap<Key<*>, Any?> = LinkedHashMap()

    /**
     * Shared empty extras: every lookup returns null and its entries map stays empty.
     */
    object EmptyExtras: ViewModelExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
