package company.paklenabasta.tv.ui

// Key provider used when no item key is given: every item gets a null key.
object SearchItemsNoKey : Function1<Any?, Any?> {
    /**
     * The return type Nothing? allows null as the only possible result.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
