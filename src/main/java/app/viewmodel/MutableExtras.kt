/*
 * Copies the initial extras' entries when built, and get casts stored values without checking.
 */
package app.viewmodel

class MutableExtras(initialExtras: ViewModelExtras = ViewModelExtras.EmptyExtras) : ViewModelExtras() {
    init {
        entries.putAll(initialExtras.entries)
    }

    override fun <T> get(key: Key<T>): T? {
        return entries[key] as T?
    }
}
