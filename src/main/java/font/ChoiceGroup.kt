/*
 * Collects choices after rejecting duplicate keys, and compares groups by their item lists.
 */
package font

class ChoiceGroup(vararg choices: Choice) {

    val items: List<Choice>

    init {
        val groupedItems = choices.groupBy { it.getKey() }
        // Any key held by two or more choices makes construction throw on the first such key; for
        // example, two choices keyed "a" fail.
        val corruptedKeys = groupedItems.filterValues { it.size != 1 }
        corruptedKeys.forEach { (key, values) ->
            throw IllegalArgumentException("'$key' must be unique. Actual [ [${values.joinToString()}]")
        }
        // Keys are unique by now, so items keep the input order.
        items = groupedItems.entries.flatMap { it.value }
        items.any { it.isSelected() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChoiceGroup) return false
        return items == other.items
    }

    override fun hashCode(): Int = items.hashCode()

}
